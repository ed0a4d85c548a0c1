/*
 * Checks the battery app under Robolectric by setting the system state first and then reading what
 * the app made of it. Battery data goes in as a sticky ACTION_BATTERY_CHANGED intent, and network
 * state goes in through the Wi-Fi and connectivity shadows. Both must be in place before an
 * activity is set up, because the assertions read the labels and ad layouts right after launch.
 * The receiver tests skip the activity and call onReceive directly, then read the text fields it
 * fills. Other tests check the intent started on power connection, the stored renewal date and the
 * options menu.
 */
package battery.health.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class BatteryHealthTest {

	/**
	 * Robolectric gives every test a fresh application, so sticky intents, shadow states and
	 * preferences set in one test do not reach the next.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final WifiManager wifi = app.getSystemService(WifiManager.class);
	private final ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);

	/**
	 * Health, plugged, status and voltage vary per test. Level 80, Li-ion and temperature 315 stay
	 * fixed, so every launch expects the same level, technology and temperature labels.
	 */
	private static Intent battery(int health, int plugged, int status, int voltage) {
		return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_HEALTH, health)
				.putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
				.putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, 315).putExtra(BatteryManager.EXTRA_VOLTAGE, voltage);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void launchShowsTheBatteryDetails() {
		// Sent sticky before launch, so a receiver registered while the activity is set up is
		// handed this intent at once.
		app.sendStickyBroadcast(battery(BatteryManager.BATTERY_HEALTH_GOOD, BatteryManager.BATTERY_PLUGGED_USB,
				BatteryManager.BATTERY_STATUS_CHARGING, 3785));
		Activity activity = Robolectric.setupActivity(BatteryHealthActivity.class);
		assertEquals("Health: Good", text(activity, R.id.tvHealth));
		assertEquals("Level: 80 %", text(activity, R.id.tvLevel));
		assertEquals("Plugged: Power source is a USB port.", text(activity, R.id.tvPlugged));
		assertEquals("Status: Charging", text(activity, R.id.tvStatus));
		assertEquals("Technology: Li-ion", text(activity, R.id.tvTechnology));
		// Temperature is in tenths of a degree: 315 is expected as 31 with the fraction dropped,
		// and the label ends in a newline.
		assertEquals("Temperature: 31 \u00b0C\n", text(activity, R.id.tvTemperature));
		assertEquals("Voltage: 3.785 V", text(activity, R.id.tvVoltage));
	}

	@Test
	public void labelsFollowTheBroadcastsOnlyInTheForeground() {
		app.sendStickyBroadcast(battery(BatteryManager.BATTERY_HEALTH_GOOD, 0, 0, 4200));
		ActivityController<BatteryHealthActivity> controller = Robolectric.buildActivity(BatteryHealthActivity.class)
				.setup().pause();
		app.sendStickyBroadcast(battery(BatteryManager.BATTERY_HEALTH_COLD, 0, 0, 4000));
		// Runs the main looper so the new sticky broadcast reaches any registered receiver before
		// the label is checked; otherwise the unchanged label would prove nothing.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Health: Good", text(controller.get(), R.id.tvHealth));
		// On resume the labels are expected to catch up with the latest sticky intent. Voltage is
		// in millivolts, so 4000 shows as 4.0 V where 3785 showed as 3.785 V.
		controller.resume();
		assertEquals("Health: Cold", text(controller.get(), R.id.tvHealth));
		assertEquals("Voltage: 4.0 V", text(controller.get(), R.id.tvVoltage));
	}

	@Test
	public void todaysAdShowsOnlyWhileANetworkIsOn() {
		// The expected ad depends on the day of the month: layoutAdBilal on days 5, 10, 15, 20, 25
		// and 30, and layoutAdHasan on every other day.
		boolean bilal = Calendar.getInstance().get(Calendar.DATE) % 5 == 0;
		// Only Wi-Fi is turned off here; Robolectric's default mobile network stays connected, so
		// an ad is still expected.
		shadowOf(wifi).setWifiState(WifiManager.WIFI_STATE_DISABLED);
		Activity activity = Robolectric.setupActivity(BatteryHealthActivity.class);
		assertEquals(bilal, activity.findViewById(R.id.layoutAdBilal).getVisibility() == View.VISIBLE);
		assertEquals(!bilal, activity.findViewById(R.id.layoutAdHasan).getVisibility() == View.VISIBLE);
		assertNotNull(((AdView) activity.findViewById(bilal ? R.id.adViewBilal : R.id.adViewHasan)).getLoadedRequest());

		// Removing the mobile network while Wi-Fi stays off from above leaves no network, so a
		// fresh launch must hide both ad layouts.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		activity = Robolectric.setupActivity(BatteryHealthActivity.class);
		assertEquals(View.GONE, activity.findViewById(R.id.layoutAdBilal).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.layoutAdHasan).getVisibility());
	}

	@Test
	public void powerConnectedOpensTheBatteryScreen() {
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		// sendBroadcast is delivered on the main looper, so the looper must be idled before the
		// started activity can be looked up.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(BatteryHealthActivity.class.getName(), started.getComponent().getClassName());
		// Masked so other flags on the intent do not fail the check. NEW_TASK is needed because
		// the start comes from a broadcast, not from an activity.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		assertTrue(started.getBooleanExtra("fast", false));
	}

	@Test
	public void renewalDateIsStoredKeptAndReset() throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// The first launch is expected to store today plus five days, formatted yyyy-MM-dd, under
		// renewalDate in the preferences file named by the app_name string.
		Calendar inFiveDays = Calendar.getInstance();
		inFiveDays.add(Calendar.DATE, 5);
		Robolectric.setupActivity(BatteryHealthActivity.class);
		SharedPreferences preferences = app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE);
		assertEquals(format.format(inFiveDays.getTime()), preferences.getString("renewalDate", null));

		preferences.edit().putString("renewalDate", "2030-01-02").commit();
		assertEquals(format.parse("2030-01-02"), new RenewalDateStore(app).getRenewalDate());

		preferences.edit().putString("renewalDate", "never").commit();
		// A stored value that does not parse is expected to be replaced by today's date rather
		// than throw.
		new RenewalDateStore(app).getRenewalDate();
		assertEquals(format.format(new Date()), preferences.getString("renewalDate", null));
	}

	@Test
	public void optionsMenuHandlesSettings() {
		BatteryHealthActivity activity = Robolectric.setupActivity(BatteryHealthActivity.class);
		Menu menu = new RoboMenu(activity);
		// True means the menu is to be shown.
		assertTrue(activity.onCreateOptionsMenu(menu));
		MenuItem settings = menu.findItem(R.id.action_settings);
		assertEquals("Settings", settings.getTitle().toString());
		assertTrue(activity.onOptionsItemSelected(settings));
	}

	@Test
	public void healthCodes() {
		// 99 is not a defined health code and is expected to read Unspecified, the same as
		// BATTERY_HEALTH_UNSPECIFIED_FAILURE.
		int[] codes = {BatteryManager.BATTERY_HEALTH_COLD, BatteryManager.BATTERY_HEALTH_DEAD,
				BatteryManager.BATTERY_HEALTH_GOOD, BatteryManager.BATTERY_HEALTH_OVERHEAT,
				BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE, BatteryManager.BATTERY_HEALTH_UNKNOWN,
				BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE, 99};
		String[] texts = {"Cold", "Dead", "Good", "Warning: Over Heating", "Warning: Over Voltage", "Unknown",
				"Unspecified", "Unspecified"};
		BatteryStatusReceiver receiver = new BatteryStatusReceiver();
		for (int i = 0; i < codes.length; i++) {
			receiver.onReceive(app, battery(codes[i], 0, 0, 0));
			assertEquals(texts[i], receiver.healthText);
		}
	}

	@Test
	public void plugTypes() {
		int[] types = {BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_PLUGGED_USB,
				BatteryManager.BATTERY_PLUGGED_WIRELESS, 0};
		// The strings are exact: the AC text keeps its trailing space, and 0, meaning on battery,
		// gives an empty string.
		String[] texts = {"Power source is an AC charger. ", "Power source is a USB port.",
				"Power source is wireless.", ""};
		BatteryStatusReceiver receiver = new BatteryStatusReceiver();
		for (int i = 0; i < types.length; i++) {
			receiver.onReceive(app, battery(0, types[i], 0, 0));
			assertEquals(texts[i], receiver.plugTypeText);
		}
	}

	@Test
	public void statusCodes() {
		int[] codes = {BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_STATUS_DISCHARGING,
				BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_STATUS_NOT_CHARGING,
				BatteryManager.BATTERY_STATUS_UNKNOWN};
		String[] texts = {"Charging", "Discharging", "Full", "Not charging", "Unknown"};
		BatteryStatusReceiver receiver = new BatteryStatusReceiver();
		for (int i = 0; i < codes.length; i++) {
			receiver.onReceive(app, battery(0, 0, codes[i], 0));
			assertEquals(texts[i], receiver.statusText);
		}
	}

	@Test
	public void networkStates() {
		NetworkStateChecker checker = new NetworkStateChecker(app);
		// WIFI_STATE_UNKNOWN is expected to count as enabled while WIFI_STATE_ENABLING does not,
		// so the check is more than a plain comparison with WIFI_STATE_ENABLED.
		shadowOf(wifi).setWifiState(WifiManager.WIFI_STATE_UNKNOWN);
		assertTrue(checker.isWifiEnabled());
		shadowOf(wifi).setWifiState(WifiManager.WIFI_STATE_ENABLING);
		assertFalse(checker.isWifiEnabled());
		// A mobile network that is still connecting but marked available is expected to count as
		// connected.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_MOBILE, 0, true,
				NetworkInfo.State.CONNECTING));
		assertTrue(checker.isNetworkConnected());
	}
}
