/*
 * Builds a plain-text send intent that carries a store web link for this app's package and a fixed
 * subject. It shows that intent through a system chooser titled "Share via" and reports the click
 * as consumed.
 */
package app.batteryalarm;

import android.content.Intent;
import android.view.MenuItem;

import com.rensario.ccontrol.MainActivity;

public final class ShareMenuListener implements MenuItem.OnMenuItemClickListener {
    public final MainActivity activity;

    public ShareMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The flag is set on the inner intent that the chosen target receives.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        intent.putExtra(Intent.EXTRA_SUBJECT, "Share Battery Alarm");
        activity.startActivity(Intent.createChooser(intent, "Share via"));
        return true;
    }
}
