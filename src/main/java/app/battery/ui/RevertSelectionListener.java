/*
 * Discards an unapplied radio choice by checking the last applied radio again and hiding the apply
 * bar.
 */
package app.battery.ui;

import android.view.View;
import android.widget.RadioGroup;

import com.rensario.ccontrol.R;

public final class RevertSelectionListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final RadioGroup group;

    public RevertSelectionListener(SettingsFragment settingsFragment, RadioGroup radioGroup) {
        this.fragment = settingsFragment;
        this.group = radioGroup;
    }

    @Override
    public final void onClick(View view) {
        // check() fires RadioSelectionListener with the applied id, and that listener also hides
        // the bar.
        this.group.check(this.fragment.selectedRadioId);
        this.fragment.rootView.findViewById(R.id.buttonWrap).setVisibility(View.GONE);
    }
}
