/*
 * Robolectric tests of the settings screen. Each test sets up the device through Phone, starts
 * MainActivity, and keeps the home fragment, the settings fragment's root view and the "prefs"
 * SharedPreferences, so it can check both what the screen shows and what got stored. The helpers
 * open settings from the toolbar, click a view and then let Phone run, and test visibility.
 * tapStart presses the home action button and waits for the daemon state to turn enabled; the
 * service and control-file tests call it before opening settings.
 */
package com.rensario.ccontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.battery.ui.MainFragment;

import com.google.android.material.button.MaterialButton;
import com.rensario.ccontrol.Receivers.BootReceiver;
import com.rensario.ccontrol.Services.ForegroundService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen, opened from the toolbar after the first run filled the control list. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Has no leading slash. setUp writes "1" to it, and controlFileList expects that saving the
	 * second radio entry stores it as "/" plus this path, with enable "1" and disable "0".
	 */
	static final String SECOND_NODE = "sys/devices/platform/battery/CCIChargerSwitch";

	MainActivity activity;
	MainFragment home;
	View settings;
	SharedPreferences prefs;
	Application app;

	@Before
	public void setUp() throws Exception {
		Phone.reset(64);
		Phone.write(SECOND_NODE, "1");
		// A static flag, so it is cleared before each test instead of keeping whatever an earlier
		// test left in it.
		ForegroundService.running = false;
		app = (Application) Phone.context();
		prefs = app.getSharedPreferences("prefs", Context.MODE_PRIVATE);
		// The 250 is read as tenths of a degree, as in Android's battery temperature extra;
		// temperatureToggle expects it to show as "25.0 °C".
		activity = Phone.start(Phone.battery(64, BatteryManager.BATTERY_STATUS_CHARGING, 1, 250)).get();
		home = activity.homeFragment;
		// The settings root is captured here, before the fragment is shown, and every helper below
		// looks its views up in it.
		settings = activity.settingsFragment.getView();
	}

	@After
	public void tearDown() {
		Phone.stopDaemon();
	}

	/**
	 * Asserts visibility so that a test stops at once if the toolbar action does not bring up the
	 * settings fragment.
	 */
	void openSettings() {
		Phone.tap(activity, R.id.action_setting);
		assertTrue(activity.settingsFragment.isVisible());
	}

	/**
	 * The enabled flag is polled for up to 10000 rather than read once, and the assertion fails if
	 * it never turns true in that time.
	 */
	void tapStart() {
		home.actionButton.performClick();
		assertTrue(Phone.until(() -> home.controller.daemonState.enabled, 10000));
	}

	/**
	 * Gives Phone.run 50 after the click, so that work the click schedules is handled before the
	 * caller asserts.
	 */
	void tap(int id) {
		settings.findViewById(id).performClick();
		Phone.run(50);
	}

	/**
	 * Only VISIBLE counts, so both INVISIBLE and GONE give false.
	 */
	boolean shows(int id) {
		return settings.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void bootSwitch() {
		openSettings();
		ComponentName boot = new ComponentName(activity, BootReceiver.class);
		PackageManager packageManager = activity.getPackageManager();
		assertTrue(((android.widget.CompoundButton) settings.findViewById(R.id.bootSwitch)).isChecked());
		// Turning the switch off must disable BootReceiver with DONT_KILL_APP; turning it on again
		// must enable it.
		tap(R.id.bootSwitch);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packageManager.getComponentEnabledSetting(boot));
		assertEquals(PackageManager.DONT_KILL_APP, shadowOf(packageManager).getComponentEnabledSettingFlags(boot));
		tap(R.id.bootSwitch);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packageManager.getComponentEnabledSetting(boot));
	}

	@Test
	public void infoAboutAndPayPal() {
		openSettings();
		tap(R.id.infoIB);
		assertTrue(shows(R.id.infoTV));
		// The info text closes when it is tapped itself, while the about text is toggled by
		// tapping its frame.
		tap(R.id.infoTV);
		assertFalse(shows(R.id.infoTV));
		tap(R.id.aboutFrame);
		assertTrue(shows(R.id.aboutTV));
		tap(R.id.aboutFrame);
		assertFalse(shows(R.id.aboutTV));
		java.util.ArrayList<View> found = new java.util.ArrayList<>();
		// The donate entry is found by its string text rather than by an id, and the first match
		// is clicked.
		settings.findViewsWithText(found, activity.getString(R.string.donate_paypal), View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		assertEquals("http://paypal.me/ExampleDeveloper", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void temperatureToggle() {
		openSettings();
		assertEquals("25.0 °C", home.chargeTempText.getText().toString());
		// Each toggle flips "fahrenheit" and reformats the home text right away: 25 °C × 9/5 + 32
		// = 77.0 °F. Each read passes a default opposite to the expected value, so a missing key
		// fails.
		tap(R.id.temperatureToggle);
		assertTrue(prefs.getBoolean("fahrenheit", false));
		assertEquals("77.0 °F", home.chargeTempText.getText().toString());
		tap(R.id.temperatureToggle);
		assertFalse(prefs.getBoolean("fahrenheit", true));
		assertEquals("25.0 °C", home.chargeTempText.getText().toString());
	}

	@Test
	public void notificationAndAutoResetSwitchesRecomputeTheService() {
		tapStart();
		openSettings();
		// Clears the services started so far, including the one from tapStart, so the checks below
		// only see starts and stops caused by the switches.
		shadowOf(app).clearStartedServices();
		assertFalse(shows(R.id.darkModeTG));
		tap(R.id.notificationSwitch);
		assertFalse(prefs.getBoolean("notifications", true));
		assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// As traced here, the service runs while either switch is on: notifications off stops it,
		// auto-reset on starts it again and shows darkModeTG, auto-reset off stops it, and
		// notifications on starts it.
		tap(R.id.autoResetSwitch);
		assertTrue(prefs.getBoolean("autoReset", false));
		assertTrue(shows(R.id.darkModeTG));
		assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		tap(R.id.autoResetSwitch);
		assertFalse(shows(R.id.darkModeTG));
		assertNotNull(shadowOf(app).getNextStoppedService());
		tap(R.id.notificationSwitch);
		assertTrue(prefs.getBoolean("notifications", false));
		assertNotNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void autoResetMode() {
		openSettings();
		tap(R.id.autoResetSwitch);
		MaterialButton atLimit = settings.findViewById(R.id.btnReachLimit);
		MaterialButton pluggedIn = settings.findViewById(R.id.btnPluggedIn);
		// Turning auto-reset on selects "reach limit" at first. The selected button takes the
		// 0xFFECE800 text colour, and the others take the theme's fontMain colour, which is
		// resolved with references followed so that data holds the colour itself.
		assertTrue(atLimit.isChecked());
		assertEquals(0xFFECE800, atLimit.getCurrentTextColor());
		TypedValue fontMain = new TypedValue();
		activity.getTheme().resolveAttribute(R.attr.fontMain, fontMain, true);

		tap(R.id.btnPluggedIn);
		// Stored modes: plugged in 0, plug out 1, reach limit 2. The default of -1 makes a missing
		// key fail.
		assertEquals(0, prefs.getInt("autoResetMode", -1));
		assertEquals(0xFFECE800, pluggedIn.getCurrentTextColor());
		assertEquals(fontMain.data, atLimit.getCurrentTextColor());
		tap(R.id.btnPlugOut);
		assertEquals(1, prefs.getInt("autoResetMode", -1));
		assertEquals(fontMain.data, pluggedIn.getCurrentTextColor());
		tap(R.id.btnReachLimit);
		assertEquals(2, prefs.getInt("autoResetMode", -1));
	}

	@Test
	public void controlFileList() {
		tapStart();
		openSettings();
		RadioGroup group = settings.findViewById(R.id.controlFileRG);
		// Radio ids run from 1, and the third entry, id 3, is the custom file; id 1 starts
		// checked.
		assertEquals(3, group.getChildCount());
		assertEquals("Custom control file", ((RadioButton) group.getChildAt(2)).getText().toString());
		assertEquals(1, group.getCheckedRadioButtonId());
		// Choosing an entry other than the checked one shows the save/cancel wrap, and choosing
		// the checked one again hides it. Cancel goes back to id 1.
		group.findViewById(2).performClick();
		assertTrue(shows(R.id.buttonWrap));
		group.findViewById(1).performClick();
		assertFalse(shows(R.id.buttonWrap));
		group.findViewById(2).performClick();
		tap(R.id.btnCancel);
		assertEquals(1, group.getCheckedRadioButtonId());
		assertFalse(shows(R.id.buttonWrap));

		group.findViewById(2).performClick();
		// Saving stores the node with a leading slash, its values and the radio id, and shows a
		// toast. The written config is then polled for up to 5000 until it holds the trigger,
		// pos_val and neg_val lines.
		tap(R.id.btnSave);
		assertEquals("/" + SECOND_NODE, prefs.getString("CTRLFile", null));
		assertEquals("1", prefs.getString("CTRLEnable", null));
		assertEquals("0", prefs.getString("CTRLDisable", null));
		assertFalse(prefs.getBoolean("isCustomEnabled", true));
		assertEquals(2, prefs.getInt("SelectedRadio", 0));
		assertTrue(((TextView) settings.findViewById(R.id.cFileInfoTV)).getText().toString().startsWith("/" + SECOND_NODE));
		assertEquals("Successful", ShadowToast.getTextOfLatestToast());
		assertTrue(Phone.until(() -> Phone.read(Phone.CONF).contains("trigger=/" + SECOND_NODE + "\npos_val=1\nneg_val=0"), 5000));
	}

	@Test
	public void customControlFile() {
		openSettings();
		RadioGroup group = settings.findViewById(R.id.controlFileRG);
		RadioButton custom = group.findViewById(3);
		// Picking the custom entry first shows a warning after a delay, so Phone.run is given 400
		// before the dialog is fetched. Going back closes it and restores id 1.
		custom.performClick();
		Phone.run(400);
		Dialog warning = ShadowDialog.getLatestDialog();
		warning.findViewById(R.id.dialogGoBackTV).performClick();
		assertFalse(warning.isShowing());
		assertEquals(1, group.getCheckedRadioButtonId());

		custom.performClick();
		Phone.run(400);
		// Accepting the warning records isTermsAccepted and opens the editor. Saving it with empty
		// fields only shows the emptyField toast and stores nothing.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogUnderstandTV).performClick();
		assertTrue(prefs.getBoolean("isTermsAccepted", false));
		Dialog editor = ShadowDialog.getLatestDialog();
		editor.findViewById(R.id.btnSave).performClick();
		assertEquals(activity.getString(R.string.emptyField), ShadowToast.getTextOfLatestToast());
		assertFalse(prefs.contains("CustomFile"));
		editor.findViewById(R.id.btnCancel).performClick();
		assertFalse(editor.isShowing());
		assertEquals(1, group.getCheckedRadioButtonId());

		// Once the terms are accepted, no warning comes first: the latest dialog is the editor
		// itself.
		custom.performClick();
		Phone.run(400);
		editor = ShadowDialog.getLatestDialog();
		((EditText) editor.findViewById(R.id.controlFileET)).setText("/sys/class/power_supply/battery/custom");
		((TextView) editor.findViewById(R.id.dialogEnableET)).setText("0");
		((TextView) editor.findViewById(R.id.dialogDisableET)).setText("1");
		// Swap exchanges the two values, so the typed 0/1 becomes 1/0 before saving.
		editor.findViewById(R.id.swapIV).performClick();
		assertEquals("1", ((TextView) editor.findViewById(R.id.dialogEnableET)).getText().toString());
		assertEquals("0", ((TextView) editor.findViewById(R.id.dialogDisableET)).getText().toString());
		editor.findViewById(R.id.btnSave).performClick();
		assertFalse(editor.isShowing());
		assertTrue(prefs.getBoolean("isCustomSet", false));
		assertEquals("/sys/class/power_supply/battery/custom", prefs.getString("CustomFile", null));
		assertEquals("1", prefs.getString("CustomEnable", null));
		assertEquals("0", prefs.getString("CustomDisable", null));
		// After a save, the radio label carries the path and the save/cancel wrap shows, because
		// the selection is not yet applied.
		assertTrue(custom.getText().toString().startsWith("Custom: /sys/class/power_supply/battery/custom"));
		assertTrue(shows(R.id.buttonWrap));

		custom.performClick();
		// A single click on the already-chosen custom entry opens nothing, even after 1100. Two
		// clicks in a row open a new editor, and cancelling that one keeps id 3 checked.
		Phone.run(1100);
		assertSame(editor, ShadowDialog.getLatestDialog());
		custom.performClick();
		custom.performClick();
		Dialog reopened = ShadowDialog.getLatestDialog();
		assertNotSame(editor, reopened);
		assertTrue(reopened.isShowing());
		reopened.findViewById(R.id.btnCancel).performClick();
		assertEquals(3, group.getCheckedRadioButtonId());

		// Applying the selection copies the custom file and values into the CTRL keys and sets
		// isCustomEnabled.
		tap(R.id.btnSave);
		assertEquals("/sys/class/power_supply/battery/custom", prefs.getString("CTRLFile", null));
		assertEquals("1", prefs.getString("CTRLEnable", null));
		assertTrue(prefs.getBoolean("isCustomEnabled", false));
	}
}
