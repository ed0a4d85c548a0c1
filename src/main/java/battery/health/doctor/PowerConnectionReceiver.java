/*
 * Opens BatteryHealthActivity whenever a broadcast reaches this receiver, marking the launch with
 * a true fast extra.
 */
package battery.health.doctor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PowerConnectionReceiver extends BroadcastReceiver {

	private String logTag = PowerConnectionReceiver.class.getSimpleName();
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent intentBatteryHealthActivity = new Intent();
		intentBatteryHealthActivity.setClassName("battery.health.doctor",
				"battery.health.doctor.BatteryHealthActivity");
		// A new-task flag is required because the activity is started from a receiver context
		// rather than an activity.
		intentBatteryHealthActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intentBatteryHealthActivity.putExtra("fast", true);
		context.startActivity(intentBatteryHealthActivity);
		Log.d(logTag, "Charging event recieved");
	}
}
