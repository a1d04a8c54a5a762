package app.charge;

import android.widget.Toast;

import e.a.a.c_2.j;

import java.util.List;

// Shows the first output line of a shell command as a toast.
public final class ToastCallback implements j {
    public final ServiceController controller;

    public ToastCallback(ServiceController controller) {
        this.controller = controller;
    }

    @Override
    public final void d(int code, int status, List output, List errorOutput) {
        // Empty output throws IndexOutOfBoundsException before
        // any toast shows.
        Toast.makeText(this.controller.context, (CharSequence) output.get(0), Toast.LENGTH_SHORT).show();
    }
}
