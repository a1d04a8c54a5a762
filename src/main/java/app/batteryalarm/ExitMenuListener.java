/*
 * On a menu click it finishes the activity and removes its task from the recent tasks list;
 * returning false leaves the click unconsumed.
 */
package app.batteryalarm;

import android.view.MenuItem;

import com.rensario.ccontrol.MainActivity;

public final class ExitMenuListener implements MenuItem.OnMenuItemClickListener {
    public final MainActivity activity;

    public ExitMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        activity.finishAndRemoveTask();
        return false;
    }
}
