/*
 * Runs the app once from start to finish and prints what a user would see. The sticky battery
 * intent, built from the battery property, and the optional offline network state are both set
 * before the activity is launched as if from the launcher. It then prints the seven labels, the
 * visible ad and the activity started on power connection.
 */
package battery.health.doctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, doing the Android system's part and printing the
 * screen: mvn -q test -Dtest=RunApp [-Dbattery=health=2,level=80,...] [-Doffline=true]. The
 * battery values are the ACTION_BATTERY_CHANGED extras as BatteryManager names them; offline
 * turns Wi-Fi and mobile data off. Surefire's default run leaves this class out.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void run() {
		Application app = RuntimeEnvironment.getApplication();
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
		// Each comma-separated entry is name=value. The default is a healthy battery charging from
		// AC at 4.2 V.
		for (String extra : System.getProperty("battery",
				"health=2,level=80,plugged=1,status=2,technology=Li-ion,temperature=315,voltage=4200").split(",")) {
			// Limit 2 keeps any further equals signs in the value. An entry with no equals sign
			// has no value and fails with ArrayIndexOutOfBoundsException.
			String[] nameValue = extra.split("=", 2);
			// Only technology is put as a String. Every other extra is an int, so a non-numeric
			// value fails with NumberFormatException.
			if (nameValue[0].equals(BatteryManager.EXTRA_TECHNOLOGY)) {
				battery.putExtra(nameValue[0], nameValue[1]);
			} else {
				battery.putExtra(nameValue[0], Integer.parseInt(nameValue[1]));
			}
		}
		app.sendStickyBroadcast(battery);
		// Boolean.getBoolean is true only when the offline property is the text true, in any case.
		if (Boolean.getBoolean("offline")) {
			shadowOf(app.getSystemService(WifiManager.class)).setWifiState(WifiManager.WIFI_STATE_DISABLED);
			shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		}
		BatteryHealthActivity activity = Robolectric.buildActivity(BatteryHealthActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		for (int id : new int[] {R.id.tvHealth, R.id.tvLevel, R.id.tvPlugged, R.id.tvStatus, R.id.tvTechnology,
				R.id.tvTemperature, R.id.tvVoltage}) {
			// trim drops the temperature label's trailing newline and the AC plug text's trailing
			// space.
			System.out.println(((TextView) activity.findViewById(id)).getText().toString().trim());
		}
		String ad = "Ad: none shown";
		// If both layouts were visible, the later one, layoutAdHasan, would be the one reported.
		for (int[] layoutAndAd : new int[][] {{R.id.layoutAdBilal, R.id.adViewBilal}, {R.id.layoutAdHasan, R.id.adViewHasan}}) {
			if (activity.findViewById(layoutAndAd[0]).getVisibility() == View.VISIBLE) {
				AdView adView = activity.findViewById(layoutAndAd[1]);
				ad = "Ad: " + activity.getResources().getResourceEntryName(layoutAndAd[0]) + " shown, ad unit "
						+ adView.getAdUnitId() + ", request loaded: " + (adView.getLoadedRequest() != null);
			}
		}
		System.out.println(ad);

		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		// Delivers the queued broadcast; without it no started activity is found and started is
		// null.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		System.out.println("Power connected started " + started.getComponent().flattenToShortString()
				+ " with extras " + started.getExtras());
	}
}
