/*
 * Robolectric tests that drive the boot receiver, the plug receiver and ForegroundService through
 * broadcasts and service starts. They then check the notification the service posts, the receiver
 * it registers, and the shell calls logged in the phone folder. Each test first resets the phone
 * folder at capacity 64 and clears ForegroundService.running, and afterwards ends any daemon it
 * started. Waits on the daemon or shell go through Phone.until, which advances the main looper in
 * step with real time.
 */
package com.rensario.ccontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;

import com.rensario.ccontrol.Receivers.BootReceiver;
import com.rensario.ccontrol.Receivers.PluggedReceiver;
import com.rensario.ccontrol.Services.ForegroundService;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The boot and plug receivers and the foreground service, through the components Android would start. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
	/**
	 * The part of a notification service call line that names this app; notificationCall matches
	 * it together with the trailing state, whether that state is 0 or 1.
	 */
	static final String NOTIFICATIONS_OFF = " s16 com.rensario.ccontrol i32 ";

	Application app;
	SharedPreferences prefs;
	NotificationManager notifications;

	@Before
	public void setUp() throws Exception {
		Phone.reset(64);
		// running is static, so a value left by an earlier test would otherwise carry over.
		ForegroundService.running = false;
		app = (Application) Phone.context();
		prefs = app.getSharedPreferences("prefs", Context.MODE_PRIVATE);
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@After
	public void tearDown() {
		// Stops a daemon a boot start or plug change may have launched, so the next test's folder
		// reset isn't disturbed by it.
		Phone.stopDaemon();
	}

	/** The phone's notification service call for this app, switching its notifications on (1) or off (0). */
	static boolean notificationCall(int state) {
		// Scans the logged shell lines for a notification service call that contains the app
		// fragment and ends with the state; for example, state 0 needs the line to end in " i32
		// 0".
		return Phone.calls().lines().anyMatch(line -> line.startsWith("service call notification ") && line.contains(NOTIFICATIONS_OFF) && line.endsWith(" i32 " + state));
	}

	static String title(Notification notification) {
		return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
	}

	String posted() {
		// Id 1 is the foreground notification id that plainStartPostsTheForegroundNotification
		// asserts; null means nothing is posted under it.
		Notification notification = shadowOf(notifications).getNotification(1);
		return notification == null ? null : title(notification);
	}

	ServiceController<ForegroundService> startService(String action) {
		// A null action gives a plain start; create runs onCreate, then startCommand delivers the
		// intent with no flags and start id 1.
		return Robolectric.buildService(ForegroundService.class, new Intent(action)).create().startCommand(0, 1);
	}

	/** What the first run leaves on the phone and in the prefs, with the daemon saved as running. */
	void savedAsRunning() {
		// Values matching a completed first run: the control node is the phone's known node, '1'
		// is stored for enabling and '0' for disabling, and ipc lives in sbin.
		prefs.edit().putBoolean("isCTRLSet", true).putString("IPCDirectory", "sbin").putBoolean("isRunning", true)
				.putString("CTRLFile", "/" + Phone.NODE).putString("CTRLEnable", "1").putString("CTRLDisable", "0").apply();
	}

	@Test
	public void plainStartPostsTheForegroundNotification() {
		ServiceController<ForegroundService> controller = startService(null);
		ForegroundService service = controller.get();
		assertTrue(ForegroundService.running);
		// Even a plain start leads to a notification service call with state 0; this polls the
		// call log for up to 5 s.
		assertTrue(Phone.until(() -> notificationCall(0), 5000));
		assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
		Notification notification = shadowOf(service).getLastForegroundNotification();
		// With no thresholds saved, the title shows the defaults of 75 % to enable and 80 % to
		// disable.
		assertEquals("Enable: 75% Disable: 80%", title(notification));
		assertEquals("OK", notification.actions[0].title.toString());
		// The service's own receiver must be registered for both power connected and disconnected;
		// destroying the service then clears the running flag.
		assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(wrapper -> wrapper.broadcastReceiver == service.receiver
				&& wrapper.intentFilter.hasAction(Intent.ACTION_POWER_CONNECTED) && wrapper.intentFilter.hasAction(Intent.ACTION_POWER_DISCONNECTED)));
		controller.destroy();
		assertFalse(ForegroundService.running);
	}

	@Test
	public void okActionTurnsTheNotificationsOff() throws Exception {
		Notification notification = shadowOf(startService(null).get()).getLastForegroundNotification();
		assertTrue(Phone.until(() -> notificationCall(0), 5000));
		// Deleting the log makes the next check see only the calls made after the OK action fires.
		Files.delete(Phone.ROOT.resolve("calls.log"));
		// Sending the action's PendingIntent stands in for the user tapping OK.
		notification.actions[0].actionIntent.send();
		assertTrue(Phone.until(() -> notificationCall(0), 5000));
	}

	@Test
	public void bootStartRelaunchesTheDaemon() {
		savedAsRunning();
		startService("boot");
		// The title changes to the running text only once the relaunched daemon reports back, so
		// this polls for up to 10 s.
		assertTrue(Phone.until(() -> "Running at Enable: 75, Disable: 80".equals(posted()), 10000));
		// Once the daemon is running, notifications are switched back on, shown by a call ending
		// in state 1.
		assertTrue(notificationCall(1));
		assertTrue(Files.exists(Phone.ROOT.resolve("sbin/ipc")));
		assertTrue(Phone.read(Phone.CONF).contains("trigger=/" + Phone.NODE));
	}

	@Test
	public void bootStartWithAFailedLaunch() throws Exception {
		savedAsRunning();
		// sbin/ipc is replaced by a script that only prints an error, so the relaunch fails; the
		// service then posts the message asking for a manual run.
		Phone.write("sbin/ipc", "#!/bin/sh\necho 'ipc: unknown device'\n");
		Phone.ROOT.resolve("sbin/ipc").toFile().setExecutable(true);
		startService("boot");
		assertTrue(Phone.until(() -> "There is some issue, Please run the app manually.".equals(posted()), 10000));
	}

	@Test
	public void bootStartWithoutRoot() throws Exception {
		savedAsRunning();
		// An empty deny file makes the boot start post the root-required title straight away,
		// without any polling.
		Phone.write("deny", "");
		startService("boot");
		assertEquals("Root permission required.", posted());
	}

	@Test
	public void bootReceiverStartsTheService() {
		// Both the standard boot action and the quick-boot action must start ForegroundService
		// with the action "boot"; Phone.run first lets each broadcast be delivered.
		for (String action : new String[] {Intent.ACTION_BOOT_COMPLETED, "android.intent.action.QUICKBOOT_POWERON"}) {
			app.sendBroadcast(new Intent(action));
			Phone.run(50);
			Intent started = shadowOf(app).getNextStartedService();
			assertEquals(ForegroundService.class.getName(), started.getComponent().getClassName());
			assertEquals("boot", started.getAction());
		}
		// Called directly with any other action, the receiver starts no service.
		new BootReceiver().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
		assertNull(shadowOf(app).getNextStartedService());
	}

	/** A plug change at this level, through the manifest's PluggedReceiver; true when the phone's stats were reset. */
	boolean plug(String action, int level) throws Exception {
		// The sticky battery intent goes out first, so the receiver sees this level and a status
		// matching the action; plugged is 0 and 300 tenths is 30.0 °C.
		Phone.send(Phone.battery(level, Intent.ACTION_POWER_CONNECTED.equals(action) ? BatteryManager.BATTERY_STATUS_CHARGING
				: BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 300));
		// Clearing the log limits the reset check to this plug change's calls.
		Files.deleteIfExists(Phone.ROOT.resolve("calls.log"));
		app.sendBroadcast(new Intent(action));
		// The notification's service call comes after any reset on the same shell.
		assertTrue(Phone.until(() -> Phone.calls().contains("service call"), 5000));
		return Phone.calls().contains("dumpsys batterystats --reset");
	}

	@Test
	public void pluggedReceiverResetsTheStatsByMode() throws Exception {
		// Mode 0 resets on connect only, mode 1 on disconnect only, as the first four checks show.
		prefs.edit().putBoolean("autoReset", true).putInt("autoResetMode", 0).apply();
		assertTrue(plug(Intent.ACTION_POWER_CONNECTED, 70));
		assertFalse(plug(Intent.ACTION_POWER_DISCONNECTED, 70));
		prefs.edit().putInt("autoResetMode", 1).apply();
		assertFalse(plug(Intent.ACTION_POWER_CONNECTED, 70));
		assertTrue(plug(Intent.ACTION_POWER_DISCONNECTED, 70));
		// With no saved mode, the checks below show a reset only on the disconnect at level 80,
		// not on the connect at 80 or the disconnect at 81.
		prefs.edit().remove("autoResetMode").apply();
		assertFalse(plug(Intent.ACTION_POWER_CONNECTED, 80));
		assertTrue(plug(Intent.ACTION_POWER_DISCONNECTED, 80));
		assertFalse(plug(Intent.ACTION_POWER_DISCONNECTED, 81));
		// With autoReset off, even the disconnect at 80 that reset before causes no reset.
		prefs.edit().putBoolean("autoReset", false).apply();
		assertFalse(plug(Intent.ACTION_POWER_DISCONNECTED, 80));
	}

	@Test
	public void pluggedReceiverUpdatesTheNotification() throws Exception {
		// Charging at 70, under the 80 % stop, makes the title name the disable point; at 80 it
		// switches to the 75 % point where charging resumes.
		plug(Intent.ACTION_POWER_CONNECTED, 70);
		assertTrue(Phone.until(() -> "Disabling charging at 80%".equals(posted()), 5000));
		assertTrue(notificationCall(1));
		plug(Intent.ACTION_POWER_CONNECTED, 80);
		assertTrue(Phone.until(() -> "Enabling charging at 75%".equals(posted()), 5000));
		// Unplugging switches notifications off with state 0 and brings back the plain thresholds
		// title.
		plug(Intent.ACTION_POWER_DISCONNECTED, 70);
		assertTrue(notificationCall(0));
		assertEquals("Enable: 75% Disable: 80%", posted());

		// With notifications cancelled and the notifications preference false, a plug change
		// followed by a second of looper time posts nothing under id 1.
		notifications.cancelAll();
		prefs.edit().putBoolean("notifications", false).apply();
		Phone.send(Phone.battery(70, BatteryManager.BATTERY_STATUS_CHARGING, 1, 300));
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		Phone.run(1000);
		assertNull(posted());
	}
}
