package d.x.b.b.c;

import java.util.HashMap;

/**
 * Told the events, to-dos and deep links the deep-link module finds.
 */
public interface g_2 {

    void a(String eventId, HashMap<String, String> paramsMap);

    void b(int type, c_2 todoInfo);

    void c(b_2 deepLinkInfo);
}
