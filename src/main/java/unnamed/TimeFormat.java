/*
 * Formats milliseconds as 24-hour local time with a two-digit minute; hour 9 and minute 5 give
 * "9:05", and the hour is not padded.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

public class TimeFormat {

    public static String format(long time) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(time));
        int minute = c.get(Calendar.MINUTE);
        return c.get(Calendar.HOUR_OF_DAY) + (minute < 10 ? ":0" : ":") + minute;
    }
}
