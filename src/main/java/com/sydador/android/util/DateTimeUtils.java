/*
 * Returns whole seconds from d1 to d2, truncated toward zero; if d1 is not before d2 it logs the
 * difference and returns 0, so 90.5 s gives 90.
 */
package com.sydador.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtils {

    public static int secondsBetween(Date d1, Date d2){

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        long difference = ( (d2.getTime() - d1.getTime() ) / 1000 );
        long hours = difference/60/60;

        int diffInTime = 0;

        if(d1.before(d2)){
            diffInTime = (int) difference;
        } else {
            Log.info("DateTimeUtils", "Difference Time: "+ (int) difference);
        }

        return diffInTime;
    }
}
