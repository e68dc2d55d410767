/*
 * Holds one lazily created instance that wraps an FcmNotificationClient and forwards token, init
 * and delete calls to it. addTags and removeTags each start a background thread. The thread walks
 * the given set, skips null tags and tags that fail TAG_PATTERN, and subscribes or unsubscribes
 * the rest one by one. A listener can be registered to hear about tags whose subscription threw.
 */
package app.push.client;

import android.content.Context;

import java.util.Set;
import java.util.regex.Pattern;

public class PushManager2 {
    private NotificationClient client;
    /**
     * A tag must be 1 to 900 characters, all from this class. For example, "news" matches, while
     * "a b" fails on the space and is skipped without any callback.
     */
    private static final Pattern TAG_PATTERN = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
    public PushListener listener;

    private static PushManager2 instance;

    private PushManager2() {
        //FCM Push
        client = new FcmNotificationClient();
    }

    /**
     * The first call creates the instance, and later calls return that same object.
     */
    public static PushManager2 getInstance() {
        if (instance == null) {
            instance = new PushManager2();
        }
        return instance;
    }

    /**
     * 删除token
     */
    public void deleteToken() {
        if (client != null) {
            client.deleteToken();
        }
    }

    public PushListener getListener() {
        return listener;
    }

    public void setListener(PushListener listener) {
        this.listener = listener;
    }

    /**
     * Forwards to getToken2, which itself turns null into "", so this method returns "" rather
     * than null.
     */
    public String getToken() {
        if (client != null) {
            return client.getToken2();
        } else {
            return "";
        }
    }

    /**
     * 初始化 push
     *
     */
    public void init(Context mContext) {
        if (client != null) {
            client.init(mContext);
        }
    }


    /**
     * 移除tag
     *
     * @param tags 传入tag列表
     */
    public void removeTags(final Set<String> tags) {
        // Runs on a new thread, so this method returns before any unsubscribe happens. The set is
        // read while the thread runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String tag : tags) {
                    try {
                        if (tag == null) continue;
                        if (getTagPattern().matcher(tag).matches()) {
                            if (getClient(PushManager2.this) != null) {
                                getClient(PushManager2.this).unsubscribeTopic(tag);
                            }
                            String t = "remove push tag : " + tag;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 增加Tag
     *
     * @param tags 传入tag 列表
     */
    public void addTags(final Set<String> tags) {
        // Runs on a new thread, so the caller does not wait for subscription. The set is read
        // while the thread runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String tag : tags) {
                    try {
                        if (tag == null) continue;
                        if (getTagPattern().matcher(tag).matches()) {
                            String t = "set push tag : " + (getClient(PushManager2.this) != null);
                            if (getClient(PushManager2.this) != null) {
                                getClient(PushManager2.this).subscribeTopic(tag);
                            }
                            t = "set push tag : " + tag;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        String t = "set push tag error : " + e.getMessage();
                        if (listener != null) {
                            listener.onTagSetFailed(tag);
                        }
                    }
                }
            }
        }).start();
    }


    public static Pattern getTagPattern() {
        return TAG_PATTERN;
    }


    /**
     * Static accessor; the Runnables above use it to reach the enclosing instance's client.
     */
    public static NotificationClient getClient(PushManager2 pushManager) {
        return pushManager.client;
    }
}
