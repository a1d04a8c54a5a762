/*
 * Robolectric tests that launch MainActivity through Phone.start on a freshly reset phone folder
 * and exercise the home screen. They cover battery readouts, back presses, the toolbar menu,
 * first-run setup, the no-root path, starting and stopping the daemon, threshold changes, stats
 * reset and the ad shown after the splash. Results are read from widgets, saved preferences, the
 * control database and files the daemon writes under the phone folder. Shell or daemon work is
 * awaited with Phone.until, and tearDown stops any daemon so the next reset starts clean.
 */
package com.rensario.ccontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.BatteryManager;
import android.view.ViewGroup;
import android.widget.SeekBar;

import app.battery.ui.MainFragment;
import app.charge.ControlDatabase;

import com.rensario.ccontrol.Receivers.BootReceiver;
import com.rensario.ccontrol.Services.ForegroundService;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The home screen and the main activity, run from the start on the phone folder. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * Web store page prefix; the review and companion links fall back to it when no activity takes
	 * a market: link.
	 */
	static final String STORE = "https://play.google.com/store/apps/details?id=";
	/**
	 * Extra control node paths, written only by firstRunSetsUpThePhone to check that setup finds
	 * every node present.
	 */
	static final String SECOND_NODE = "sys/devices/platform/battery/CCIChargerSwitch";
	static final String HUAWEI_NODE = "sys/devices/platform/huawei_charger/enable_charger";

	MainActivity activity;
	MainFragment home;
	SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		Phone.reset(64);
		ForegroundService.running = false;
		// The same private "prefs" file the app reads, so tests can both preset values and check
		// what the app saved.
		prefs = Phone.context().getSharedPreferences("prefs", Context.MODE_PRIVATE);
	}

	@After
	public void tearDown() {
		Phone.stopDaemon();
	}

	void start(int level, int status) throws Exception {
		// plugged is 1 only for a charging status; 305 tenths of a degree is the 30.5 °C shown in
		// the readout.
		activity = Phone.start(Phone.battery(level, status, status == BatteryManager.BATTERY_STATUS_CHARGING ? 1 : 0, 305)).get();
		home = activity.homeFragment;
	}

	void startCharging() throws Exception {
		start(64, BatteryManager.BATTERY_STATUS_CHARGING);
	}

	/** Start, and wait until the daemon answers. */
	void tapStart() {
		home.actionButton.performClick();
		// Polls for up to 10 s until the daemon state reports enabled or the home screen flags an
		// error; callers then assert which one happened.
		assertTrue(Phone.until(() -> home.controller.daemonState.enabled || home.hasError, 10000));
	}

	@Test
	public void batteryAndCurrentReadout() throws Exception {
		startCharging();
		// Phone.start sent level 64 with scale 100, shown as 64 %.
		assertEquals("64%", home.chargeText.getText().toString());
		assertEquals(64, home.batteryMeter.chargeLevel);
		assertEquals("Charging", home.chargeStatusText.getText().toString());
		assertEquals("30.5 °C", home.chargeTempText.getText().toString());
		BatteryManager batteryManager = (BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE);
		// The value is in microamperes, so 1500000 shows as +1500mA after just over a second of
		// looper time.
		shadowOf(batteryManager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, 1500000);
		Phone.run(1100);
		assertEquals("+1500mA", home.chargeSpeedText.getText().toString());

		// Setting fahrenheit switches the unit: 30.5 °C × 9/5 + 32 = 86.9 °F.
		prefs.edit().putBoolean("fahrenheit", true).apply();
		shadowOf(batteryManager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, 350);
		// A discharging status at 63 changes the level, status and current readouts; with the
		// current set to 350 the readout shows -350mA.
		Phone.send(Phone.battery(63, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 305));
		Phone.run(1100);
		assertEquals("63%", home.chargeText.getText().toString());
		assertEquals("Discharging", home.chargeStatusText.getText().toString());
		assertEquals("86.9 °F", home.chargeTempText.getText().toString());
		assertEquals("-350mA", home.chargeSpeedText.getText().toString());
	}

	@Test
	public void backPresses() throws Exception {
		startCharging();
		// The first press only shows the toast; after 2100 ms the backPressed flag has cleared, so
		// the next press again counts as a first press.
		activity.onBackPressed();
		assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
		Phone.run(2100);
		assertFalse(activity.backPressed);
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		// A second press within the window finishes the activity.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backOnSettingsShowsHome() throws Exception {
		startCharging();
		Phone.tap(activity, R.id.action_setting);
		// Back on the settings screen returns to home instead of exiting, and the toolbar icon
		// goes back to the settings gear.
		activity.onBackPressed();
		Phone.run(100);
		assertTrue(home.isVisible());
		assertFalse(activity.settingsFragment.isVisible());
		assertEquals(R.drawable.ic_settings, shadowOf(activity.settingsItem.getIcon()).getCreatedFromResId());
	}

	@Test
	public void toolbarMenu() throws Exception {
		startCharging();
		// The settings item toggles between the two fragments and swaps its icon to match.
		Phone.tap(activity, R.id.action_setting);
		assertTrue(activity.settingsFragment.isVisible());
		assertFalse(home.isVisible());
		assertEquals(R.drawable.ic_home, shadowOf(activity.settingsItem.getIcon()).getCreatedFromResId());
		Phone.tap(activity, R.id.action_setting);
		assertTrue(home.isVisible());
		assertEquals(R.drawable.ic_settings, shadowOf(activity.settingsItem.getIcon()).getCreatedFromResId());

		// Share opens a chooser that wraps a text intent carrying the app's web store link.
		Phone.tap(activity, R.id.action_share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(STORE + "com.rensario.ccontrol", share.getStringExtra(Intent.EXTRA_TEXT));

		Phone.tap(activity, R.id.action_contact);
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());

		// Review first tries a market: link; once onlyBrowserFor leaves that link unresolved, the
		// second tap falls back to the web store page.
		Phone.tap(activity, R.id.action_review);
		assertEquals("market://details?id=com.rensario.ccontrol", shadowOf(activity).getNextStartedActivity().getDataString());
		onlyBrowserFor(STORE + "com.rensario.ccontrol");
		Phone.tap(activity, R.id.action_review);
		assertEquals(STORE + "com.rensario.ccontrol", shadowOf(activity).getNextStartedActivity().getDataString());

		Phone.tap(activity, R.id.action_exit);
		assertTrue(activity.isFinishing());
	}

	/** No store app: only a browser takes this page, so a market: link finds no activity. */
	void onlyBrowserFor(String page) {
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "browser.Main";
		shadowOf(Phone.context().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
		// checkActivities(true) makes startActivity throw when no activity resolves the intent,
		// which is what triggers the app's web fallback.
		shadowOf(activity.getApplication()).checkActivities(true);
	}

	@Test
	public void firstRunSetsUpThePhone() throws Exception {
		// Both extra nodes are written before the first launch, so setup finds three nodes in all.
		Phone.write(HUAWEI_NODE, "1");
		Phone.write(SECOND_NODE, "1");
		startCharging();
		String calls = Phone.calls();
		// Setup whitelists the app from device idle, makes the notification call and enables the
		// boot receiver.
		assertTrue(calls, calls.contains("dumpsys deviceidle whitelist +com.rensario.ccontrol"));
		assertTrue(calls, calls.contains("service call notification"));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				activity.getPackageManager().getComponentEnabledSetting(new ComponentName(activity, BootReceiver.class)));
		// Every node the phone holds, the first, a listed one and a late one of the known list, is found once.
		try (Cursor rows = new ControlDatabase(activity).getReadableDatabase().rawQuery("select controlFile from ControlFileTable", null)) {
			// The node rows come back in this order: the phone's default node, then HUAWEI_NODE,
			// then SECOND_NODE.
			assertEquals(3, rows.getCount());
			rows.moveToFirst();
			assertEquals("/" + Phone.NODE, rows.getString(0));
			rows.moveToNext();
			assertEquals("/" + HUAWEI_NODE, rows.getString(0));
			rows.moveToNext();
			assertEquals("/" + SECOND_NODE, rows.getString(0));
		}
		// The first node found becomes the saved control node, with '1' stored for enabling, '0'
		// for disabling and sbin as the ipc directory.
		assertEquals("/" + Phone.NODE, prefs.getString("CTRLFile", null));
		assertEquals("1", prefs.getString("CTRLEnable", null));
		assertEquals("0", prefs.getString("CTRLDisable", null));
		assertEquals("sbin", prefs.getString("IPCDirectory", null));
		assertTrue(prefs.getBoolean("isCTRLSet", false));
		// Before anything is saved, the home screen shows the default thresholds of 80 to stop and
		// 75 to start.
		assertEquals("80", home.stopChargingText.getText().toString());
		assertEquals("75", home.startChargingText.getText().toString());
		assertEquals(1, ((ViewGroup) home.getView().findViewById(R.id.loadMCV)).getChildCount());
		assertEquals(4, ((ViewGroup) activity.settingsFragment.getView().findViewById(R.id.controlFileRG)).getChildCount());
	}

	@Test
	public void noRootOffersTheCompanionApp() throws Exception {
		// The empty deny file leads to the root-required status, a dimmed and disabled reset
		// button, and an action button that offers another app instead of Start.
		Phone.write("deny", "");
		startCharging();
		assertEquals("Root permission required.", home.statusIconText.getText().toString());
		assertEquals(0.5f, home.resetStatsButton.getAlpha(), 0);
		assertFalse(home.resetStatsButton.isEnabled());
		assertEquals("Try Battery Alarm", home.actionButton.getText().toString());

		// Cancel closes the dialog; confirming on a fresh dialog opens the companion app's market:
		// link, and with onlyBrowserFor in place it opens its web page instead.
		home.actionButton.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.cancelTV).performClick();
		assertFalse(dialog.isShowing());
		home.actionButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogUnderstandTV).performClick();
		assertEquals("market://details?id=com.example.companion", shadowOf(activity).getNextStartedActivity().getDataString());
		onlyBrowserFor(STORE + "com.example.companion");
		home.actionButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogUnderstandTV).performClick();
		assertEquals(STORE + "com.example.companion", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void startAndStop() throws Exception {
		// Capacity 85 is above the 80 % stop, so a running daemon must switch charging off.
		Phone.write("sys/class/power_supply/battery/capacity", "85");
		startCharging();
		tapStart();
		// Starting installs ipc, writes the daemon config naming the node, creates the module,
		// saves isRunning and starts ForegroundService.
		assertTrue(Files.exists(Phone.ROOT.resolve("sbin/ipc")));
		assertTrue(Phone.read(Phone.CONF).contains("trigger=/" + Phone.NODE));
		assertTrue(Phone.read("data/adb/modules/IPControl/module.prop").contains("id=IPControl"));
		assertTrue(prefs.getBoolean("isRunning", false));
		assertEquals("Stop", home.actionButton.getText().toString());
		assertEquals(R.drawable.button_red_solid, shadowOf(home.actionButton.getBackground()).getCreatedFromResId());
		Intent service = shadowOf(activity.getApplication()).getNextStartedService();
		assertEquals(ForegroundService.class.getName(), service.getComponent().getClassName());
		// The daemon holds charging off at 85 % against a stop at 80 %.
		assertTrue(Phone.until(() -> Phone.read(Phone.NODE).equals("0"), 8000));

		// Stop must set the node back to 1, save isRunning as false and stop the service; 2.5 s
		// later the node must still read 1.
		home.actionButton.performClick();
		assertTrue(Phone.until(() -> Phone.read(Phone.NODE).equals("1"), 5000));
		// The default of true makes this pass only when isRunning is stored as false, not merely
		// absent.
		assertFalse(prefs.getBoolean("isRunning", true));
		assertEquals(ForegroundService.class.getName(), shadowOf(activity.getApplication()).getNextStoppedService().getComponent().getClassName());
		assertEquals("Start", home.actionButton.getText().toString());
		Phone.run(2500);
		assertEquals("1", Phone.read(Phone.NODE));
	}

	@Test
	public void failedLaunchShowsTheIssue() throws Exception {
		// A script that only prints an error stands in for ipc, so the launch fails.
		Phone.write("sbin/ipc", "#!/bin/sh\necho 'ipc: unknown device'\n");
		Phone.ROOT.resolve("sbin/ipc").toFile().setExecutable(true);
		startCharging();
		tapStart();
		// The failure shows as a status message, and isRunning is not stored as true.
		assertEquals("There is some issue...", home.statusIconText.getText().toString());
		assertFalse(prefs.getBoolean("isRunning", true));
	}

	@Test
	public void thresholdsAreApplied() throws Exception {
		startCharging();
		tapStart();
		SeekBar.OnSeekBarChangeListener stop = shadowOf(home.stopSeekBar).getOnSeekBarChangeListener();
		stop.onStartTrackingTouch(home.stopSeekBar);
		// Each bar's text is its progress plus an offset: stop shows progress + 40, so 30 gives
		// 70. Start shows progress + 30, and drops from 75 to 69 (progress 39), one under the new
		// stop.
		home.stopSeekBar.setProgress(30);
		stop.onStopTrackingTouch(home.stopSeekBar);
		assertEquals(39, home.startSeekBar.getProgress());
		assertEquals("70", home.stopChargingText.getText().toString());
		assertEquals("69", home.startChargingText.getText().toString());

		// Apply writes both thresholds into the daemon config and the prefs, and the status line
		// shows them.
		home.applyButton.performClick();
		assertTrue(Phone.until(() -> Phone.read(Phone.CONF).contains("thr_disable=70\nthr_enable=69"), 5000));
		assertEquals(70, prefs.getInt("disableAt", 0));
		assertEquals(69, prefs.getInt("enableAt", 0));
		assertEquals("Enable 69, Disable 70", home.statusIconText.getText().toString());
	}

	@Test
	public void resetBatteryStats() throws Exception {
		startCharging();
		home.resetStatsButton.performClick();
		assertTrue(Phone.until(() -> "Battery stats reset.".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertTrue(Phone.calls().contains("dumpsys batterystats --reset"));
	}

	@Test
	public void startingAgainReadsTheRunningDaemon() throws Exception {
		// Prefs mark setup as done, the config holds 85/70, and the bundled ipc is copied in and
		// launched through su, so a daemon is already running when the activity starts.
		prefs.edit().putBoolean("isCTRLSet", true).putString("IPCDirectory", "sbin").apply();
		Phone.write(Phone.CONF, "automation=true\nthr_disable=85\nthr_enable=70\ntrigger=/" + Phone.NODE + "\npos_val=1\nneg_val=0\n");
		Files.createDirectories(Phone.ROOT.resolve("sbin"));
		Files.copy(Paths.get("src/main/assets/ipc"), Phone.ROOT.resolve("sbin/ipc"), StandardCopyOption.REPLACE_EXISTING);
		Process launch = new ProcessBuilder("su").start();
		launch.getOutputStream().write("/sbin/ipc --daemon launch\n".getBytes());
		launch.getOutputStream().close();
		launch.waitFor();

		startCharging();
		// The home screen reads the running daemon's config: 85 - 40 = progress 45 and 70 - 30 =
		// progress 40, and it saves both values along with isRunning.
		assertEquals(45, home.stopSeekBar.getProgress());
		assertEquals(40, home.startSeekBar.getProgress());
		assertEquals(85, prefs.getInt("disableAt", 0));
		assertEquals(70, prefs.getInt("enableAt", 0));
		assertTrue(prefs.getBoolean("isRunning", false));
		assertEquals("Stop", home.actionButton.getText().toString());
		assertEquals("Enable 70, Disable 85", home.statusIconText.getText().toString());
	}

	@Test
	public void adLoadsAfterTheSplash() throws Exception {
		startCharging();
		// The ad load is only seen as an "AdLoaded" log line under this tag; afterwards the splash
		// frame must be gone from the layout.
		assertTrue(ShadowLog.getLogsForTag("########").stream().anyMatch(log -> log.msg.equals("AdLoaded")));
		assertNull(activity.findViewById(R.id.splashFrame));
	}
}
