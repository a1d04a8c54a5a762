/*
 * ServiceController issues the ipc.conf existence test at startup with this as its callback; a
 * pass chains a cat whose lines ConfigReader parses.
 */
package app.charge;

import e.a.a.c_2.j;

import java.util.List;

// Reads /data/adb/modules/IPControl/ipc.conf via cat if its path was
// confirmed to exist.
public final class ConfigCheck implements j {
    public final ServiceController controller;

    public ConfigCheck(ServiceController controller) {
        this.controller = controller;
    }

    @Override
    public final void d(int code, int status, List output, List errorOutput) {
        // Output "0" reads nothing, so the thresholds keep their current values.
        if (((String) output.get(0)).equals("1")) {
            controller.shell.f("cat /data/adb/modules/IPControl/ipc.conf", 0, new ConfigReader(controller));
        }
    }
}
