package app.batteryalarm;

import android.view.MenuItem;

import b.m.b.a_2;

import com.rensario.ccontrol.MainActivity;
import com.rensario.ccontrol.R;

/**
 * Switches the main frame between the home and settings fragments and sets the menu icon to the
 * other screen.
 */
public final class ToggleFragmentListener implements MenuItem.OnMenuItemClickListener {
    public final MenuItem menuItem;
    public final MainActivity activity;

    public ToggleFragmentListener(MainActivity activity, MenuItem menuItem) {
        this.activity = activity;
        this.menuItem = menuItem;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        MainActivity activity = this.activity;
        MenuItem menuItem = this.menuItem;
        int icon;
        if (activity.homeFragment.F()) {
            a_2 showSettings = new a_2(activity.fragmentManager);
            showSettings.m(activity.settingsFragment);
            showSettings.d(activity.homeFragment);
            showSettings.c();
            icon = R.drawable.ic_home;
        } else {
            a_2 showHome = new a_2(activity.fragmentManager);
            showHome.m(activity.homeFragment);
            showHome.d(activity.settingsFragment);
            showHome.c();
            icon = R.drawable.ic_settings;
        }
        // The icon names the screen the next tap leads to, mirroring whichever branch ran.
        menuItem.setIcon(icon);
        return true;
    }
}
