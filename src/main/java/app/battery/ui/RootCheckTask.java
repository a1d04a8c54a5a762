/*
 * Probes the device shell for each known charge control file and for /sbin, and the callback
 * objects write the results to preferences. It then labels the main action button as start on the
 * UI thread and schedules LoadCompleteRunnable two seconds later.
 */
package app.battery.ui;

import android.content.SharedPreferences;
import android.view.View;

import app.charge.ChargerControl;
import app.charge.ControlFileSaver;
import app.charge.DirectoryProbe;

import com.google.android.material.card.MaterialCardView;
import com.rensario.ccontrol.R;

public final class RootCheckTask implements Runnable {
    public final MainFragment fragment;
    public final MaterialCardView card;
    public final View view;

    public RootCheckTask(MainFragment mainFragment, MaterialCardView card, View view) {
        this.fragment = mainFragment;
        this.card = card;
        this.view = view;
    }

    @Override
    public final void run() {
        ChargerControl chargerControl = new ChargerControl(this.fragment.databaseHelper, this.fragment.controller.shell);
        SharedPreferences prefs = this.fragment.prefs;
        // Probe every known control file and remember which ones exist
        for (String[] row : chargerControl.chargerPaths)
            chargerControl.shell.f("test -e " + row[0] + " && echo 1 || echo 0", 0, new ControlFileSaver(chargerControl, prefs, row));
        chargerControl.shell.f("test -e /sbin && echo 1 || echo 0", 0, new DirectoryProbe(chargerControl, prefs));
        // runOnUiThread makes sure the button text is changed on the main thread.
        this.fragment.activity.runOnUiThread(() -> this.fragment.actionButton.setText(this.fragment.getString(R.string.start)));
        // LoadCompleteRunnable is posted 2000 ms later on the activity handler rather than chained to the
        // probe callbacks.
        this.fragment.activity.handler.postDelayed(new LoadCompleteRunnable(this.fragment, this.card, this.view), 2000L);
    }
}
