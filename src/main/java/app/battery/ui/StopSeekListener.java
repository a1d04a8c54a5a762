/*
 * Shows the stop-charging value, which is progress plus 40, and pushes the start bar down whenever
 * start would reach stop. When a drag ends, it copies both bars into the controller's thresholds.
 */
package app.battery.ui;

import android.widget.SeekBar;

import java.util.Locale;

public class StopSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MainFragment fragment;

    public StopSeekListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Stop threshold starts at 40%; keep the start threshold below it
        fragment.stopChargingText.setText(String.format(Locale.ENGLISH, "%d", progress + 40));
        // Start progress minus 10 ≥ progress means start percent ≥ stop percent. For example,
        // stopping at progress 35 (75) with start at 45 (75) moves start to 44, which
        // StartSeekListener shows as 74.
        if (fragment.startSeekBar.getProgress() - 10 >= progress) {
            fragment.startSeekBar.setProgress(progress + 9);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (fragment.hasError) {
            return;
        }
        // Touch enables the apply button that updateStatusViews dimmed, unless an error is shown.
        fragment.applyButton.setAlpha(1f);
        fragment.applyButton.setEnabled(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // This matches StartSeekListener, so whichever bar is released, both thresholds are stored
        // together.
        fragment.controller.enableThreshold = fragment.startSeekBar.getProgress() + 30;
        fragment.controller.disableThreshold = fragment.stopSeekBar.getProgress() + 40;
    }
}
