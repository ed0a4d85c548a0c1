package battery.health.doctor;

import android.content.Context;
import android.content.Intent;

/**
 * The parent's onReceive must run first. It builds info and the labels that this class reads, and
 * without it info would be null on the first broadcast.
 */
class BatteryViewUpdater extends BatteryStatusReceiver {

	final BatteryHealthActivity activity;

	BatteryViewUpdater(BatteryHealthActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		super.onReceive(context, intent);
		activity.healthView.setText(new StringBuilder(String.valueOf(activity.getString(R.string.saver_health)))
				.append(" ").append(healthText).toString());
		// This is the raw EXTRA_LEVEL and is not divided by scale. It reads as a percentage only
		// when scale is 100.
		activity.levelView.setText(new StringBuilder(String.valueOf(activity.getString(R.string.saver_level))).append(" ")
				.append(info.level).append(" %").toString());
		activity.pluggedView.setText(new StringBuilder(String.valueOf(activity.getString(R.string.saver_plugged)))
				.append(" ").append(plugTypeText).toString());
		activity.statusView.setText(new StringBuilder(String.valueOf(activity.getString(R.string.saver_status)))
				.append(" ").append(statusText).toString());
		activity.technologyView.setText(new StringBuilder(String.valueOf(activity.getString(R.string.saver_technology)))
				.append(" ").append(info.technology).toString());
		// The parent has already integer-divided the temperature, so a raw 315 is shown as 31.
		activity.temperatureView.setText(new StringBuilder(String.valueOf(activity.getString(R.string.saver_temperature)))
				.append(" ").append(info.temperature).append(" \u00b0C\n").toString());
		activity.voltageView.setText(new StringBuilder(String.valueOf(activity.getString(R.string.saver_voltage)))
				.append(" ").append(info.voltage).append(" V")
				.toString());
	}
}
