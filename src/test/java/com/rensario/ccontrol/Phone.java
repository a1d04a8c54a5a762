package com.rensario.ccontrol;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Comparator;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The phone folder of stubs/device, the battery Robolectric lacks, and the main looper in step with real time. */
final class Phone {
	static final Path ROOT = Paths.get(System.getenv("DEVICE_ROOT"));
	static final String NODE = "sys/class/power_supply/battery/charging_enabled";
	static final String CONF = "data/adb/modules/IPControl/ipc.conf";

	/** A fresh phone folder with one known charging control node, enabled, at this capacity. */
	static void reset(int capacity) throws IOException {
		stopDaemon();
		if (Files.exists(ROOT)) {
			try (Stream<Path> paths = Files.walk(ROOT)) {
				paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
		write(NODE, "1");
		write("sys/class/power_supply/battery/capacity", String.valueOf(capacity));
	}

	static void write(String path, String text) throws IOException {
		Path file = ROOT.resolve(path);
		Files.createDirectories(file.getParent());
		Files.write(file, text.getBytes(StandardCharsets.UTF_8));
	}

	static String read(String path) {
		try {
			return new String(Files.readAllBytes(ROOT.resolve(path)), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return "";
		}
	}

	/** The lines dumpsys and service were called with. */
	static String calls() {
		return read("calls.log");
	}

	/** Ends a daemon a test started, and waits until pgrep no longer sees it (nor its zombies). */
	static void stopDaemon() {
		try {
			new ProcessBuilder("pkill", "-x", "ipc").start().waitFor();
			for (int i = 0; i < 100 && new ProcessBuilder("pgrep", "-x", "ipc").start().waitFor() == 0; i++) {
				Thread.sleep(100);
			}
		} catch (IOException | InterruptedException ignored) {
		}
	}

	/** ACTION_BATTERY_CHANGED as the phone keeps it: sent sticky by send, or by start. */
	static Intent battery(int level, int status, int plugged, int temperature) {
		Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
		intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
		intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
		intent.putExtra(BatteryManager.EXTRA_STATUS, status);
		intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
		intent.putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature);
		return intent;
	}

	static void send(Intent battery) {
		context().sendStickyBroadcast(battery);
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper in step with real time until the condition holds; false after the timeout. */
	static boolean until(BooleanSupplier condition, long timeoutMillis) {
		long last = System.currentTimeMillis();
		long end = last + timeoutMillis;
		while (true) {
			long now = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(1, now - last)));
			last = now;
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/** Taps a toolbar menu item as a person would. */
	static void tap(MainActivity activity, int itemId) {
		((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.myToolbar)).getMenu().performIdentifierAction(itemId, 0);
		run(100);
	}

	static void run(long millis) {
		until(() -> false, millis);
	}

	/**
	 * MainActivity from the manifest's launcher intent, past the splash and (on a first run) the
	 * setup. A phone hands the sticky battery intent to a new receiver a moment after it
	 * registers, Robolectric inside registerReceiver, before the splash's fragments have views:
	 * so the battery is sent right after the splash registers its receiver. The phone reports the
	 * current in microamperes: 1200000 while the battery charges, -450000 otherwise.
	 */
	static ActivityController<MainActivity> start(Intent battery) throws ClassNotFoundException {
		Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		@SuppressWarnings("unchecked")
		Class<MainActivity> type = (Class<MainActivity>) Class.forName(launch.getComponent().getClassName());
		ActivityController<MainActivity> controller = Robolectric.buildActivity(type, launch).setup();
		MainActivity activity = controller.get();
		until(() -> activity.chargeReceiver != null, 5000);
		send(battery);
		boolean charging = battery.getIntExtra(BatteryManager.EXTRA_STATUS, 0) == BatteryManager.BATTERY_STATUS_CHARGING;
		shadowOf((BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE))
				.setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, charging ? 1200000 : -450000);
		until(() -> activity.homeFragment != null && activity.homeFragment.actionButton != null
				&& activity.homeFragment.getView().findViewById(R.id.loadMCV) != null
				&& ((android.view.ViewGroup) activity.homeFragment.getView().findViewById(R.id.loadMCV)).getChildCount() == 1, 15000);
		run(300);
		return controller;
	}
}
