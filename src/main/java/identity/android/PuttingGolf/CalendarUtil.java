package identity.android.PuttingGolf;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The current date and time as the history rows show them. */
public class CalendarUtil {

	/** e.g. 2026/12/17 */
	public static String getDate() {
		return new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date());
	}

	/** e.g. 09:05 */
	public static String getHourMin() {
		return new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
	}
}
