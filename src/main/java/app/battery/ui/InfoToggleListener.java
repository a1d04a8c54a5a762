/*
 * Shows or hides the infoTV text under the root view on each click. Any state other than VISIBLE,
 * including INVISIBLE, becomes VISIBLE.
 */
package app.battery.ui;

import android.view.View;

import com.rensario.ccontrol.R;

public final class InfoToggleListener implements View.OnClickListener {
    public final View root;

    public InfoToggleListener(View rootView) {
        this.root = rootView;
    }

    @Override
    public final void onClick(View view) {
        int visibility = root.findViewById(R.id.infoTV).getVisibility();
        root.findViewById(R.id.infoTV).setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
