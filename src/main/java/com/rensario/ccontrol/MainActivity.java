/*
 * Hosts the home and settings fragments behind a toolbar menu, and on API 26+ creates the silent
 * notification channel that ChargeNotifier builds against. onCreate also runs a one-time ads setup
 * under a lock, creates a ServiceController and posts a splash runnable to the main-thread
 * handler. A back press returns from settings to home, or on home needs a second press to exit.
 * The inner ChargeReceiver writes the level, charge state and temperature from each battery
 * broadcast into the home fragment.
 */
package com.rensario.ccontrol;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import c.b.b.a.a.v.b.h1;
import c.b.b.a.h.a.b60;
import c.b.b.a.h.a.f60;
import c.b.b.a.h.a.nu;
import c.b.b.a.h.a.ou;
import c.b.b.a.h.a.qv;
import c.b.b.a.h.a.yv;
import c.b.b.a.h.a.zr;

import app.battery.ui.MainFragment;
import app.battery.ui.SettingsFragment;
import app.batteryalarm.ClearFlagRunnable;
import app.batteryalarm.ContactClickListener;
import app.batteryalarm.ExitMenuListener;
import app.batteryalarm.RateMenuListener;
import app.batteryalarm.ShareMenuListener;
import app.batteryalarm.SplashRunnable;
import app.batteryalarm.ToggleFragmentListener;
import app.charge.ServiceController;

import java.util.Locale;
import java.util.Objects;

public class MainActivity extends AppCompatActivity
{

	/**
	 * Bound to the main looper so that posted runnables run on the UI thread; onDestroy clears
	 * everything still queued on it.
	 */
	public final Handler handler = new Handler( Looper.getMainLooper() );
	public SharedPreferences prefs;
	public ChargeReceiver chargeReceiver;
	public MainFragment homeFragment;
	public SettingsFragment settingsFragment;
	public FragmentManager fragmentManager;
	public MenuItem settingsItem;
	public ServiceController rootWatcher;
	/**
	 * Set by the first back press on the home screen; the app exits on a second press only while
	 * this is still true.
	 */
	public boolean backPressed;

	@Override
	public void onBackPressed()
	{

		// Enforce double-press to exit.
		if( homeFragment.isVisible() )
		{

			// A second press while the flag is still set takes the getOnBackPressedDispatcher().onBackPressed() path instead of showing
			// the toast again.
			if( backPressed )
			{
				getOnBackPressedDispatcher().onBackPressed();
			}
			else
			{

				backPressed = true;
				Toast.makeText( MainActivity.this, "Press again to exit", Toast.LENGTH_SHORT ).show();

			}
			// Posted after every press while home is visible, including the press that exits, each
			// with a 2000 ms delay.
			handler.postDelayed( new ClearFlagRunnable( MainActivity.this ), 2000 );

		}
		else
		{

			// Reached when settings is showing: it swaps the fragments back and restores the
			// settings icon, so onCreateOptionsMenu must already have set settingsItem.
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.show( homeFragment );
			transaction.hide( settingsFragment );
			transaction.commit();
			settingsItem.setIcon( R.drawable.ic_settings );

		}

	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{

		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_main );

		Toolbar toolbar = findViewById( R.id.myToolbar );
		getDelegate().setSupportActionBar( toolbar );

		// Need to manually create a notification channel if API 26+.
		if( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O )
		{

			NotificationManager notificationManager = (NotificationManager) getSystemService( Context.NOTIFICATION_SERVICE );
			// Same id that ChargeNotifier passes to Notification.Builder; the null sound makes its
			// posts silent. Calling this again on a later launch does not change an existing
			// channel's importance or sound.
			NotificationChannel notificationChannel = new NotificationChannel( "Notification Channel", "Notification Channel", NotificationManager.IMPORTANCE_DEFAULT );
			notificationChannel.setShowBadge( true );
			notificationChannel.setSound( null, null );

			notificationManager.createNotificationChannel( notificationChannel );

		}

		// Initialize the mobile ads SDK once.
		ou adSettings = ou.a();
		synchronized( adSettings.b )
		{

			if( !adSettings.d && !adSettings.e )
			{

				adSettings.d = true;
				try
				{

					if( false )
					{
						throw (RemoteException) null;
					}
					if( b60.b == null )
					{
						b60.b = new b60();
					}
					b60.b.a( this, null );
					adSettings.c( this );
					adSettings.c_4.F2( new f60() );
					adSettings.c_4.i();
					adSettings.c_4.m1( null, new c.b.b.a.f.b_2<>( null ) );
					Objects.requireNonNull( adSettings.f );
					Objects.requireNonNull( adSettings.f );
					yv.c( this );
					qv<Boolean> initFlag = yv.n3;
					if( !zr.d.c.a( initFlag ).booleanValue() && !adSettings.b().endsWith( "0" ) )
					{

						h1.g( "Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time." );
						adSettings.g = new nu( adSettings );

					}

				}
				catch( RemoteException e )
				{

					h1.k( "MobileAdsSettingManager initialization failed", e );

				}

			}

		}

		rootWatcher = new ServiceController( this );

		FrameLayout splash = findViewById( R.id.splashFrame );
		// The splash frame is handed to SplashRunnable, which the handler runs 500 ms after
		// onCreate.
		handler.postDelayed( new SplashRunnable( this, splash ), 500 );

	}

