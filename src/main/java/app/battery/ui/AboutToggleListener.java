package app.battery.ui;

import android.view.View;

import com.rensario.ccontrol.R;

public final class AboutToggleListener implements View.OnClickListener {
    public final View view;

    public AboutToggleListener(View view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        // 0 is VISIBLE and 8 is GONE. Any other state, such as INVISIBLE, becomes VISIBLE.
        int i = this.view.findViewById(R.id.aboutTV).getVisibility() == 0 ? 8 : 0;
        this.view.findViewById(R.id.aboutTV).setVisibility(i);
    }
}
