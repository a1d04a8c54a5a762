/*
 * Main screen of the battery control UI. It wires the charge-status views to the activity's
 * ServiceController, maps the controller's enable and disable thresholds onto two seek bars, and
 * binds the action, apply and reset buttons. onViewCreated fills the view fields first, because
 * every other method reads them. An error found there, such as missing root, sets hasError through
 * showError, which stops any later button binding. On the first run it issues setup commands,
 * starts RootCheckTask on a new thread and returns without binding the buttons.
 */
package app.battery.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.charge.ControlDatabase;
import app.charge.ServiceController;

import com.google.android.material.card.MaterialCardView;
import com.rensario.ccontrol.MainActivity;
import com.rensario.ccontrol.R;
import com.rensario.ccontrol.Receivers.BootReceiver;

import eo.view.batterymeter.BatteryMeterView;

import java.util.Arrays;
import java.util.Locale;

public class MainFragment extends Fragment {
    public final MainActivity activity;
    /**
     * This is the same object as the activity's rootWatcher, so threshold changes made by the seek
     * listeners are seen by every holder of the controller.
     */
    public final ServiceController controller;
    public final ControlDatabase databaseHelper;
    /**
     * This is the same "prefs" file that SettingsFragment opens. Its isCTRLSet flag chooses the
     * first-run path.
     */
    public final SharedPreferences prefs;
    public TextView resetStatsButton;
    public BatteryMeterView batteryMeter;
    public TextView chargeStatusText;
    public TextView chargeSpeedText;
    public TextView chargeTempText;
    public TextView statusIconText;
    public TextView actionButton;
    public TextView applyButton;
    public TextView chargeText;
    public SeekBar startSeekBar;
    public SeekBar stopSeekBar;
    public TextView startChargingText;
    public TextView stopChargingText;
    /**
     * Set by showError and never cleared within this class. bindButtons and both seek listeners
     * check it.
     */
    public boolean hasError;
    public boolean isCharging;

