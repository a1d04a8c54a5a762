/*
 * One-shot daemonState listener that retitles the shared notification from the launch outcome,
 * posting it only when showNotification is true.
 */
package app.charge;

import app.state.StateListener;

// Sets the notification title from the daemon state, posts it if
// requested, then detaches itself from daemonState.
public final class EnableNotificationListener implements StateListener {
    public final ChargeNotifier notifier;
    public final boolean showNotification;
    public final ServiceController controller;

    public EnableNotificationListener(ChargeNotifier notifier, boolean showNotification, ServiceController controller) {
        this.notifier = notifier;
        this.showNotification = showNotification;
        this.controller = controller;
    }

    @Override
    public final void onStateChanged(boolean running) {
        if (running) {
            // The defaults 75 and 80 match ServiceController's initial thresholds and apply when
            // the prefs keys are unset.
            notifier.notificationBuilder.setContentTitle("Running at Enable: " + notifier.prefs.getInt("enableAt", 75) + ", Disable: " + notifier.prefs.getInt("disableAt", 80));
        } else {
            notifier.notificationBuilder.setContentTitle("There is some issue, Please run the app manually.");
        }
        if (showNotification) {
            notifier.notificationManager.notify(1, notifier.notificationBuilder.build());
        }
        // Clearing the listener here means later setEnabled calls on daemonState reach no listener
        // until one is set again.
        controller.daemonState.listener = null;
    }
}
