/*
 * Answers two connectivity questions from system services: whether Wi-Fi is switched on and
 * whether mobile data is connected or connecting.
 */
package battery.health.doctor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class NetworkStateChecker {

	private Context context;

	public NetworkStateChecker(Context context) {

		this.context = context;
	}

	public boolean isWifiEnabled() {

		boolean wifiEnabled = false;
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);

		// Enabled and unknown states count as on; disabling, disabled and any other state, such as
		// enabling, count as off.
		switch (wifiManager.getWifiState()) {
		case WifiManager.WIFI_STATE_DISABLING:
		case WifiManager.WIFI_STATE_DISABLED:
			break;
		case WifiManager.WIFI_STATE_ENABLED:
		case WifiManager.WIFI_STATE_UNKNOWN:
			wifiEnabled = true;
			break;
		}

		return wifiEnabled;
	}

	public boolean isNetworkConnected() {

		boolean connected = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only the mobile network type is checked, and a device with no mobile network gets null
		// and reports false.
		NetworkInfo networkInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (networkInfo != null) {
			connected = networkInfo.isConnectedOrConnecting();
		}

		return connected;
	}
}
