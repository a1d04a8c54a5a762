/*
 * Each click on the menu item swaps which of the home and settings fragments is shown in the
 * shared container. The home fragment's visibility decides the direction. The icon is then set to
 * the screen a further click would show. It relies on SplashRunnable having set the fragments and
 * the fragment manager.
 */
package app.batteryalarm;

import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import com.rensario.ccontrol.MainActivity;
import com.rensario.ccontrol.R;

public final class ToggleFragmentListener implements MenuItem.OnMenuItemClickListener {
    public final MenuItem menuItem;
    public final MainActivity activity;

    public ToggleFragmentListener(MainActivity activity, MenuItem menuItem) {
        this.activity = activity;
        this.menuItem = menuItem;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int icon;
        // isVisible is false until the fragment is added and not hidden, so in that state the
        // click takes the show-home branch.
        if (activity.homeFragment.isVisible()) {
            FragmentTransaction showSettings = activity.fragmentManager.beginTransaction();
            showSettings.show(activity.settingsFragment);
            showSettings.hide(activity.homeFragment);
            showSettings.commit();
            icon = R.drawable.ic_home;
        } else {
            FragmentTransaction showHome = activity.fragmentManager.beginTransaction();
            showHome.show(activity.homeFragment);
            showHome.hide(activity.settingsFragment);
            showHome.commit();
            icon = R.drawable.ic_settings;
        }
        // The icon goes on the item passed in at construction, not on the clicked item parameter.
        menuItem.setIcon(icon);
        // Returning true marks the click as consumed.
        return true;
    }
}
