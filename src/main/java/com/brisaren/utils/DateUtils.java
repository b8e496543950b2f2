/*
 * Converts a timestamp such as "2021-03-05T14:30:00+0000" into a 12-hour "yyyy-MM-dd hh:mm a"
 * string in the default time zone, returning an empty string for null or unparseable input.
 */
package com.brisaren.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

    public static String getConvertedDateTime(String dateTimeString) {

        if (dateTimeString != null) {

            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd hh:mm a");

                // The Z pattern reads the offset from the text itself, so that offset decides the
                // instant.
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
                output.setTimeZone(TimeZone.getDefault());

                Date parsedDate = sdf.parse(dateTimeString);       // Parsing the date
                return output.format(parsedDate);  // format the date

            } catch (Exception e) {
                e.printStackTrace();
                // Failure yields the same empty string as null input.
                return "";
            }
        } else {
            return "";
        }
    }
}
