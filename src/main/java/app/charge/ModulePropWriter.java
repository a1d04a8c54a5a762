package app.charge;

import e.a.a.c_2.j;

import java.util.List;

// Writes module.prop if the existence test reported it missing,
// then marks it done on the install gate.
public final class ModulePropWriter implements j {
    public final ServiceController controller;

    public ModulePropWriter(ServiceController controller) {
        this.controller = controller;
    }

    @Override
    public final void d(int code, int status, List output, List errorOutput) {
        // Only a "0" from the existence test writes the file, so an existing module.prop is left
        // untouched.
        if (((String) output.get(0)).equals("0")) {
            controller.shell.e("printf '****ACME****\nid=IPControl\nname=Input Power Control\nversion=3.0.1\nversionCode=35\nauthor=Sam Example\ndescription=Completely native input power control tool written purely in C++ for performance and stability\n' > /data/adb/modules/IPControl/module.prop");
        }
        // Set even when nothing was written, so an existing file still counts toward opening the
        // gate.
        controller.condition.modulePropWritten = true;
        controller.condition.fireIfReady();
    }
}
