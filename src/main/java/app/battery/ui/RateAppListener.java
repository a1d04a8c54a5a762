/*
 * Closes the rating dialog and opens the app's store page, trying the store app's market link
 * first.
 */
package app.battery.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class RateAppListener implements View.OnClickListener {
    public final MainFragment fragment;
    public final AlertDialog dialog;

    public RateAppListener(MainFragment mainFragment, AlertDialog dialog) {
        this.fragment = mainFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed first, so it closes whichever intent succeeds.
        this.dialog.dismiss();
        try {
            // startActivity throws ActivityNotFoundException when no app handles the market
            // scheme, and that sends the user to the web page below.
            this.fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.companion")));
        } catch (ActivityNotFoundException e) {
            // No store app installed, fall back to the browser
            this.fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.companion")));
        }
    }
}
