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
        // VISIBLE becomes GONE; any other state, such as INVISIBLE, becomes VISIBLE.
        int visibility = this.view.findViewById(R.id.aboutTV).getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        this.view.findViewById(R.id.aboutTV).setVisibility(visibility);
    }
}
