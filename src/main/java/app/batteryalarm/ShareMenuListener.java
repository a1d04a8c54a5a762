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
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.setFlags(268435456);
        // Links to this app's own store page, so the shared text follows the package name without
        // edits.
        intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        intent.putExtra("android.intent.extra.SUBJECT", "Share Battery Alarm");
        activity.startActivity(Intent.createChooser(intent, "Share via"));
        // Returning true reports the click as consumed.
        return true;
    }
}
