/*
 * Handles the confirm option of the terms warning dialog. It records that the terms were accepted,
 * opens the edit dialog for the chosen radio, then closes the warning dialog.
 */
package app.battery.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

public final class AcceptTermsListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final RadioGroup group;
    public final RadioButton button;
    public final AlertDialog dialog;

    public AcceptTermsListener(SettingsFragment settingsFragment, RadioGroup radioGroup, RadioButton button, AlertDialog dialog) {
        this.fragment = settingsFragment;
        this.group = radioGroup;
        this.button = button;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Once this flag is saved, ShowTermsDialogTask skips the warning on later taps and opens
        // the edit dialog directly.
        this.fragment.prefs.edit().putBoolean("isTermsAccepted", true).apply();
        this.fragment.showEditDialog(this.group, this.button, true);
        this.dialog.dismiss();
    }
}
