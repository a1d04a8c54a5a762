package app.charge;

import android.content.SharedPreferences;

import e.a.a.c_2.j;

import java.util.List;

// Records "xbin" as the ipc directory when the /xbin test passed.
public final class XbinDirectorySaver implements j {
    public final SharedPreferences prefs;

    public XbinDirectorySaver(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void d(int code, int status, List output, List errorOutput) {
        // On "0" nothing is written, so any earlier IPCDirectory value stays in place.
        if (((String) output.get(0)).equals("1")) {
            prefs.edit().putString("IPCDirectory", "xbin").apply();
        }
    }
}
