/*
 * Reacts to a tap on the custom radio. Once a custom entry is set, two taps within one second open
 * the edit dialog. Before that, a tap hides the apply bar and, after 300 ms, shows the terms
 * warning or the edit dialog.
 */
package app.battery.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.rensario.ccontrol.R;

public final class RadioClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final RadioGroup group;
    public final RadioButton button;

    public RadioClickListener(SettingsFragment settingsFragment, RadioGroup radioGroup, RadioButton button) {
        this.fragment = settingsFragment;
        this.group = radioGroup;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.prefs.getBoolean("isCustomSet", false)) {
            // A second click within one second opens the edit dialog
            if (this.fragment.awaitingSecondClick) {
                this.fragment.awaitingSecondClick = false;
                this.fragment.showEditDialog(this.group, this.button, false);
                return;
            }
            this.fragment.awaitingSecondClick = true;
            // ResetBusyFlagTask clears the flag after 1000 ms. A tap that comes later starts a new
            // pair instead of opening the dialog.
            this.fragment.mainHandler.postDelayed(new ResetBusyFlagTask(this.fragment), 1000L);
            return;
        }
        this.fragment.rootView.findViewById(R.id.buttonWrap).setVisibility(View.GONE);
        this.fragment.mainHandler.postDelayed(new ShowTermsDialogTask(this.fragment, this.group, this.button), 300L);
    }
}
