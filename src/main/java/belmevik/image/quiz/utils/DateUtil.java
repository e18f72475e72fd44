/*
 * Formats a Date with a SimpleDateFormat pattern given by the caller, building a new formatter on
 * every call.
 */
package belmevik.image.quiz.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

   public static String getFormattedDate(Date date, String format){
       SimpleDateFormat sdf = new SimpleDateFormat(format);
       return sdf.format(date);
   }
}
