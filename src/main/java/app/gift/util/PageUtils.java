package app.gift.util;

import java.util.List;

/**
 * Lays a flat list out in pages, as the arranger orders them.
 */
public class PageUtils {

    public static <T> List<T> arrange(GridArranger<T> arranger, List<T> list) {
        return arranger.arrange(list);
    }
}
