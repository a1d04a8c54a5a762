/*
 * Saves the custom control file entry from the edit dialog. When all three fields are filled, it
 * stores them in preferences, marks the custom entry as set, relabels its radio with the file and
 * values, shows the apply bar and closes the dialog. Otherwise it shows an empty-field toast and
 * leaves the dialog open.
 */
package app.battery.ui;

import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.rensario.ccontrol.R;

public final class CustomEntryListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final EditText fileInput;
    public final TextView enableInput;
    public final TextView disableInput;
    public final RadioButton radioButton;
    public final AlertDialog dialog;

    public CustomEntryListener(SettingsFragment settingsFragment, EditText fileInput, TextView enableInput, TextView disableInput, RadioButton radioButton, AlertDialog dialog) {
        this.fragment = settingsFragment;
        this.fileInput = fileInput;
        this.enableInput = enableInput;
        this.disableInput = disableInput;
        this.radioButton = radioButton;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // A field that holds only spaces is not equal to "", so it passes this check.
        if (!this.fileInput.getText().toString().equals("") && !this.enableInput.getText().toString().equals("")
                && !this.disableInput.getText().toString().equals("")) {
            this.fragment.rootView.findViewById(R.id.buttonWrap).setVisibility(View.VISIBLE);
            // With isCustomSet saved, RadioClickListener opens the edit dialog on a double tap,
            // and RadioSelectionListener shows the apply bar for the custom radio.
            this.fragment.prefs.edit().putBoolean("isCustomSet", true).apply();
            // ApplySelectionListener reads these three keys when the custom radio is applied.
            // Saving them here does not yet change the active config.
            this.fragment.prefs.edit().putString("CustomFile", this.fileInput.getText().toString()).apply();
            this.fragment.prefs.edit().putString("CustomEnable", this.enableInput.getText().toString()).apply();
            this.fragment.prefs.edit().putString("CustomDisable", this.disableInput.getText().toString()).apply();
            this.radioButton.setText(Html.fromHtml(String.format("<b>Custom</b>: %s<br/><b>%s</b>: %s, <b>%s</b>: %s",
                    this.fileInput.getText().toString(), this.fragment.getString(R.string.enable), this.enableInput.getText().toString(),
                    this.fragment.getString(R.string.disable), this.disableInput.getText().toString())));
            this.dialog.dismiss();
        } else {
            Toast.makeText(this.fragment.activity, this.fragment.getString(R.string.emptyField), Toast.LENGTH_SHORT).show();
        }
    }
}
