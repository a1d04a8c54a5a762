/*
 * Robolectric test of start-up: it sets up the device with the charger on AC and the level at 64,
 * starts MainActivity, and prints the view trees of the home and settings screens. It then checks
 * that the home screen shows "64%" and a "Start" button.
 */
package com.rensario.ccontrol;

import static org.junit.Assert.assertEquals;

import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the phone's part (its folder, its battery), then the app as the launcher starts it; prints both screens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@After
	public void tearDown() {
		Phone.stopDaemon();
	}

	@Test
	public void appStarts() throws Exception {
		Phone.reset(64);
		MainActivity activity = Phone.start(Phone.battery(64, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, 305)).get();

		System.out.println("== home screen");
		print(activity.homeFragment.getView());
		Phone.tap(activity, R.id.action_setting);
		System.out.println("== settings screen");
		print(activity.settingsFragment.getView());

		assertEquals("64%", activity.homeFragment.chargeText.getText().toString());
		assertEquals("Start", activity.homeFragment.actionButton.getText().toString());
	}

	/**
	 * Walks the tree depth first and prints only views that have an id, marking the ones that are
	 * not VISIBLE. An id whose top (package) byte is zero, such as a generated id, has no resource
	 * entry name to look up, so it is printed as "#" plus its number.
	 */
	static void print(View view) {
		if (view.getId() != View.NO_ID) {
			String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
			String name = view.getId() >>> 24 == 0 ? "#" + view.getId() : view.getResources().getResourceEntryName(view.getId());
			System.out.println(name + text + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
