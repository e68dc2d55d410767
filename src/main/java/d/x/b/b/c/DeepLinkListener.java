package d.x.b.b.c;

import java.util.HashMap;

/**
 * Told the events, to-dos and deep links the deep-link module finds.
 */
public interface DeepLinkListener {

    void onEvent(String eventId, HashMap<String, String> paramsMap);

    void onTodo(int type, TodoInfo todoInfo);

    void onDeepLink(DeepLinkInfo deepLinkInfo);
}
