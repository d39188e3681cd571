/*
 * Converts between strings, numbers, dates and currency text using fixed patterns and the en-IN
 * locale. Date parsing picks a date-only or a date-time pattern by the length of the string. The
 * convertTo methods and the date parsers catch parse errors and return a default, such as null,
 * zero or the current time, instead of throwing. convertObjectToMap and castObjectSourceToTarget
 * copy fields by reflection, and convertObjectToMap renders each value through convertToBoolean or
 * formatDate(Date). Each call builds its own format object, so the methods share no mutable state.
 */
package com.albevel.expandservice.UiHelper;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ValueFormatter {

    /**
     * Day-first pattern, used only by the private day-first formatter below.
     */
    public static final String JioDateFormat = "dd-MM-yyyy";
    /**
     * Month-first pattern used by formatDate(Date), so Date fields written by convertObjectToMap
     * are month-first, unlike the yyyy-MM-dd text that the parsers here read.
     */
    public static final String PujaShoppeDateFormat = "MM-dd-yyyy";
    /**
     * The parsers choose between this pattern and the next by length: a string longer than 10
     * characters is read with DateTimeFormat, and anything else with DateFormat, since yyyy-MM-dd
     * is exactly 10 characters.
     */
    public static final String DateFormat = "yyyy-MM-dd";
    public static final String DateTimeFormat = "yyyy-MM-dd HH:mm:ss";
    /**
     * Fixed locale for every date and currency formatter here, so output does not follow the
     * device's language setting.
     */
    public static final Locale locale = new Locale("en", "IN");


    /**
     * Builds a map of the object's own declared fields by reflection; inherited fields are not
     * included, a null object gives null, and a null field value maps to null.
     */
    public static Map<String, String> convertObjectToMap(Object obj) {
        if (obj == null)
            return null;

        Map<String, String> map = new HashMap<>();
        for (Field field : obj.getClass().getDeclaredFields()) {
            try {
                field.setAccessible(true);
                String strValue;
                Object propertyValue = field.get(obj);
                if (propertyValue != null) {
                    // Only primitive boolean is matched, so a Boolean wrapper field falls through
                    // to toString and yields "true" or "false" rather than Y or N.
                    if (field.getType() == boolean.class) {
                        strValue = convertToBoolean(propertyValue.toString()) ? "Y" : "N";
                    } else if (!Date.class.equals(field.getType())) {
                        strValue = propertyValue.toString();
                    } else {
                        if (!ValidationHelper.isNullOrEmpty(propertyValue.toString())) {
                            strValue = formatDate((Date) propertyValue);
                        } else {
                            strValue = null;
                        }
                    }
                } else {
                    strValue = null;
                }

                String key = field.getName();
                // A field named Default is stored under the key "[Default]"; all other field names
                // are used unchanged.
                if (key.equals("Default")) {
                    key = "[Default]";
                }

                map.put(key, strValue);
            } catch (IllegalAccessException e) {
                // Do nothing
            }
        }

        return map;
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the device's default time zone.
     */
    public static String formatDateTime(long time) {
        SimpleDateFormat dt = new SimpleDateFormat(DateTimeFormat, locale);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        return dt.format(cal.getTime());
    }

    /**
     * Returns the parsed Date's toString text, not a reformatted pattern; unparseable input gives
     * null, and the input must not be null because length() is called before the try.
     */
    public static String formatDate(String date) {
        String newDate = null;
        SimpleDateFormat dt = date.length() > 10 ? new SimpleDateFormat(DateTimeFormat, locale) : new SimpleDateFormat(DateFormat, locale);
        try {
            newDate = dt.parse(date).toString();
        } catch (Exception ignored) {

        }
        return newDate;
    }

    public static String formatDateTime(Date date) {
        SimpleDateFormat dt = new SimpleDateFormat(DateTimeFormat, locale);
        return dt.format(date);
    }

    /**
     * Null or blank input is replaced by the date set through cal.set(1900, 0, 1), which keeps the
     * current time of day because set leaves the hour, minute and second untouched, and that text
     * is then parsed with the date-time pattern; a parse failure returns null.
     */
    public static Date formatDateTime(String date) {
        Date dateObj = null;
        try {
            if (ValidationHelper.isNullOrEmpty(date)) {
                Calendar cal = Calendar.getInstance();
                cal.set(1900, 0, 1);
                date = formatDateTime(cal.getTimeInMillis());
            }

            SimpleDateFormat dt = date.length() > 10 ? new SimpleDateFormat(DateTimeFormat, locale) : new SimpleDateFormat(DateFormat, locale);
            dateObj = dt.parse(date);

        } catch (ParseException ignored) {

        }
        return dateObj;
    }


    /**
     * Same as formatDateTime(String), except that a parse failure returns the current time,
     * because dateObj starts as new Date() and is replaced only on success.
     */
    public static Date formatDateTimeObject(String date) {
        Date dateObj = new Date();
        try {
            if (ValidationHelper.isNullOrEmpty(date)) {
                Calendar cal = Calendar.getInstance();
                cal.set(1900, 0, 1);
                date = formatDateTime(cal.getTimeInMillis());
            }

            SimpleDateFormat dt = date.length() > 10 ? new SimpleDateFormat(DateTimeFormat, locale) : new SimpleDateFormat(DateFormat, locale);
            dateObj = dt.parse(date);

        } catch (ParseException ignored) {

        }
        return dateObj;
    }


    /**
     * Returns Timestamp.toString, so a date-only input gains a time of 00:00:00.0 and the output
     * always has a fractional part; a parse failure returns null.
     */
    public static String formatDateTimeString(String date) {
        Timestamp dateObj = null;
        try {
            if (ValidationHelper.isNullOrEmpty(date)) {
                Calendar cal = Calendar.getInstance();
                cal.set(1900, 0, 1);
                date = formatDateTime(cal.getTimeInMillis());
            }

            SimpleDateFormat dt = date.length() > 10 ? new SimpleDateFormat(DateTimeFormat, locale) : new SimpleDateFormat(DateFormat, locale);
            Date parsedDate = dt.parse(date);
            dateObj = new Timestamp(parsedDate.getTime());

        } catch (ParseException ignored) {

        }
        return dateObj != null ? dateObj.toString() : null;
    }

    /**
     * Same body as formatDateTimeObject: date-only and date-time strings both parse, and a failure
     * yields the current time.
     */
    public static Date formatDateObject(String date) {
        Date dateObj = new Date();
        try {
            if (ValidationHelper.isNullOrEmpty(date)) {
                Calendar cal = Calendar.getInstance();
                cal.set(1900, 0, 1);
                date = formatDateTime(cal.getTimeInMillis());
            }

            SimpleDateFormat dt = date.length() > 10 ? new SimpleDateFormat(DateTimeFormat, locale) : new SimpleDateFormat(DateFormat, locale);
            dateObj = dt.parse(date);

        } catch (ParseException ignored) {

        }
        return dateObj;
    }

    /**
     * Date-only yyyy-MM-dd text for epoch milliseconds in the default time zone.
     */
    public static String formatDate(long time) {
        SimpleDateFormat dt = new SimpleDateFormat(DateFormat, locale);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        return dt.format(cal.getTime());
    }

    private static String formatJIODate(long time) {
        SimpleDateFormat dt = new SimpleDateFormat(JioDateFormat, locale);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        return dt.format(cal.getTime());
    }

    /**
     * Despite sharing a name with formatDate(long), this overload writes month-first MM-dd-yyyy,
     * which is not the yyyy-MM-dd form the parsers here expect.
     */
    public static String formatDate(Date date) {
        SimpleDateFormat dt = new SimpleDateFormat(PujaShoppeDateFormat, locale);
        return dt.format(date);
    }

    /**
     * Boolean.parseBoolean is true only for "true" in any letter case, so "Y", "1" or " true" with
     * a leading space all give false.
     */
    public static boolean convertToBoolean(String value) {
        boolean returnValue = false;
        try {
            if (!ValidationHelper.isNullOrEmpty(value)) {
                returnValue = Boolean.parseBoolean(value);
            }
        } catch (Exception ignored) {
        }
        return returnValue;
    }

    /**
     * Only uppercase 'Y' counts as true. A null Character becomes the string "null" and passes the
     * blank check, then value == 'Y' unboxes null and throws NullPointerException, which the catch
     * turns into false.
     */
    public static boolean convertToBoolean(Character value) {
        boolean returnValue = false;
        try {
            if (!ValidationHelper.isNullOrEmpty(String.valueOf(value))) {
                if (value == 'Y') {
                    returnValue = true;
                }
            }
        } catch (Exception ignored) {
        }
        return returnValue;
    }

    /**
     * Integer.parseInt does not trim, so " 42" passes the blank check but fails to parse and
     * returns 0; values outside the int range also return 0.
     */
    public static int convertToInt(String value) {
        int returnValue = 0;
        try {
            if (!ValidationHelper.isNullOrEmpty(value)) {
                returnValue = Integer.parseInt(value);
            }
        } catch (Exception ignored) {
        }
        return returnValue;
    }

    /**
     * Float.parseFloat trims whitespace itself, so " 1.5" gives 1.5, unlike convertToInt.
     */
    public static float convertToFloat(String value) {
        float returnValue = 0.0f;
        try {
            if (!ValidationHelper.isNullOrEmpty(value)) {
                returnValue = Float.parseFloat(value);
            }
        } catch (Exception ignored) {
        }
        return returnValue;
    }

    /**
     * Catches only NumberFormatException, which Long.parseLong throws for any bad non-blank text,
     * so untrimmed, unparseable or out-of-range input gives 0.
     */
    public static long convertToLong(String value) {
        long returnValue = 0;
        try {
            if (!ValidationHelper.isNullOrEmpty(value)) {
                returnValue = Long.parseLong(value);
            }
        } catch (NumberFormatException ignored) {
        }
        return returnValue;
    }

    public static double convertToDouble(String value) {
        double returnValue = 0d;
        try {
            if (!ValidationHelper.isNullOrEmpty(value)) {
                returnValue = Double.parseDouble(value);
            }
        } catch (Exception ignored) {
        }
        return returnValue;
    }

    /**
     * The result is always rounded half-up to three places: "2.0005" becomes 2.001, and failed or
     * blank input gives 0.000.
     */
    public static BigDecimal convertToBigDecimal(String value) {
        BigDecimal bdReturnValue = new BigDecimal("0.0");
        try {
            if (!ValidationHelper.isNullOrEmpty(value)) {
                bdReturnValue = new BigDecimal(value);
            }
        } catch (Exception ignored) {
        }
        bdReturnValue = setBigDecimalScale(bdReturnValue);
        return bdReturnValue;
    }

    /**
     * Scale is fixed at 3, for example 1.2 becomes 1.200 and 1.2345 becomes 1.235.
     */
    public static BigDecimal setBigDecimalScale(BigDecimal bigDecimalValue) {
        bigDecimalValue = bigDecimalValue.setScale(3, RoundingMode.HALF_UP);
        return bigDecimalValue;
    }

    /**
     * Formats today as yyyy-MM-dd and parses it back, giving a Date at local midnight of the
     * current day.
     */
    public static Date getCurrentDate() {
        long time = System.currentTimeMillis();
        String currentDate = formatDate(time);
        Date returnValue = formatDateTime(currentDate);
        return returnValue;
    }

    public static String getCurrentDateString() {
        long time = System.currentTimeMillis();
        return formatDate(time);
    }

    public static String getCurrentDateStringForJio() {
        long time = System.currentTimeMillis();
        return formatJIODate(time);
    }

    public static String getCurrentDateTimeString() {
        long time = System.currentTimeMillis();
        return formatDateTime(time);
    }

    /**
     * A null value is formatted as zero, so the caller always gets a currency string.
     */
    public static String convertToCurrencyString(BigDecimal value) {
        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(locale);
        String returnValue;
        if (value != null) {
            returnValue = currencyFormat.format(value);
        } else {
            returnValue = currencyFormat.format(BigDecimal.ZERO);
        }
        return returnValue;
    }

    public static NumberFormat getNumberFormat() {
        return NumberFormat.getCurrencyInstance(locale);
    }

    /**
     * Text containing the locale's currency symbol is parsed with the currency format and is not
     * rescaled, while plain text goes through convertToBigDecimal and gets scale 3. "1,234"
     * without the symbol fails there and gives 0.000, and null gives 0.000.
     */
    public static BigDecimal convertToValueFromCurrencyString(String value) {

        BigDecimal returnValue = setBigDecimalScale(new BigDecimal(0d));
        try {
            NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(locale);
            if (value != null) {

                if (value.contains(currencyFormat.getCurrency().getSymbol()))
                    returnValue = new BigDecimal(currencyFormat.parse(value).toString());
                else
                    returnValue = convertToBigDecimal(value);
            }
        } catch (ParseException ignored) {
        }
        return returnValue;
    }

    /**
     * Copies each field declared on dest's class from the same-named declared field on src,
     * matched by name only. Fields missing from src or with incompatible types are skipped
     * silently, dest is changed in place and returned, and a null src returns null with dest
     * untouched.
     */
    public static Object castObjectSourceToTarget(Object src, Object dest) {
        if (src == null)
            return null;

        for (Field field : dest.getClass().getDeclaredFields()) {
            try {
                field.setAccessible(true); // if you want to modify private fields

                Field sourceField;
                sourceField = src.getClass().getDeclaredField(field.getName());
                sourceField.setAccessible(true);
                field.set(dest, sourceField.get(src));
            } catch (Exception ignored) {
            }
        }

        return dest;
    }

    /**
     * A negative decimalPlaces rounds to tens, hundreds and so on: with -2, 1234.5 is divided by
     * 100, rounded to 12 and multiplied back to 1200. A null value ends in the catch and returns
     * 0.
     */
    public static BigDecimal getRoundValue(BigDecimal value, int decimalPlaces) {
        BigDecimal returnValue = new BigDecimal(0d);
        try {
            if (decimalPlaces < 0)
                returnValue = new BigDecimal(Math.round(value.divide(new BigDecimal(Math.pow(10, (0 - decimalPlaces)))).doubleValue()) * Math.pow(10, (0 - decimalPlaces)));
            else
                returnValue = value.setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP);
        } catch (Exception ignored) {
        }
        return returnValue;
    }

    /**
     * Floors at two decimals after scaling by 100, so 1.239 becomes 1.23 and -1.231 becomes -1.24.
     */
    public static BigDecimal truncateTo2Decimal(BigDecimal amount) {
        BigDecimal valueToTruncate = BigDecimal.valueOf(Math.pow(10, 2f));
        amount = amount.multiply(valueToTruncate);
        amount = amount.setScale(0, BigDecimal.ROUND_FLOOR);
        amount = amount.divide(valueToTruncate);
        return amount;
    }

    public static String stringToDecimal(String strInt) {
        Float fResult = Float.parseFloat(strInt);
        DecimalFormat decimalFormat = new DecimalFormat("0");
        decimalFormat.setMaximumFractionDigits(0);
        return "\u20b9" + " " + decimalFormat.format(fResult);
    }

    /**
     * Same rounding as stringToDecimal, but returns the number; because the value passes through
     * float, "16777217" comes back as 16777216.0.
     */
    public static Double stringToDecimalValue(String strInt) {
        Float fResult = Float.parseFloat(strInt);
        DecimalFormat decimalFormat = new DecimalFormat("0");
        decimalFormat.setMaximumFractionDigits(0);
        return Double.parseDouble(decimalFormat.format(fResult));
    }

    /**
     * Rounded whole-number text without the currency prefix, for example "7.5" gives "8" under
     * half-even rounding.
     */
    public static String stringToInt(String strInt) {
        Float fResult = Float.parseFloat(strInt);
        DecimalFormat decimalFormat = new DecimalFormat("0");
        decimalFormat.setMaximumFractionDigits(0);
        return decimalFormat.format(fResult);
    }
}
