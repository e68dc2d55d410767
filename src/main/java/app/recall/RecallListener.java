/*
 * Callback for a recalled message, receiving its position, the message and the recall notice.
 */
package app.recall;

import io.rong.imlib.model.Message;
import io.rong.message.RecallNotificationMessage;

public interface RecallListener {
    void onRecall(int postion, Message message, RecallNotificationMessage recallNotificationMessage);
}
