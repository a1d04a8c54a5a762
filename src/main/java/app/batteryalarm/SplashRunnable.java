/*
 * Does the activity's startup work when run and fills activity fields that the other listeners
 * later read. It attaches the splash animation and its end listener, and opens the private "prefs"
 * preferences. It creates the home and settings fragments and adds both to the same container,
 * with settings hidden. Then it registers the activity's ChargeReceiver for battery-changed
 * broadcasts and starts the battery poll. ToggleFragmentListener and BatteryPollRunnable depend on
 * these fields, so this has to run before either of them.
 */
package app.batteryalarm;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import app.battery.ui.MainFragment;
import app.battery.ui.SettingsFragment;

import com.rensario.ccontrol.MainActivity;
import com.rensario.ccontrol.R;

public final class SplashRunnable implements Runnable {
    public final MainActivity activity;
    public final FrameLayout splashLayout;


    public SplashRunnable(MainActivity activity, FrameLayout splashLayout) {
        this.activity = activity;
        this.splashLayout = splashLayout;
    }

    @Override
    public final void run() {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_splash);
        animation.setAnimationListener(new SplashAnimationListener(activity, splashLayout));
        // setAnimation only schedules the animation; it plays once the view is next drawn.
        splashLayout.setAnimation(animation);
        activity.prefs = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        activity.fragmentManager = activity.getSupportFragmentManager();
        activity.settingsFragment = new SettingsFragment(activity);
        activity.homeFragment = new MainFragment(activity);
        FragmentTransaction addHome = activity.fragmentManager.beginTransaction();
        addHome.add(R.id.mainFrame, activity.homeFragment, null);
        addHome.commit();
        // Settings is added too, but starts hidden
        FragmentTransaction addSettings = activity.fragmentManager.beginTransaction();
        addSettings.add(R.id.mainFrame, activity.settingsFragment, null);
        addSettings.hide(activity.settingsFragment);
        addSettings.commit();
        activity.chargeReceiver = activity.new ChargeReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Battery-changed is a sticky broadcast, so the receiver also gets the latest battery
        // state right after registering.
        activity.registerReceiver(activity.chargeReceiver, filter);
        BatteryManager batteryManager = (BatteryManager)activity.getSystemService(Context.BATTERY_SERVICE);
        // A zero delay queues the first poll on the handler instead of running it inline; each
        // poll then reposts itself one second later.
        activity.handler.postDelayed(new BatteryPollRunnable(activity, batteryManager), 0L);
    }
}
