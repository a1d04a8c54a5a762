/*
 * Puts a control file radio group back on the fragment's saved selectedRadioId and closes the
 * dialog, so a dismissed choice leaves the list as it was.
 */
package app.battery.ui;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

public final class RadioCheckListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final SettingsFragment fragment;
    public final RadioGroup group;

    public RadioCheckListener(SettingsFragment fragment, RadioGroup group, AlertDialog dialog) {
        this.fragment = fragment;
        this.group = group;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Rechecking fires the group's change listener only when the saved id differs from the
        // checked one.
        group.check(fragment.selectedRadioId);
        dialog.dismiss();
    }
}
