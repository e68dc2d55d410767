/*
 * Passes each recall to every registered listener, in registration order, through one static,
 * unsynchronized list. A listener stays registered until removeListener is called, and one added
 * twice fires twice.
 */
package app.recall;

import io.rong.imlib.model.Message;
import io.rong.message.RecallNotificationMessage;

import java.util.ArrayList;
import java.util.List;

public class RecallManager {

    public static List<RecallListener> listeners = new ArrayList<>();


    public static void addListener(RecallListener recallListener) {
        listeners.add(recallListener);
    }

    public static void notifyRecall(int postion, Message message, RecallNotificationMessage msg) {
        for (RecallListener listener : listeners) {
            listener.onRecall(postion, message, msg);
        }
    }

    public static void removeListener(RecallListener recallListener) {
        listeners.remove(recallListener);
    }

}
