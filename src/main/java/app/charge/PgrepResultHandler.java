package app.charge;

import e.a.a.c_2.j;

import java.util.List;

// Receives the pgrep verdict at startup and keeps the background
// service in sync — distinct from LaunchStateHandler, which sits
// on the launch path and additionally pushes thresholds on success.
public final class PgrepResultHandler implements j {
    public final ServiceController controller;

    public PgrepResultHandler(ServiceController controller) {
        this.controller = controller;
    }

    @Override
    public final void d(int code, int status, List output, List errorOutput) {
        // Counts as running only when pgrep printed two or more lines; a single line counts as
        // stopped.
        controller.daemonState.setEnabled(output.size() > 1);
        controller.updateForegroundService();
        // Read back after setEnabled, so the stored flag matches the new state.
        controller.prefs.edit().putBoolean("isRunning", controller.daemonState.enabled).apply();
    }
}
