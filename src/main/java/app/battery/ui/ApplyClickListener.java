/*
 * Calls the controller's pushThresholds on click, then refreshes the main fragment's status views,
 * which show the controller's current enable and disable thresholds.
 */
package app.battery.ui;

import android.view.View;

public final class ApplyClickListener implements View.OnClickListener {
    public final MainFragment fragment;

    public ApplyClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.controller.pushThresholds();
        fragment.updateStatusViews();
    }
}
