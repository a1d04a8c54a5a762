package app.battery.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Saves "autoReset" and shows or hides the mode group to match. apply() updates the in-memory
 * preferences at once, before updateForegroundService() runs.
 */
public final class AutoResetToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment fragment;
    public final LinearLayout toggleGroup;

    public AutoResetToggleListener(SettingsFragment settingsFragment, MaterialButtonToggleGroup toggleGroup) {
        this.fragment = settingsFragment;
        this.toggleGroup = toggleGroup;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.fragment.prefs.edit().putBoolean("autoReset", isChecked).apply();
        this.toggleGroup.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        this.fragment.activity.rootWatcher.updateForegroundService();
    }
}
