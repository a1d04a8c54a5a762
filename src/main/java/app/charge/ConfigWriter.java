package app.charge;

import e.a.a.c_2.j;

import java.util.List;

// Writes ipc.conf from the values saved in user prefs if the
// existence test reported it missing, then marks it done on the
// install gate.
public final class ConfigWriter implements j {
    public final ServiceController controller;

    public ConfigWriter(ServiceController controller) {
        this.controller = controller;
    }

    @Override
    public final void d(int code, int status, List output, List errorOutput) {
        if (((String) output.get(0)).equals("0")) {
            // Unset prefs fall back to 80 and 78 and to empty control values. Quotes in values are
            // escaped so they stay inside the single-quoted printf argument.
            controller.shell.e("printf '" + "automation=true\nthr_disable=" + controller.prefs.getInt("disableAt", 80) + "\nthr_enable=" + controller.prefs.getInt("enableAt", 78) + "\ntrigger=" + ServiceController.escapeQuotes(controller.prefs.getString("CTRLFile", "")) + "\npos_val=" + ServiceController.escapeQuotes(controller.prefs.getString("CTRLEnable", "")) + "\nneg_val=" + ServiceController.escapeQuotes(controller.prefs.getString("CTRLDisable", "")) + "' > /data/adb/modules/IPControl/ipc.conf");
        }
        // Set even when the file already existed, so the gate can still open.
        controller.condition.confWritten = true;
        controller.condition.fireIfReady();
    }
}
