/*
 * Date and time strings for stamping records: the date is converted arithmetically from the
 * device's Gregorian date, and the time is formatted as 24-hour HH:mm:ss.
 */
package tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PublicMethods {

    // Today's date in the Solar Hijri calendar as yyyy/MM/dd
    public static String getDateShamsi() {
        Calendar c = Calendar.getInstance();
        int gy = c.get(Calendar.YEAR);
        int gm = c.get(Calendar.MONTH) + 1;
        int gd = c.get(Calendar.DAY_OF_MONTH);
        int[] daysBeforeMonth = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        // gy2 moves to the next year from March on, so the current year's leap day is counted only
        // once February has passed.
        int gy2 = (gm > 2) ? gy + 1 : gy;
        // days since the Solar Hijri epoch, counted with the Gregorian leap rule
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + daysBeforeMonth[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        // Days above 365 still hold whole years; e.g. days 400 adds 399/365 = 1 year and leaves
        // 399%365 = 34.
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        // Months 1 to 6 take 31 days and later months 30; e.g. days 200 gives month 7 + 14/30 = 7
        // and day 1 + 14 = 15.
        long jm = days < 186 ? 1 + days / 31 : 7 + (days - 186) / 30;
        long jd = days < 186 ? 1 + days % 31 : 1 + (days - 186) % 30;
        return String.format(Locale.US, "%04d/%02d/%02d", jy, jm, jd);
    }

    public static String getTime() {
        // Locale.US keeps the digits ASCII whatever the device language.
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
    }
}