	/**
	 * Public with a single View parameter, which is the form a layout android:onClick attribute
	 * requires; it opens the link in whichever app handles ACTION_VIEW.
	 */
	public void OnPayPal( View v )
	{

		Intent intent = new Intent( Intent.ACTION_VIEW );
		intent.setData( Uri.parse( "http://paypal.me/ExampleDeveloper" ) );
		startActivity( intent );

	}

	public void OnPlayPurchase( View v )
	{
	}

	@Override
	public boolean onCreateOptionsMenu( Menu menu )
	{

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate( R.menu.menu_main, menu );
		menu.findItem( R.id.action_contact ).setOnMenuItemClickListener( new ContactClickListener( this ) );
		// Kept so that onBackPressed can reset this item's icon when leaving settings.
		settingsItem = menu.findItem( R.id.action_setting );
		settingsItem.setOnMenuItemClickListener( new ToggleFragmentListener( this, settingsItem ) );
		menu.findItem( R.id.action_share ).setOnMenuItemClickListener( new ShareMenuListener( this ) );
		menu.findItem( R.id.action_review ).setOnMenuItemClickListener( new RateMenuListener( this ) );
		menu.findItem( R.id.action_exit ).setOnMenuItemClickListener( new ExitMenuListener( this ) );

		return super.onCreateOptionsMenu( menu );

	}

	@Override
	public void onDestroy()
	{

		// chargeReceiver must be registered on this activity by now, because unregisterReceiver
		// throws IllegalArgumentException for a receiver that is not registered.
		unregisterReceiver( chargeReceiver );

		// Remove all callbacks, not only for the ClearFlagRunnable
		handler.removeCallbacksAndMessages( null );

		super.onDestroy();

	}

	/**
	 * Broadcast receiver for battery change system broadcasts
	 */

	public class ChargeReceiver extends BroadcastReceiver
	{

		public ChargeReceiver()
		{
		}

		/**
		 * Expects prefs, homeFragment and its views to be set before the first broadcast arrives.
		 */
		@Override
		public void onReceive( Context context, Intent intent )
		{

			// Automatically update the battery meter, percentage, charge status, and temperature.
			homeFragment.batteryMeter.setChargeLevel( intent.getIntExtra( BatteryManager.EXTRA_LEVEL, 0 ) );
			// Unlike in ChargeNotifier, the level is shown as a percentage without dividing by
			// EXTRA_SCALE; a missing extra shows 0%.
			homeFragment.chargeText.setText( String.format( Locale.ENGLISH, "%d%%", intent.getIntExtra( BatteryManager.EXTRA_LEVEL, 0 ) ) );

			// Only BATTERY_STATUS_CHARGING counts as charging; the full, not-charging and unknown
			// statuses all show the discharging text.
			if( intent.getIntExtra( BatteryManager.EXTRA_STATUS, 0 ) == BatteryManager.BATTERY_STATUS_CHARGING )
			{

				homeFragment.chargeStatusText.setText( getString( R.string.charging ) );
				homeFragment.isCharging = true;

			}
			else
			{

				homeFragment.chargeStatusText.setText( getString( R.string.discharging ) );
				homeFragment.isCharging = false;

			}

			if( prefs.getBoolean( "fahrenheit", false ) )
			{

				// EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 0.18 is 1.8 / 10: a value
				// of 305 gives 32 + 54.9 = 86.9 °F.
				double temp = 32 + (intent.getIntExtra( BatteryManager.EXTRA_TEMPERATURE, 0 ) * 0.18);
				homeFragment.chargeTempText.setText( String.format( Locale.ENGLISH, "%.1f \u00B0F", temp ) );

			}
			else
			{

				// Dividing tenths by 10.00 gives degrees Celsius with one decimal; for example,
				// 305 becomes 30.5 °C.
				homeFragment.chargeTempText.setText( String.format( Locale.ENGLISH, "%.1f \u00B0C", intent.getIntExtra( BatteryManager.EXTRA_TEMPERATURE, 0 ) / 10.00 ) );

			}

		}

	}

}
