/*
 * Handles power connected and disconnected broadcasts. Depending on the "autoReset" and
 * "autoResetMode" preferences, it may pass a battery-stats reset command to the shell, and then it
 * always hands the plug state to ChargeNotifier.updateChargeStatus.
 */
package com.rensario.ccontrol.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import app.charge.ChargeNotifier;

/**
 * Broadcast receiver for power connected/disconnected system broadcasts
 */

public class PluggedReceiver extends BroadcastReceiver
{

	public ChargeNotifier monitor;

	@Override
	public void onReceive( Context context, Intent intent )
	{

		// Built on the first broadcast this receiver instance sees and reused after that.
		if( monitor == null )
			monitor = new ChargeNotifier( context );

		// true if power tether in, otherwise false
		boolean pluggedIn = intent.getAction().equals( Intent.ACTION_POWER_CONNECTED );

		int autoResetMode = monitor.prefs.getInt( "autoResetMode", 2 );

		// Stays 0, meaning no reset, unless the chosen mode's condition holds.
		int autoResetState = 0;

		boolean useAutoReset = monitor.prefs.getBoolean( "autoReset", false );

		// (usb connected: 0, usb disconnected: 1, disable charging: 2)
		if( autoResetMode == 0 )
		{

			autoResetState = pluggedIn ? 1 : 0;

		}
		else if( autoResetMode == 1 )
		{

			autoResetState = !pluggedIn ? 1 : 0;

		}
		else if( !pluggedIn )
		{

			// Mode 2 or any unknown mode: a reset happens only on unplug, and only when the level
			// equals disableAt exactly; with disableAt 80, 80% resets and 81% does not.
			Intent battery = monitor.context.registerReceiver( null, monitor.batteryFilter );

			int percentCharge = battery.getIntExtra( BatteryManager.EXTRA_LEVEL, -1 ) * 100 / battery.getIntExtra( BatteryManager.EXTRA_SCALE, -1 );

			autoResetState = (percentCharge == monitor.prefs.getInt( "disableAt", 80 )) ? 1 : 0;

		}

		if( useAutoReset && (autoResetState == 1) )
		{

			monitor.shell.e( "dumpsys batterystats --reset" );

		}

		// Runs after the optional reset, whatever the mode.
		monitor.updateChargeStatus( pluggedIn );

	}

}
