/*
 * One-shot daemonState listener like EnableNotificationListener, but it always posts.
 */
package app.charge;

import app.state.StateListener;

// Sets the notification title from the daemon state, posts it,
// then detaches itself from daemonState.
public final class NotificationUpdateListener implements StateListener {
    public final ChargeNotifier notifier;
    public final ServiceController controller;

    public NotificationUpdateListener(ChargeNotifier notifier, ServiceController controller) {
        this.notifier = notifier;
        this.controller = controller;
    }

    @Override
    public final void onStateChanged(boolean running) {
        if (running) {
            // The 75/80 defaults match ServiceController's initial thresholds for when prefs hold
            // none.
            notifier.notificationBuilder.setContentTitle("Running at Enable: " + notifier.prefs.getInt("enableAt", 75) + ", Disable: " + notifier.prefs.getInt("disableAt", 80));
        } else {
            notifier.notificationBuilder.setContentTitle("There is some issue, Please run the app manually.");
        }
        // Id 1 is also used by NotificationRefresher and EnableNotificationListener, so each post
        // replaces the same notification.
        notifier.notificationManager.notify(1, notifier.notificationBuilder.build());
        // After this, daemonState updates reach no listener until a new one is set.
        controller.daemonState.listener = null;
    }
}
