/*
 * Turns each battery-change broadcast into a fresh BatteryInfo and readable health, power-source
 * and status text. Results are kept in public fields rather than returned, so a subclass reads
 * them after calling this onReceive. Temperature and voltage are rescaled last, after the texts
 * are chosen.
 */
package battery.health.doctor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

public class BatteryStatusReceiver extends BroadcastReceiver {

	/**
	 * Null until the first broadcast; each broadcast replaces it with a new object.
	 */
	public BatteryInfo info;
	public String healthText = "";
	public String plugTypeText = "";
	public String statusText = "";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Any missing integer extra reads as 0; technology is null and present is false when their
		// extras are absent.
		info = new BatteryInfo();		
		info.health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
		intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, 0);
		info.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		info.plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
		info.present = intent.getExtras().getBoolean(BatteryManager.EXTRA_PRESENT);
		info.scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
		info.status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
		info.technology = intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);
		info.temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
		// Stored as a float so the later division by 1000 keeps the fraction.
		info.voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
		
		// Unspecified failure and any code not listed here both show Unspecified.
		switch (info.health) {
		case BatteryManager.BATTERY_HEALTH_COLD:
			healthText = "Cold";
			break;
		case BatteryManager.BATTERY_HEALTH_DEAD:
			healthText = "Dead";
			break;
		case BatteryManager.BATTERY_HEALTH_GOOD:
			healthText = "Good";
			break;
		case BatteryManager.BATTERY_HEALTH_OVERHEAT:
			healthText = "Warning: Over Heating";
			break;
		case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
			healthText = "Warning: Over Voltage";
			break;
		case BatteryManager.BATTERY_HEALTH_UNKNOWN:
			healthText = "Unknown";
			break;
		case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
		default:
			healthText = "Unspecified";
			break;
		}

		// A value of 0 (not plugged) or any unlisted type matches no case and clears plugTypeText.
		switch (info.plugged) {
		case BatteryManager.BATTERY_PLUGGED_AC:
			plugTypeText = "Power source is an AC charger. ";
			break;
		case BatteryManager.BATTERY_PLUGGED_USB:
			plugTypeText = "Power source is a USB port.";
			break;
		case BatteryManager.BATTERY_PLUGGED_WIRELESS:
			plugTypeText = "Power source is wireless.";
			break;
		default:
			plugTypeText = "";
			break;
		}

		// Any code other than the four listed, including the unknown status, shows Unknown.
		switch (info.status) {
		case BatteryManager.BATTERY_STATUS_CHARGING:
			statusText = "Charging";
			break;
		case BatteryManager.BATTERY_STATUS_DISCHARGING:
			statusText = "Discharging";
			break;
		case BatteryManager.BATTERY_STATUS_FULL:
			statusText = "Full";
			break;
		case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
			statusText = "Not charging";
			break;
		default:
			statusText = "Unknown";
			break;
		}

		// The temperature's integer division truncates, so 315 becomes 31. The voltage goes from
		// millivolts to volts, so 4200 becomes 4.2.
		info.temperature = info.temperature / 10;
		info.voltage = info.voltage / 1000;
		
	}
	
}
