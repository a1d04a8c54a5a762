package app.battery.ui;

import android.view.View;

/**
 * Shared cancel handler that closes the given dialog and does nothing else.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;

    public DismissClickListener(androidx.appcompat.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
