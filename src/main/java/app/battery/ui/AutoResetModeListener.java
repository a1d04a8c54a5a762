/*
 * Keeps one toggle-group button highlighted as the auto reset mode and stores that mode as a
 * number: 0 for plugged in, 1 for plug out and 2 for any other button.
 */
package app.battery.ui;

import android.view.View;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.rensario.ccontrol.R;

public final class AutoResetModeListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final SettingsFragment fragment;
    public final int fontColor;
    public final View view;

    public AutoResetModeListener(SettingsFragment settingsFragment, int fontColor, View view) {
        this.fragment = settingsFragment;
        this.fontColor = fontColor;
        this.view = view;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup materialButtonToggleGroup, int id, boolean isChecked) {
        // Uncheck events are ignored, so only a newly checked button changes the colors and the
        // stored mode.
        if (isChecked) {
            // Restore the previous button's color and highlight the new one
            this.fragment.selectedModeButton.setTextColor(this.fontColor);
            this.fragment.selectedModeButton = this.view.findViewById(id);
            this.fragment.selectedModeButton.setTextColor(0xFFECE800);
            this.fragment.autoResetMode = id == R.id.btnPluggedIn ? 0 : id == R.id.btnPlugOut ? 1 : 2;
            this.fragment.prefs.edit().putInt("autoResetMode", this.fragment.autoResetMode).apply();
        }
    }
}
