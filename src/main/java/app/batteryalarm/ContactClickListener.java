/*
 * Menu-item click handler that asks MainActivity to start a mail-compose activity for a fixed
 * mailto address, and reports every click it gets as handled.
 */
package app.batteryalarm;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import com.rensario.ccontrol.MainActivity;

public final class ContactClickListener implements MenuItem.OnMenuItemClickListener {
    public final MainActivity activity;

    public ContactClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Opens a mail to the developer in the user's mail app.
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:developer@example.com")));
        // Returning true marks the click as consumed, so the menu does no further handling for it.
        return true;
    }
}
