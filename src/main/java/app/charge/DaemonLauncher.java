package app.charge;

import app.state.StateListener;

// Starts the watcher daemon whenever the install prerequisites
// have all been confirmed complete.
public final class DaemonLauncher implements StateListener {
    public final ServiceController controller;

    public DaemonLauncher(ServiceController controller) {
        this.controller = controller;
    }

    @Override
    public final void onStateChanged(boolean ready) {
        if (ready) {
            // LaunchStateHandler saves isRunning and pushes thresholds, which the
            // LaunchResultHandler path does not.
            controller.shell.f("ipc --daemon launch", 0, new LaunchStateHandler(controller));
        }
    }
}
