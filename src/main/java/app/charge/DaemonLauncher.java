package app.charge;

import app.state.StateListener;

import java.util.Objects;

// Starts the watcher daemon whenever the install prerequisites
// have all been confirmed complete.
public final class DaemonLauncher implements StateListener {
    public final ServiceController controller;

    public DaemonLauncher(ServiceController controller) {
        this.controller = controller;
    }

    @Override
    public final void onStateChanged(boolean ready) {
        ServiceController serviceController = this.controller;
        Objects.requireNonNull(serviceController);
        if (ready) {
            // LaunchStateHandler saves isRunning and pushes thresholds, which the
            // LaunchResultHandler path does not.
            serviceController.shell.f("ipc --daemon launch", 0, new LaunchStateHandler(serviceController));
        }
    }
}
