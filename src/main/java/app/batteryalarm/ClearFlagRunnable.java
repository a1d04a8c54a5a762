/*
 * When run, sets the activity's shared backPressed field to false and does nothing else.
 */
package app.batteryalarm;

import com.rensario.ccontrol.MainActivity;

public final class ClearFlagRunnable implements Runnable {
    public final MainActivity activity;

    public ClearFlagRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.backPressed = false;
    }
}
