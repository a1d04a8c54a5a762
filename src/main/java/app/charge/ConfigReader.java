package app.charge;

import e.a.a.c_2.j;

import java.util.List;

// Parses the ipc.conf text echoed back by cat, pulls integers
// out of the threshold lines and stores them to user prefs.
public final class ConfigReader implements j {
    public final ServiceController controller;

    public ConfigReader(ServiceController controller) {
        this.controller = controller;
    }

    @Override
    public final void d(int code, int status, List output, List errorOutput) {
        for (String line : (List<String>) output) {
            if (line.contains("thr_disable")) {
                // Offset 12 skips "thr_disable=", e.g. "thr_disable=80" gives 80. Offset 11 does
                // the same for "thr_enable=". A non-numeric value throws NumberFormatException.
                controller.disableThreshold = Integer.parseInt(line.substring(12));
            } else if (line.contains("thr_enable")) {
                controller.enableThreshold = Integer.parseInt(line.substring(11));
                // Stops at thr_enable, so a thr_disable line after it is never read.
                break;
            }
        }
        // Thresholds not found keep their earlier field values, and those are stored unchanged.
        controller.prefs.edit().putInt("disableAt", controller.disableThreshold).apply();
        controller.prefs.edit().putInt("enableAt", controller.enableThreshold).apply();
    }
}
