/*
 * Applies the checked radio as the charge control config. The custom radio uses the file and
 * values kept in preferences, while any other radio reads them from its cursor row. The listener
 * then stores the choice, refreshes the control file summary and shows a success toast.
 */
package app.battery.ui;

import android.database.Cursor;
import android.text.Html;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import app.charge.ServiceController;

import com.rensario.ccontrol.R;

public final class ApplySelectionListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final RadioGroup group;
    public final Cursor cursor;

    public ApplySelectionListener(SettingsFragment settingsFragment, RadioGroup radioGroup, Cursor cursor) {
        this.fragment = settingsFragment;
        this.group = radioGroup;
        this.cursor = cursor;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.rootView.findViewById(R.id.buttonWrap).setVisibility(View.GONE);
        ServiceController controlHelper = this.fragment.activity.rootWatcher;
        // The radio after the last cursor row is the custom entry
        if (this.group.getCheckedRadioButtonId() == this.cursor.getCount() + 1) {
            controlHelper.saveControlConfig(this.fragment.prefs.getString("CustomFile", ""),
                    this.fragment.prefs.getString("CustomEnable", ""),
                    this.fragment.prefs.getString("CustomDisable", ""), true);
        } else {
            // selectedRadioId changes only on this path, not for the custom radio.
            // RevertSelectionListener and DialogDismissListener therefore go back to the last
            // cursor radio that was applied.
            this.fragment.selectedRadioId = this.group.getCheckedRadioButtonId();
            // Radio ids start at 1 and cursor positions start at 0, so radio 3 reads row 2.
            // Columns 1 to 3 are passed in the same order as the custom file, enable and disable
            // values.
            this.cursor.moveToPosition(this.fragment.selectedRadioId - 1);
            controlHelper.saveControlConfig(this.cursor.getString(1), this.cursor.getString(2), this.cursor.getString(3), false);
        }

        this.fragment.prefs.edit().putInt("SelectedRadio", this.group.getCheckedRadioButtonId()).apply();
        // The summary shows whatever is stored under CTRLFile, CTRLEnable and CTRLDisable. When a
        // key is absent it falls back to the undefined text or "-".
        this.fragment.controlFileText.setText(Html.fromHtml(String.format("%s<br/><b>%s</b>: %s, <b>%s</b>: %s",
                this.fragment.prefs.getString("CTRLFile", this.fragment.getString(R.string.undefined)),
                        this.fragment.getString(R.string.enable), this.fragment.prefs.getString("CTRLEnable", "-"), this.fragment.getString(R.string.disable),
                        this.fragment.prefs.getString("CTRLDisable", "-"))));
        Toast.makeText(this.fragment.activity, this.fragment.getString(R.string.successful), Toast.LENGTH_SHORT).show();
    }
}
