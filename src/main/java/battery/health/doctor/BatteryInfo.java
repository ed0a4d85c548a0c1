/*
 * Holds one battery reading, filled in by BatteryStatusReceiver.
 */
package battery.health.doctor;

public class BatteryInfo {

	int health;
	int level;
	int plugged;
	boolean present;
	int scale;
	int status;
	String technology;
	int temperature;
	float voltage;
	
}
