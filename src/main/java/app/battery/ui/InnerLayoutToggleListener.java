package app.battery.ui;

import android.view.View;

import com.rensario.ccontrol.R;

/**
 * Toggles innerLL between visible (0) and gone (8). Any other state, such as INVISIBLE, becomes
 * visible.
 */
public final class InnerLayoutToggleListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public InnerLayoutToggleListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final void onClick(View view) {
        int visibility = fragment.rootView.findViewById(R.id.innerLL).getVisibility();
        int newVisibility = (visibility == 0) ? 8 : 0;
        fragment.rootView.findViewById(R.id.innerLL).setVisibility(newVisibility);
    }
}
