/*
 * Runs after a tap on the custom radio. If the terms were already accepted, it opens the edit
 * dialog directly. Otherwise it shows a warning dialog whose back option goes to
 * RadioCheckListener and whose confirm option goes to AcceptTermsListener.
 */
package app.battery.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.rensario.ccontrol.R;

public final class ShowTermsDialogTask implements Runnable {
    public final SettingsFragment fragment;
    public final RadioGroup group;
    public final RadioButton button;

    public ShowTermsDialogTask(SettingsFragment settingsFragment, RadioGroup radioGroup, RadioButton button) {
        this.fragment = settingsFragment;
        this.group = radioGroup;
        this.button = button;
    }

    @Override
    public final void run() {
        if (this.fragment.prefs.getBoolean("isTermsAccepted", false)) {
            this.fragment.showEditDialog(this.group, this.button, true);
            return;
        }
        // Passing null as the parent leaves it to the dialog to supply the layout's container.
        View view = LayoutInflater.from(this.fragment.activity).inflate(R.layout.dialog_warning, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.activity, R.style.CustomDialogue);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // show() must come before findViewById, because an AlertDialog's content views exist only
        // after it has been shown.
        dialog.show();
        TextView goBack = dialog.findViewById(R.id.dialogGoBackTV);
        TextView understand = dialog.findViewById(R.id.dialogUnderstandTV);
        goBack.setOnClickListener(new RadioCheckListener(this.fragment, this.group, dialog));
        understand.setOnClickListener(new AcceptTermsListener(this.fragment, this.group, this.button, dialog));
    }
}
