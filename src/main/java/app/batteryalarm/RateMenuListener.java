/*
 * Opens this app's store listing when its menu item is clicked: first through a market: link, then
 * through the web address if no installed activity can handle that link.
 */
package app.batteryalarm;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import com.rensario.ccontrol.MainActivity;

public final class RateMenuListener implements MenuItem.OnMenuItemClickListener {
    public final MainActivity activity;

    public RateMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {

        try {
            // The package name is read at click time, so both links use the running app's id.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            return false;
        } catch (ActivityNotFoundException e) {
            // No store app installed, fall back to the web page
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            // Both paths report the click as not consumed.
            return false;
        }
    }
}
