package app.room.create;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The time a rank list was loaded, as shown under the list ("2024-05-01 18:30").
 */
public class CreateTimeHelper {

    public static String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
    }
}
