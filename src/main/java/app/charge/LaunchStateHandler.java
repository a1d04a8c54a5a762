package app.charge;

import e.a.a.c_2.j;

import java.util.List;

// Handles the daemon launch result: records it, updates the service,
// then pushes the thresholds on success or signals serviceState otherwise.
public final class LaunchStateHandler implements j {
    public final ServiceController controller;

    public LaunchStateHandler(ServiceController controller) {
        this.controller = controller;
    }

    @Override
    public final void d(int code, int status, List output, List errorOutput) {
        boolean started = output.size() > 0 && ((String) output.get(0)).contains("handled successfully!");
        // Must come before the prefs write and the service update, since both read
        // daemonState.enabled.
        controller.daemonState.setEnabled(started);
        controller.prefs.edit().putBoolean("isRunning", controller.daemonState.enabled).apply();
        controller.updateForegroundService();
        if (controller.daemonState.enabled) {
            controller.pushThresholds();
        } else {
            // Only a failed launch reaches serviceState, and its listener hears true whatever it
            // held before.
            controller.serviceState.setEnabled(true);
        }
    }
}
