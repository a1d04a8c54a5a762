/*
 * Runs a foreground service that keeps one notification up and listens for power connect and
 * disconnect broadcasts through a PluggedReceiver, whose ChargeNotifier builds that notification.
 * Each start command swaps in a fresh receiver, builds the notification, calls startForeground,
 * then registers the receiver. A start with the "boot" action also restores the notification state
 * and, if the saved isRunning preference is true, either resumes ServiceController checks or shows
 * a root-permission title.
 */
package com.rensario.ccontrol.Services;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import app.charge.ChargeNotifier;
import app.charge.NotificationUpdateListener;
import app.charge.ServiceController;

import com.rensario.ccontrol.Receivers.PluggedReceiver;

public class ForegroundService extends Service {

    /**
     * Set true on each start command and false in onDestroy; being static, it is shared across the
     * process.
     */
    public static boolean running = false;

    public Context serviceContext;
    public PluggedReceiver receiver;

    /**
     * Returning null means the service can only be started, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        serviceContext = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        running = true;

        // A repeated start replaces the receiver, so the one it had stops listening first.
        if (receiver != null) {
            serviceContext.unregisterReceiver(receiver);
        }
        receiver = new PluggedReceiver();

        Notification notification;
        // Only the "boot" action takes the restore path, with notification state true; any other
        // action gets state false.
        if ("boot".equals(intent.getAction())) {
            if (receiver.monitor == null) {
                receiver.monitor = new ChargeNotifier(this);
            }
            ChargeNotifier monitor = receiver.monitor;
            monitor.applyNotificationState(true);
            // Resume charge control after boot if it was running before
            if (monitor.prefs.getBoolean("isRunning", false)) {
                // When this check fails, checks are not resumed and the title change is posted
                // under id 1.
                if (e.a.a.c_2.q.a()) {
                    ServiceController controller = new ServiceController(monitor.context, monitor.prefs);
                    controller.startChecks();
                    controller.daemonState.listener = new NotificationUpdateListener(monitor, controller);
                } else {
                    monitor.notificationBuilder.setContentTitle("Root permission required.");
                    monitor.notificationManager.notify(1, monitor.notificationBuilder.build());
                }
            }
            notification = monitor.notificationBuilder.build();
        } else {
            if (receiver.monitor == null) {
                receiver.monitor = new ChargeNotifier(this);
            }
            ChargeNotifier monitor = receiver.monitor;
            monitor.applyNotificationState(false);
            notification = monitor.notificationBuilder.build();
        }

        // Id 1 matches the notify call above, so both paths update the same notification.
        startForeground(1, notification);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);

        serviceContext.registerReceiver(receiver, filter);
        // With START_NOT_STICKY, the system does not recreate the service after killing it until
        // it is started again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        running = false;
        serviceContext.unregisterReceiver(receiver);
        super.onDestroy();
    }
}
