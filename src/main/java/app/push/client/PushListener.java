/*
 * Receives push callbacks: tag deletion, failed tag subscription and message arrival.
 * PushManager2.addTags calls onTagSetFailed with the tag whose subscribe step threw.
 */
package app.push.client;

/**
 * 监听推送消息
 */
public interface PushListener {

    //PushTag删除回调
    void onTagDeleted(String result);

    //PushTag设置回调
    void onTagSetFailed(String tagName);

    void onMessageReceived(NotificationMessage message);


}
