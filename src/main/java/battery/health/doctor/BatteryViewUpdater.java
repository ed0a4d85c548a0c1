/*
 * Extends the battery receiver to write each reading into the activity's text views, one labelled
 * line per value.
 */
package battery.health.doctor;

import android.content.Context;
import android.content.Intent;

class BatteryViewUpdater extends BatteryStatusReceiver {

	final BatteryHealthActivity activity;

	BatteryViewUpdater(BatteryHealthActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// Must run first, because it sets info and the text fields read below.
		super.onReceive(context, intent);
		activity.healthView.setText(activity.getString(R.string.saver_health)
				+ " " + healthText);
		// The raw level is shown with a percent sign; scale is not applied.
		activity.levelView.setText(activity.getString(R.string.saver_level) + " "
				+ info.level + " %");
		activity.pluggedView.setText(activity.getString(R.string.saver_plugged)
				+ " " + plugTypeText);
		activity.statusView.setText(activity.getString(R.string.saver_status)
				+ " " + statusText);
		activity.technologyView.setText(activity.getString(R.string.saver_technology)
				+ " " + info.technology);
		// Temperature is already whole degrees Celsius here, since the superclass divided it by
		// ten.
		activity.temperatureView.setText(activity.getString(R.string.saver_temperature)
				+ " " + info.temperature + " \u00b0C\n");
		activity.voltageView.setText(activity.getString(R.string.saver_voltage)
				+ " " + info.voltage + " V");
	}
}
