/*
 * Shows the device's battery health, level, power source, status, technology, temperature and
 * voltage, plus one of two banner ads when Wi-Fi or mobile data is available. A BatteryViewUpdater
 * writes into the text views found in onCreate, so those views must exist before it runs. The
 * receiver is unregistered in onPause and registered again in onResume.
 */
package battery.health.doctor;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;

import java.util.Calendar;
import java.util.Date;

public class BatteryHealthActivity extends Activity {

	private String logTag = "BatteryHealthFragment";
	/**
	 * Package-private so that BatteryViewUpdater can write to them directly.
	 */
	TextView healthView, levelView, pluggedView, statusView,
			temperatureView, technologyView, voltageView;
	private BatteryStatusReceiver batteryReceiver;
	RenewalDateStore dateStore;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_battery_health);
		// Reading the renewal date stores one five days ahead when none is saved yet.
		dateStore = new RenewalDateStore(getApplicationContext());
		Date today = new Date();
		Date renewalDate = dateStore.getRenewalDate();
		// Ads are only shown while a network is available
		NetworkStateChecker networkStateChecker = new NetworkStateChecker(
				getApplicationContext());
		if (networkStateChecker.isWifiEnabled()
				|| networkStateChecker.isNetworkConnected()) {
			AdView adView;
			// Find today's date
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(today);
			int date = calendar.get(Calendar.DATE);
			// Days 5, 10, 15, 20, 25 and 30 of the month show the first ad layout, and every other
			// day shows the second; only the chosen layout is made visible.
			if (date % 5 == 0) {
				adView = this.findViewById(R.id.adViewBilal);
				this.findViewById(R.id.layoutAdBilal)
						.setVisibility(View.VISIBLE);
			} else {
				adView = this.findViewById(R.id.adViewHasan);
				this.findViewById(R.id.layoutAdHasan)
						.setVisibility(View.VISIBLE);
			}
			b_2 adRequest = new d_2().a();
			// Start loading the ad in the background.
			if ((null == adView.getAdSize()) && (null == adView.getAdUnitId())) {
				Log.d(logTag, "Ad Id or Ad Size is null");
			} else {
				adView.a(adRequest);
			}
		}
		if (!today.after(renewalDate)) {
			today.before(renewalDate);
		}
		healthView = findViewById(R.id.tvHealth);
		levelView = findViewById(R.id.tvLevel);
		pluggedView = findViewById(R.id.tvPlugged);
		statusView = findViewById(R.id.tvStatus);
		temperatureView = findViewById(R.id.tvTemperature);
		technologyView = findViewById(R.id.tvTechnology);
		voltageView = findViewById(R.id.tvVoltage);

		// The views are looked up first because the battery-change broadcast is sticky: its
		// current value is delivered soon after registering, and the updater writes straight into
		// those views.
		batteryReceiver = new BatteryViewUpdater(BatteryHealthActivity.this);
		this.registerReceiver(this.batteryReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Handles options menu item selection
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Setting Action Item
		if (id == R.id.action_settings) {

			// The settings item is reported as handled, so it never reaches the superclass.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {

		super.onPause();
		// unregisterReceiver throws when the receiver is not registered, and that case is only
		// logged.
		try {
			unregisterReceiver(batteryReceiver);
		} catch (Exception exception) {
			Log.d(logTag, "Receiver was already unregistered");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			registerReceiver(batteryReceiver, new IntentFilter(
					Intent.ACTION_BATTERY_CHANGED));
		} catch (Exception exception) {
			Log.d(logTag, "battery info already registered");
		}
	}

}
