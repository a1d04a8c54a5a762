/*
 * Picks the directory the ipc binary is installed into, saved under IPCDirectory, by trying /sbin
 * first and then /xbin.
 */
package app.charge;

import android.content.SharedPreferences;

import e.a.a.c_2.j;

import java.util.List;

// Handles a directory test: "1" selects /sbin for ipc,
// otherwise /xbin is tested next.
public final class DirectoryProbe implements j {
    public final ChargerControl control;
    public final SharedPreferences prefs;

    public DirectoryProbe(ChargerControl control, SharedPreferences prefs) {
        this.control = control;
        this.prefs = prefs;
    }

    @Override
    public final void d(int code, int status, List output, List errorOutput) {
        if (((String) output.get(0)).equals("1")) {
            prefs.edit().putString("IPCDirectory", "sbin").apply();
        } else {
            // If /xbin also fails, IPCDirectory stays unset and readers such as startChecks fall
            // back to "bin".
            control.shell.f("test -e /xbin && echo 1 || echo 0", 0, new XbinDirectorySaver(prefs));
        }
    }
}
