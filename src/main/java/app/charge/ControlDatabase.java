/*
 * Opens the SQLite file holding one row per verified charging-control node, which ControlFileSaver
 * fills.
 */
package app.charge;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// Database of charging control files with their enable and disable values.
public class ControlDatabase extends SQLiteOpenHelper {
    public ControlDatabase(Context context) {
        super(context, "CControlDB.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Column names must match the ContentValues keys in ControlFileSaver exactly, including
        // disableAóT, or insert stores no row.
        database.execSQL("CREATE TABLE IF NOT EXISTS ControlFileTable (id INTEGER primary key AUTOINCREMENT, controlFile TEXT NOT NULL, enableAT TEXT, disableAóT TEXT )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
