package app.charge;

import e.a.a.c_2.j;

import java.util.List;

// Sets the daemon state from the launch command's output and
// updates the foreground service.
public final class LaunchResultHandler implements j {
    public final ServiceController controller;

    public LaunchResultHandler(ServiceController controller) {
        this.controller = controller;
    }

    @Override
    public final void d(int code, int status, List output, List errorOutput) {
        // Success needs the first line to contain this exact text; empty output counts as a failed
        // launch.
        controller.daemonState.setEnabled(output.size() > 0 && ((String) output.get(0)).contains("handled successfully!"));
        controller.updateForegroundService();
    }
}
