/*
 * Finishes the main fragment's first-run setup. It marks isCTRLSet, resets both seek bars and
 * labels to defaults, refreshes the status, binds the buttons, fills the settings control file
 * list and removes the loading view from its card.
 */
package app.battery.ui;

import android.view.View;

import com.google.android.material.card.MaterialCardView;

import java.util.Locale;

public final class LoadCompleteRunnable implements Runnable {
    public final MainFragment fragment;
    public final MaterialCardView card;
    public final View loadingView;

    public LoadCompleteRunnable(MainFragment fragment, MaterialCardView card, View loadingView) {
        this.fragment = fragment;
        this.card = card;
        this.loadingView = loadingView;
    }

    @Override
    public final void run() {
        // apply() updates the in-memory prefs at once, so populateControlFiles below already sees
        // the flag and shows the stored control file line.
        fragment.prefs.edit().putBoolean("isCTRLSet", true).apply();
        // Default thresholds: stop at 80%, start at 75%
        fragment.stopSeekBar.setProgress(40);
        // The start bar is set after the stop bar is at 40. StartSeekListener then computes 45
        // minus 10 = 35, which is not at least 40, so 45 is kept and no clamp runs.
        fragment.startSeekBar.setProgress(45);
        fragment.stopChargingText.setText(String.format(Locale.ENGLISH, "%d", 80));
        fragment.startChargingText.setText(String.format(Locale.ENGLISH, "%d", 75));
        fragment.updateStatusViews();
        fragment.bindButtons();
        fragment.activity.settingsFragment.populateControlFiles();
        card.removeView(loadingView);
    }
}
