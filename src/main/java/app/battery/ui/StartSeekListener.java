/*
 * Keeps the start-charging seek bar below the stop bar and shows its value as a percentage, which
 * is progress plus 30. When a drag ends, it copies both bars into the controller's thresholds.
 */
package app.battery.ui;

import android.widget.SeekBar;

import java.util.Locale;

public class StartSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MainFragment fragment;

    public StartSeekListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Start threshold starts at 30%; it may not come too close to the stop threshold
        if (progress - 10 >= fragment.stopSeekBar.getProgress()) {
            // Clamps to stop progress plus 9, which is always 1 percent below stop. For example,
            // with stop progress 40 (80), start progress 50 passes 50 minus 10 ≥ 40 and is reset
            // to 49. That re-enters this method and shows 79.
            fragment.startSeekBar.setProgress(fragment.stopSeekBar.getProgress() + 9);
        } else {
            fragment.startChargingText.setText(String.format(Locale.ENGLISH, "%d", progress + 30));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // On an error screen the apply button stays as it is; otherwise any touch enables it.
        if (fragment.hasError) {
            return;
        }
        fragment.applyButton.setAlpha(1f);
        fragment.applyButton.setEnabled(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The thresholds change only when a drag ends. Within this package, only
        // ApplyClickListener then calls pushThresholds.
        fragment.controller.enableThreshold = fragment.startSeekBar.getProgress() + 30;
        fragment.controller.disableThreshold = fragment.stopSeekBar.getProgress() + 40;
    }
}
