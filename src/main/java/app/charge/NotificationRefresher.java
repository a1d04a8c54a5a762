/*
 * Used as a shell callback that reposts the shared notification under id 1 with whatever title the
 * builder currently holds, ignoring the command's output.
 */
package app.charge;

import e.a.a.c_2.j;

import java.util.List;

// Reposts the current notification once a shell command completes.
public final class NotificationRefresher implements j {
    public final ChargeNotifier notifier;

    public NotificationRefresher(ChargeNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public final void d(int code, int status, List output, List errorOutput) {
        notifier.notificationManager.notify(1, notifier.notificationBuilder.build());
    }
}
