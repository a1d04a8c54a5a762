package app.battery.ui;

import android.widget.CompoundButton;

/**
 * Saves "notifications" before updateForegroundService(), so the new value is already in the in-memory
 * preferences.
 */
public final class NotificationsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment fragment;

    public NotificationsToggleListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.fragment.prefs.edit().putBoolean("notifications", isChecked).apply();
        this.fragment.activity.rootWatcher.updateForegroundService();
    }
}