    public MainFragment(MainActivity activity) {
        this.activity = activity;
        controller = activity.rootWatcher;
        databaseHelper = new ControlDatabase(activity);
        prefs = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        resetStatsButton = view.findViewById(R.id.btnResetBatteryStats);
        batteryMeter = view.findViewById(R.id.batteryMeterView);
        chargeStatusText = view.findViewById(R.id.chargeStatusTV);
        chargeSpeedText = view.findViewById(R.id.chargeSpeedTV);
        chargeTempText = view.findViewById(R.id.chargeTempTV);
        statusIconText = view.findViewById(R.id.statusIconTV);
        actionButton = view.findViewById(R.id.btnAction);
        applyButton = view.findViewById(R.id.btnApply);
        chargeText = view.findViewById(R.id.chargeTV);
        // Both state listeners are installed before any error check, so state changes reach this
        // fragment even while it shows an error. Each assignment replaces whatever listener that
        // state held.
        controller.daemonState.listener = new StatusListener(this);
        controller.serviceState.listener = new ErrorStatusListener(this);
        startSeekBar = view.findViewById(R.id.startChargingSeekBar);
        stopSeekBar = view.findViewById(R.id.stopChargingSeekBar);
        startChargingText = view.findViewById(R.id.startChargingTV);
        stopChargingText = view.findViewById(R.id.stopChargingTV);
        // Progress is set before the change listeners below are attached, so no clamping runs, and
        // the labels are written directly. For example, disableThreshold 80 gives stop progress
        // 40, and enableThreshold 75 gives start progress 45.
        stopSeekBar.setProgress(controller.disableThreshold - 40);
        stopChargingText.setText(String.format(Locale.ENGLISH, "%d", controller.disableThreshold));
        startSeekBar.setProgress(controller.enableThreshold - 30);
        startChargingText.setText(String.format(Locale.ENGLISH, "%d", controller.enableThreshold));
        stopSeekBar.setOnSeekBarChangeListener(new StopSeekListener(this));
        startSeekBar.setOnSeekBarChangeListener(new StartSeekListener(this));
        // Root is checked first. Without it, the reset button is greyed out and disabled, and the
        // ABI check is skipped.
        if (!controller.initialized) {
            resetStatsButton.setAlpha(0.5f);
            resetStatsButton.setEnabled(false);
            showError("<font color='Red'>Root permission required.</font>");
        } else if (!Arrays.toString(Build.SUPPORTED_ABIS).contains("arm")) {
            showError("<font color='Red'>Device Not Supported, Contact Me.</font>");
        }

        // Either error leaves hasError true. Returning here keeps the action button on
        // VisitStoreListener and leaves the apply and reset buttons unbound.
        if (hasError) {
            return;
        }

        // First run: whitelist the app, allow its notifications and enable the boot receiver
        if (!prefs.getBoolean("isCTRLSet", false)) {
            StringBuilder whitelistCommand = new StringBuilder();
            whitelistCommand.append("dumpsys deviceidle whitelist +");
            whitelistCommand.append(controller.context.getPackageName());
            controller.shell.e(whitelistCommand.toString());
            String command = String.format(Locale.ENGLISH, "service call notification %d s16 %s i32 %d i32 %d", controller.transactionCode, controller.context.getPackageName(), controller.context.getApplicationInfo().uid, 0);
            controller.shell.e(command);
            ComponentName name = new ComponentName(activity, BootReceiver.class);
            activity.getPackageManager().setComponentEnabledSetting(name, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            MaterialCardView card = view.findViewById(R.id.loadMCV);
            LayoutInflater inflater = getLayoutInflater();
            // Inflated with a null parent, so the view is attached only by the addView call that
            // follows.
            View progressView = inflater.inflate(R.layout.layout_load, null);
            card.addView(progressView);
            Runnable rootCheckRunnable = new RootCheckTask(this, card, progressView);

            // The root check runs off the main thread, and this path skips updateStatusViews and
            // bindButtons. LoadCompleteRunnable calls both, sets isCTRLSet and removes the loading
            // view when it runs.
            Thread thread = new Thread(rootCheckRunnable);
            thread.start();
            return;
        }
        // This is the normal path once isCTRLSet is already true.
        updateStatusViews();
        bindButtons();
    }

    /**
     * Redraws from controller.daemonState.enabled and the two thresholds. Enabled shows Stop on
     * red with a lock icon and dims the apply button. Disabled shows Start on green with grey text
     * and leaves the apply button untouched. The seek listeners set its alpha back to 1 on touch.
     */
    public final void updateStatusViews() {
        if (controller.daemonState.enabled) {
            actionButton.setText(getString(R.string.stop));
            actionButton.setBackgroundResource(R.drawable.button_red_solid);
            statusIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock, 0, 0, 0);
            statusIconText.setText(String.format(Locale.ENGLISH, "Enable %d, Disable %d", controller.enableThreshold, controller.disableThreshold));
            applyButton.setAlpha(0.5f);
        } else {
            actionButton.setText(getString(R.string.start));
            actionButton.setBackgroundResource(R.drawable.button_green_solid);
            statusIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock_open, 0, 0, 0);
            statusIconText.setText(Html.fromHtml("<font color='#aaaaaa'>Enable " + controller.enableThreshold + ", Disable " + controller.disableThreshold + "</font>"));
        }
    }

    /**
     * Returns at once after any showError. An error screen therefore keeps the action button on
     * VisitStoreListener and gets no apply or reset handlers.
     */
    public final void bindButtons() {
        if (hasError) {
            return;
        }
        actionButton.setOnClickListener(new ToggleServiceListener(this));
        applyButton.setOnClickListener(new ApplyClickListener(this));
        resetStatsButton.setOnClickListener(new ResetStatsClickListener(this));
    }

    /**
     * Needs statusIconText and actionButton to have been looked up in onViewCreated. If
     * ErrorStatusListener calls it after bindButtons, only the action button's handler is
     * replaced; the apply and reset handlers stay.
     */
    public final void showError(String errorMessage) {
        hasError = true;
        statusIconText.setText(Html.fromHtml(errorMessage));
        statusIconText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        actionButton.setText(getString(R.string.try_battery_alarm));
        actionButton.setOnClickListener(new VisitStoreListener(this));
    }
}
