package app.charge;

import app.state.StateListener;

import java.util.Objects;

// Launches the daemon once the install gate reports ready.
public final class DaemonLaunchListener implements StateListener {
    public final ServiceController controller;

    public DaemonLaunchListener(ServiceController controller) {
        this.controller = controller;
    }

    @Override
    public final void onStateChanged(boolean ready) {
        ServiceController serviceController = this.controller;
        Objects.requireNonNull(serviceController);
        if (ready) {
            // Unlike DaemonLauncher, this path neither saves isRunning nor pushes thresholds after
            // the launch.
            serviceController.shell.f("ipc --daemon launch", 0, new LaunchResultHandler(serviceController));
        }
    }
}
