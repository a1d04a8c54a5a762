package app.batteryalarm;

import android.os.BatteryManager;

import app.battery.ui.MainFragment;

import com.rensario.ccontrol.MainActivity;

import java.util.Locale;

public class BatteryPollRunnable implements Runnable {

    public final MainActivity activity;
    public final BatteryManager batteryManager;

    public BatteryPollRunnable(MainActivity activity, BatteryManager batteryManager) {
        this.activity = activity;
        this.batteryManager = batteryManager;
    }

    @Override
    public void run() {
        String format;
        int current = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
        // Large readings are scaled down by 1000
        if (Math.abs(current) > 8000) {
            // For example 1500000 becomes 1500, while 1500 is left unchanged.
            current /= 1000;
        }

        MainFragment fragment = this.activity.homeFragment;
        // While charging an explicit plus or minus shows; otherwise the magnitude follows a fixed
        // minus, e.g. 350 gives "-350mA".
        if (fragment.isCharging) {
            format = "%+dmA";
        } else {
            format = "-%dmA";
            current = Math.abs(current);
        }

        // Locale.ENGLISH keeps ASCII digits whatever the device locale.
        fragment.chargeSpeedText.setText(String.format(Locale.ENGLISH, format, current));
        // Reposts itself every second with no stop condition here.
        activity.handler.postDelayed(this, 1000L);
    }
}
