/*
 * Restarts charge control after boot. On API 26+ it starts ForegroundService with the action
 * "boot"; on older releases it does the work inline, and only when the "isRunning" preference is
 * true.
 */
package com.rensario.ccontrol.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.charge.ChargeNotifier;
import app.charge.EnableNotificationListener;
import app.charge.ServiceController;

import com.rensario.ccontrol.Services.ForegroundService;

import e.a.a.c_2;

/**
 * Broadcast receiver for boot completed system broadcasts
 */

public class BootReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive( Context context, Intent intent )
	{

		if( (intent.getAction().equals( Intent.ACTION_BOOT_COMPLETED )) || (intent.getAction().equals( "android.intent.action.QUICKBOOT_POWERON" )) )
		{


			Intent start = new Intent( context, ForegroundService.class );
			start.setAction( "boot" );

			if( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O )
			{

				// The started service must call startForeground within a few seconds of this call,
				// or the system stops it.
				context.startForegroundService( start );

			}
			else
			{

				ChargeNotifier notifier = new ChargeNotifier( context );

				// Read once here and passed to the listener as a fixed value.
				boolean notifOn = notifier.prefs.getBoolean( "notifications", true );

				if( notifier.prefs.getBoolean( "isRunning", false ) )
				{

					// With root available, restart the checks; otherwise tell the user that root is required.

					if( c_2.q.a() )
					{

						ServiceController watcher = new ServiceController( notifier.context, notifier.prefs );

						watcher.startChecks();

						// The listener is attached after startChecks returns, and gets the
						// notifier, the notification flag and the watcher.
						watcher.daemonState.listener = new EnableNotificationListener( notifier, notifOn, watcher );

					}
					else if( notifOn )
					{

						// Shown only when c_2.q.a() returns false and notifications are on; it
						// reuses notification id 1 and the notifier's builder.
						notifier.notificationBuilder.setContentTitle( "Root permission required." );

						notifier.notificationManager.notify( 1, notifier.notificationBuilder.build() );

					}

				}

			}

		}

	}

}
