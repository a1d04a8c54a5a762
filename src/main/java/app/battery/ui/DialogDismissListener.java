package app.battery.ui;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

public final class DialogDismissListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final boolean restoreSelection;
    public final RadioGroup group;
    public final AlertDialog dialog;

    /**
     * When restoreSelection is true, cancelling restores the last applied radio, so the group does
     * not stay on an unapplied choice.
     */
    public DialogDismissListener(SettingsFragment settingsFragment, boolean restoreSelection, RadioGroup radioGroup, AlertDialog dialog) {
        this.fragment = settingsFragment;
        this.restoreSelection = restoreSelection;
        this.group = radioGroup;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.restoreSelection) {
            this.group.check(this.fragment.selectedRadioId);
        }
        this.dialog.dismiss();
    }
}
