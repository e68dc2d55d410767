package app.push.client;

import android.content.Context;

/**
 * Provider-neutral push operations; tags are passed bare, and the FCM implementation adds
 * "/topics/".
 */
public interface NotificationClient {
    /**
     * 获取Token  user device 的唯一标识
     *
     * @return token string
     */
    String getToken2();

    /**
     * 删除 PushToken
     */
    void deleteToken();

    /**
     * 订阅 push tag
     *
     * @param tag 单个tag
     */
    void subscribeTopic(String tag);

    /**
     * 取消订阅 push tag
     *
     * @param tag 单个tag
     */
    void unsubscribeTopic(String tag);

    /**
     * 初始化 push
     */

    void init(Context context);
}
