/*
 * Acts as the install gate listener set by the two-argument ServiceController constructor. It
 * sends the daemon launch to LaunchResultHandler, which records the outcome without pushing
 * thresholds.
 */
package app.charge;

import app.state.StateListener;

// Launches the daemon once the install gate reports ready.
public final class DaemonLaunchListener implements StateListener {
    public final ServiceController controller;

    public DaemonLaunchListener(ServiceController controller) {
        this.controller = controller;
    }

    @Override
    public final void onStateChanged(boolean ready) {
        if (ready) {
            controller.shell.f("ipc --daemon launch", 0, new LaunchResultHandler(controller));
        }
    }
}
