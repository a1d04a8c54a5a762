/*
 * Handles the test result for one candidate node. A pass stores its row in ControlDatabase and,
 * for the first pass only, makes it the configured control file in user prefs.
 */
package app.charge;

import android.content.ContentValues;
import android.content.SharedPreferences;

import e.a.a.c_2.j;

import java.util.List;

// When the test passed, stores the three control-file values in the
// database, and in user prefs too while a config is still pending.
public final class ControlFileSaver implements j {
    public final ChargerControl control;
    public final SharedPreferences prefs;
    /**
     * Ordered like a chargerPaths row: path, enable value, disable value.
     */
    public final String[] ctrlValues;

    public ControlFileSaver(ChargerControl control, SharedPreferences prefs, String[] ctrlValues) {
        this.control = control;
        this.prefs = prefs;
        this.ctrlValues = ctrlValues;
    }

    @Override
    public final void d(int code, int status, List output, List errorOutput) {
        if (((String) output.get(0)).equals("1")) {
            // Once configPending is cleared, later passing nodes are still added to the table but
            // never replace CTRLFile.
            if (control.configPending) {
                prefs.edit().putString("CTRLFile", ctrlValues[0]).apply();
                prefs.edit().putString("CTRLEnable", ctrlValues[1]).apply();
                prefs.edit().putString("CTRLDisable", ctrlValues[2]).apply();
                control.configPending = false;
            }
            ContentValues row = new ContentValues();
            row.put("controlFile", ctrlValues[0]);
            row.put("enableAT", ctrlValues[1]);
            row.put("disableA\u00f3T", ctrlValues[2]);
            // controlFile has no uniqueness constraint, so probing the same node again inserts
            // another row with a new id.
            control.database.getWritableDatabase().insert("ControlFileTable", null, row);
        }
    }
}
