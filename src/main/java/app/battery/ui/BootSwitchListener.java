/*
 * Turns a settings switch into an enable or disable of one app component through the package
 * manager. DONT_KILL_APP keeps the app's process alive while the change applies.
 */
package app.battery.ui;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.widget.CompoundButton;

public final class BootSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final ComponentName component;
    public final SettingsFragment fragment;

    public BootSwitchListener(SettingsFragment fragment, ComponentName componentName) {
        this.fragment = fragment;
        this.component = componentName;
    }

    /**
     * Unchecked always means DISABLED here. SettingsFragment checks the switch only for an
     * explicit ENABLED, so a component in the manifest default state starts unchecked.
     */
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Unchecking disables the receiver outright rather than returning to the manifest default.
        fragment.activity.getPackageManager().setComponentEnabledSetting(component, isChecked ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
}
