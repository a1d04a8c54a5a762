/*
 * Keeps notification id 1 on one shared builder, and rewrites its title from the current battery
 * level each time updateChargeStatus reports a plug change. The constructor reads a binder
 * transaction code by reflection. applyNotificationState and the API 26+ path of
 * updateChargeStatus put that code, the package name, the uid and a 0/1 flag into a "service call
 * notification" command that is passed to the shell object.
 */
package app.charge;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.text.Html;

import com.rensario.ccontrol.MainActivity;
import com.rensario.ccontrol.R;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * Shows the notification with the enable/disable charge thresholds and updates it when the
 * charger is plugged or unplugged. It also toggles this app's own notifications through a root shell.
 */

public class ChargeNotifier
{

	public final Context context;

	public final e.a.a.c_2.d_2 shell;

	public final NotificationManager notificationManager;

	public final Notification.Builder notificationBuilder;

	public final SharedPreferences prefs;

	/**
	 * Used with a null receiver to read the last sticky battery broadcast; PluggedReceiver reads
	 * the battery level the same way.
	 */
	public final IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

	/**
	 * Stays 0 when the reflective lookup in the constructor throws, and every command built later
	 * still uses that value.
	 */
	public int transactionCode;

	public ChargeNotifier( Context context )
	{

		e.a.a.c_2.a_2 shellBuilder = new e.a.a.c_2.a_2();
		shellBuilder.b = "su";
		shell = shellBuilder.a();

		this.context = context;

		prefs = context.getSharedPreferences( "prefs", Context.MODE_PRIVATE );

		notificationManager = (NotificationManager) context.getSystemService( Context.NOTIFICATION_SERVICE );

		// On API 26+ this channel id must match the channel MainActivity creates, or the
		// notification is not shown.
		notificationBuilder = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) ? new Notification.Builder( context, "Notification Channel" ) : new Notification.Builder( context );

		notificationBuilder.setContentTitle( Html.fromHtml( "<b>Enable:</b> " + prefs.getInt( "enableAt", 75 ) + "% <b>Disable:</b> " + prefs.getInt( "disableAt", 80 ) + "%" ) );

		notificationBuilder.setContentIntent( PendingIntent.getActivity( context, 0, new Intent( context, MainActivity.class ), 0 ) ).setSmallIcon( R.drawable.ic_notification_icon );

		// Look up the binder transaction code used to enable/disable this app's notifications.
		try
		{

			// Reads a static int from the first class declared inside INotificationManager; if the
			// class or field is absent, the catch leaves transactionCode at 0 and also skips the
			// OK receiver, the action button and the ongoing flag.
			Field codeField = Class.forName( "android.app.INotificationManager" ).getDeclaredClasses()[0].getDeclaredField( "TRANSACTION_setNotificationsEnabledForPackage" );

			codeField.setAccessible( true );

			transactionCode = codeField.getInt( null );

			BroadcastReceiver okReceiver = new BroadcastReceiver()
			{
				@Override
				public void onReceive( Context arg0, Intent arg1 )
				{

					// Before API 26 the OK button just removes notification 1; from API 26 on it
					// instead sends state 0 through applyNotificationState.
					if( android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O )
					{
						notificationManager.cancel( 1 );
					}
					else
					{
						applyNotificationState( false );
					}

				}
			};

			context.getApplicationContext().registerReceiver( okReceiver, new IntentFilter( "OK" ) );

			notificationBuilder.addAction( R.drawable.ic_check, context.getString( R.string.ok ), PendingIntent.getBroadcast( context, 0, new Intent( "OK" ), 0 ) );

			notificationBuilder.setOngoing( true );

		}
		catch( IllegalAccessException | ClassNotFoundException | NoSuchFieldException ignored )
		{
		}

	}

	/**
	 * Notifications are enabled only when enable is true and the "notifications" pref is on
	 * (default true). Passing false always disables them.
	 */
	public void applyNotificationState( boolean enable )
	{

		// For example, enable true with the "notifications" pref off gives state false, so the
		// command's last argument is 0.
		boolean state = enable && prefs.getBoolean( "notifications", true );

		shell.e( String.format( Locale.ENGLISH, "service call notification %d s16 %s i32 %d i32 %d", transactionCode, context.getPackageName(), context.getApplicationInfo().uid, state ? 1 : 0 ) );

	}

	public void updateChargeStatus( boolean pluggedIn )
	{

		if( prefs.getBoolean( "notifications", true) )
		{

			Intent battery = context.registerReceiver( null, batteryFilter );

			// The level is multiplied by 100 and divided by the scale, truncating: a level of 37
			// on a scale of 50 gives 3700 / 50 = 74.
			int percentCharge = battery.getIntExtra( BatteryManager.EXTRA_LEVEL, -1 ) * 100 / battery.getIntExtra( BatteryManager.EXTRA_SCALE, -1 );

			int enableAt = prefs.getInt( "enableAt", 75 );

			// With disableAt 80, the branches below go like this: plugged in at 70 gives the
			// Disabling title; unplugged at 70 refreshes or cancels and returns early; 80 or more,
			// plugged in or not, gives the Enabling title.
			int disableAt = prefs.getInt( "disableAt", 80 );

			// Charging below the disable threshold.
			if( (pluggedIn) && (percentCharge < disableAt) )
			{

				notificationBuilder.setContentTitle( "Disabling charging at " + disableAt + "%" );

			}
			else if( percentCharge < disableAt )
			{

				if( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O )
				{

					applyNotificationState( false );

					notificationBuilder.setContentTitle( Html.fromHtml( "<b>Enable:</b> " + prefs.getInt( "enableAt", 75 ) + "% <b>Disable:</b> " + prefs.getInt( "disableAt", 80 ) + "%", Html.FROM_HTML_MODE_LEGACY ) );

					notificationManager.notify( 1, notificationBuilder.build() );

				}
				else
				{

					notificationManager.cancel( 1 );

				}

				return;

			}
			else
			{

				notificationBuilder.setContentTitle( "Enabling charging at " + enableAt + "%" );

			}

			// API level >= 26
			if( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O )
			{

				// Here the flag is always 1, and instead of calling notify, this path hands the
				// command, 0 and a NotificationRefresher holding this notifier to shell.f.
				shell.f( String.format( Locale.ENGLISH, "service call notification %d s16 %s i32 %d i32 %d", transactionCode, context.getPackageName(), context.getApplicationInfo().uid, 1 ), 0, new NotificationRefresher( this ) );

			}
			else
			{

				notificationManager.notify( 1, notificationBuilder.build() );

			}

		}

	}

}
