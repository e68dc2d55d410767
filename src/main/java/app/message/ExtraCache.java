/*
 * Holds one process-wide, unsynchronized string-to-string map in a static field.
 */
package app.message;

import java.util.HashMap;

public class ExtraCache {

    public static HashMap<String,String> cache = new HashMap<>();

}
