package app.util2;

import java.util.List;

/**
 * List checks.
 */
public class CommonUtils {

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** Same size and equal elements in the same order; two empty (or null) lists are equal. */
    public static boolean listsEqual(List<?> a, List<?> b) {
        if (isListEmpty(a) || isListEmpty(b)) {
            return isListEmpty(a) && isListEmpty(b);
        }
        return a.equals(b);
    }
}
