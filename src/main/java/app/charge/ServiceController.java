package app.charge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;

import app.state.ConditionGate;
import app.state.StateNotifier;

import com.rensario.ccontrol.Receivers.PluggedReceiver;
import com.rensario.ccontrol.Services.ForegroundService;

import java.lang.reflect.Field;

public class ServiceController {
    /**
     * Listeners attach to and detach from this. updateForegroundService and the isRunning pref
     * both read its enabled flag.
     */
    public StateNotifier daemonState = new StateNotifier();
    public StateNotifier serviceState = new StateNotifier();
    public ConditionGate condition = new ConditionGate();
    public final e.a.a.c_2.d_2 shell;
    public final Context context;
    public final SharedPreferences prefs;
    public ChargeNotifier notifier;
    public boolean initialized;
    /**
     * Stays 0 when the reflection lookup below fails.
     */
    public int transactionCode;
    /**
     * Field defaults, kept until ConfigReader or the second constructor overwrites them.
     */
    public int enableThreshold = 75;
    public int disableThreshold = 80;

    // Runs the startup checks when root is available and sets the
    // install gate listener.
    public ServiceController(Context context) {
        e.a.a.c_2.a_2 builder = new e.a.a.c_2.a_2();
        builder.b = "su";
        this.shell = builder.a();
        this.context = context;
        this.prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        this.notifier = new ChargeNotifier(context);
        if (e.a.a.c_2.q.a()) {
            this.initialized = true;
            // Startup reads the running state and any existing ipc.conf thresholds; neither step
            // touches the install gate.
            this.shell.f("pgrep ipc", 0, new PgrepResultHandler(this));
            this.shell.f("test -e /data/adb/modules/IPControl/ipc.conf && echo 1 || echo 0", 0, new ConfigCheck(this));
            // This constructor wires the launch path that saves isRunning and pushes thresholds.
            this.condition.listener = new DaemonLauncher(this);
        }
        // Resolve the INotificationManager transaction code via reflection.
        try {
            // Takes the first nested class of INotificationManager; getInt(null) below reads the
            // field as a static one.
            Field f = Class.forName("android.app.INotificationManager").getDeclaredClasses()[0].getDeclaredField("TRANSACTION_setNotificationsEnabledForPackage");
            f.setAccessible(true);
            this.transactionCode = f.getInt(null);
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchFieldException ignored) {
        }
    }

    // Loads the thresholds from the given prefs and sets the install
    // gate listener; no startup checks and no notifier.
    public ServiceController(Context context, SharedPreferences prefs) {
        e.a.a.c_2.a_2 builder = new e.a.a.c_2.a_2();
        builder.b = "su";
        this.shell = builder.a();
        this.context = context;
        this.prefs = prefs;
        this.disableThreshold = prefs.getInt("disableAt", 80);
        // Thresholds come from the given prefs, falling back to 80 and 75.
        this.enableThreshold = prefs.getInt("enableAt", 75);
        // On this path a launch goes through DaemonLaunchListener, so no thresholds are pushed
        // afterwards.
        this.condition.listener = new DaemonLaunchListener(this);
        // Resolve the INotificationManager transaction code via reflection.
        try {
            Field f = Class.forName("android.app.INotificationManager").getDeclaredClasses()[0].getDeclaredField("TRANSACTION_setNotificationsEnabledForPackage");
            f.setAccessible(true);
            this.transactionCode = f.getInt(null);
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchFieldException ignored) {
        }
    }

    // Resets the install gate and runs the ipc binary, ipc.conf and
    // module.prop checks.
    public void startChecks() {
        // Flags are cleared first so the gate waits for all three new results before firing.
        this.condition.confWritten = false;
        this.condition.ipcInstalled = false;
        this.condition.modulePropWritten = false;
        // Looks for ipc in the saved directory, e.g. /sbin/ipc, falling back to /bin/ipc.
        this.shell.f("test -e /" + this.prefs.getString("IPCDirectory", "bin") + "/ipc && echo 1 || echo 0", 0, new IpcInstaller(this));
        // Creates the module directory before the two writers redirect into it; -p makes this
        // harmless when the directory exists.
        this.shell.e("mkdir -p /data/adb/modules/IPControl");
        this.shell.f("test -e /data/adb/modules/IPControl/ipc.conf && echo 1 || echo 0", 0, new ConfigWriter(this));
        this.shell.f("test -e /data/adb/modules/IPControl/module.prop && echo 1 || echo 0", 0, new ModulePropWriter(this));
    }

    // Recomputes whether the background service should be active,
    // on API 26+ starts or stops it directly, below API 26 toggles its receiver.
    public void updateForegroundService() {
        // Keep the background service only while the daemon is running and
        // auto-reset or notifications are enabled.
        boolean on = this.daemonState.enabled &&
                (this.prefs.getBoolean("autoReset", false) ||
                 this.prefs.getBoolean("notifications", true));
        // Below API 26 only PluggedReceiver is toggled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            ComponentName cn = new ComponentName(this.context, PluggedReceiver.class);
            this.context.getPackageManager().setComponentEnabledSetting(cn, on ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            return;
        }
        if (on) {
            // Skips a second start while ForegroundService.running is set.
            if (!ForegroundService.running) {
                this.context.startForegroundService(new Intent(this.context, ForegroundService.class));
            }
        } else {
            this.context.stopService(new Intent(this.context, ForegroundService.class));
        }
    }

    // Pushes the current thresholds to the daemon, saves them to user prefs,
    // and passes the current plug state to the notifier.
    public void pushThresholds() {
        // The disable threshold goes first, e.g. "ipc --update 80 75".
        this.shell.e("ipc --update " + this.disableThreshold + " " + this.enableThreshold);
        this.prefs.edit().putInt("enableAt", this.enableThreshold).apply();
        this.prefs.edit().putInt("disableAt", this.disableThreshold).apply();
        // Only AC and USB count as plugged; other sources such as wireless do not, and -1 means the
        // extra was missing.
        int plugged = this.context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)).getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        this.notifier.updateChargeStatus(plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB);
    }

    // Writes ipc.conf with the given control file and values, and stores
    // them in user prefs.
    public void saveControlConfig(String controlFile, String enableAt, String disableAt, boolean isCustomEnabled) {
        // Writes the current threshold fields, not values passed in, in the same layout
        // ConfigWriter uses.
        this.shell.e("printf 'automation=true\nthr_disable=" + this.disableThreshold + "\nthr_enable=" + this.enableThreshold + "\ntrigger=" + escapeQuotes(controlFile) + "\npos_val=" + escapeQuotes(enableAt) + "\nneg_val=" + escapeQuotes(disableAt) + "' > /data/adb/modules/IPControl/ipc.conf");
        this.prefs.edit().putString("CTRLFile", controlFile).apply();
        this.prefs.edit().putString("CTRLEnable", enableAt).apply();
        this.prefs.edit().putString("CTRLDisable", disableAt).apply();
        this.prefs.edit().putBoolean("isCustomEnabled", isCustomEnabled).apply();
    }

    // Escapes single quotes so a value stays inside a single-quoted shell string.
    static String escapeQuotes(String value) {
        // Example: it's becomes it'\''s, which closes the quote, adds a literal one and reopens
        // it. Null stays null.
        return value == null ? null : value.replace("'", "'\\''");
    }

}
