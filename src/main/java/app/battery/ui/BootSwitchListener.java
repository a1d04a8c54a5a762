package app.battery.ui;

import android.content.ComponentName;
import android.widget.CompoundButton;

public final class BootSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final ComponentName component;
    public final SettingsFragment fragment;

    public BootSwitchListener(SettingsFragment fragment, ComponentName componentName) {
        this.fragment = fragment;
        this.component = componentName;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // 1 and 2 are COMPONENT_ENABLED_STATE_ENABLED and DISABLED, and flag 1 is DONT_KILL_APP.
        // Unchecking disables the receiver outright rather than returning to the manifest default.
        fragment.activity.getPackageManager().setComponentEnabledSetting(component, isChecked ? 1 : 2, 1);
    }
}
