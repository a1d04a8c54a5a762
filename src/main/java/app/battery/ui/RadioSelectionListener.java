/*
 * Shows the apply bar only when the checked radio differs from the last applied one, and hides it
 * when the user goes back to that radio.
 */
package app.battery.ui;

import android.database.Cursor;
import android.view.View;
import android.widget.RadioGroup;

import com.rensario.ccontrol.R;

public final class RadioSelectionListener implements RadioGroup.OnCheckedChangeListener {
    public final SettingsFragment fragment;
    public final Cursor cursor;

    public RadioSelectionListener(SettingsFragment settingsFragment, Cursor cursor) {
        this.fragment = settingsFragment;
        this.cursor = cursor;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (this.fragment.selectedRadioId == checkedId) {
            this.fragment.rootView.findViewById(R.id.buttonWrap).setVisibility(View.GONE);
        } else if (this.fragment.prefs.getBoolean("isCustomSet", false) || checkedId != this.cursor.getCount() + 1) {
            this.fragment.rootView.findViewById(R.id.buttonWrap).setVisibility(View.VISIBLE);
        }
    }
}
