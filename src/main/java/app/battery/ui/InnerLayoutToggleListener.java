package app.battery.ui;

import android.view.View;

import com.rensario.ccontrol.R;

/**
 * Toggles innerLL between visible and gone. Any other state, such as INVISIBLE, becomes visible.
 */
public final class InnerLayoutToggleListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public InnerLayoutToggleListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final void onClick(View view) {
        int visibility = fragment.rootView.findViewById(R.id.innerLL).getVisibility();
        int newVisibility = (visibility == View.VISIBLE) ? View.GONE : View.VISIBLE;
        fragment.rootView.findViewById(R.id.innerLL).setVisibility(newVisibility);
    }
}
