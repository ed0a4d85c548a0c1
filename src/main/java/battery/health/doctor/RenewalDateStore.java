package battery.health.doctor;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Stores dates as "yyyy-MM-dd" strings in a preferences file named after the app_name string.
 */
public class RenewalDateStore {

	SharedPreferences preferences;
	Context context;
	private String logTag = "SharedPreference";
	private String renewalDateKey = "renewalDate";
	private String mapCleansingDateKey = "mapCleansingDate";

	public RenewalDateStore(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences(
				context.getString(R.string.app_name), Context.MODE_PRIVATE);
	}
	/**
	 * This function loads the date stored under the key; if none is stored
	 * yet, a date five days from now is stored and returned
	 * 
	 * @param key
	 * @return date
	 */
	private Date loadDate(String key) {
		Date date = null;
		String dateString = preferences.getString(key, null);
		if (dateString == null) {
			Log.d(logTag, key + " is not found; new installation");
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date());
			// Calendar.add rolls into the next month. For example, the 28th of a 30-day month plus
			// five gives the 3rd.
			calendar.add(Calendar.DATE, 5);
			date = calendar.getTime();
			saveDate(key, date);
		} else {
			// Only the day is stored, so a parsed date is midnight in the default time zone.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			date = new Date();
			try {
				date = formatter.parse(dateString);
				Log.d(logTag, key + " " + date);
			} catch (ParseException e) {
				// An unparseable value is replaced by today, not by today plus five.
				Log.d(logTag, key + " is not parseable reseting it");
				date = new Date();
				saveDate(key, date);
			}
		}
		return date;
	}
	/**
	 * This function saves the date
	 * @param key
	 * @param date
	 */
	private void saveDate(String key, Date date) {
		SharedPreferences.Editor editor = preferences.edit();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String stringDate = formatter.format(date);
		editor.putString(key, stringDate);
		// commit writes synchronously, so the value is saved before loadDate returns.
		editor.commit();
		Log.d(logTag, key + " " + date);
	}
	/**
	 * This function return the renewal date
	 * @return date
	 */
	public Date getRenewalDate() {
		return loadDate(renewalDateKey);
	}
}
