/*
 * On a click of the reset button, passes the battery statistics reset command, the argument 0 and
 * a ToastCallback built on the controller to the controller's shell method f.
 */
package app.battery.ui;

import android.view.View;

import app.charge.ServiceController;
import app.charge.ToastCallback;

public final class ResetStatsClickListener implements View.OnClickListener {
    public final MainFragment fragment;

    public ResetStatsClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ServiceController controller = this.fragment.controller;
        controller.shell.f("dumpsys batterystats --reset", 0, new ToastCallback(controller));
    }
}
