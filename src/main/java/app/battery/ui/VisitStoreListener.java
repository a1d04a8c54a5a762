/*
 * Opens the store dialog from the main fragment's action button after an error. It inflates
 * dialog_visit_store, shows it in the CustomDialogue style, and wires cancel to a dismiss and the
 * other button to RateAppListener.
 */
package app.battery.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.rensario.ccontrol.R;

public final class VisitStoreListener implements View.OnClickListener {
    public final MainFragment fragment;

    public VisitStoreListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        View root = LayoutInflater.from(fragment.getContext()).inflate(R.layout.dialog_visit_store, null);
        AlertDialog.Builder dialogue = new AlertDialog.Builder(fragment.activity, R.style.CustomDialogue);
        dialogue.setView(root);
        AlertDialog dialog = dialogue.create();
        dialog.show();
        // Buttons are found after show(), once the dialog's content view has been installed;
        // before that, findViewById returns null.
        TextView negative = dialog.findViewById(R.id.cancelTV);
        TextView positive = dialog.findViewById(R.id.dialogUnderstandTV);
        negative.setOnClickListener(new DismissClickListener(dialog));
        positive.setOnClickListener(new RateAppListener(fragment, dialog));
    }
}
