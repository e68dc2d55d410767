/*
 * Declares the string keys, types, tags and channel ids used by push handling, plus an abstract
 * set of push operations. Because this is an interface, every field is implicitly public static
 * final, and an implementor must supply every method. NotificationMessage reads EXTRA_MESSAGE_TYPE
 * and EXTRA_UNIQUE_MESSAGE_ID from FCM JSON. It stores NOTIFICATION_MSG_TYPE or DATA_MSG_TYPE, and
 * PUSH_CHANNEL_FCM or PUSH_CHANNEL_MIPUSH. It compares against IM_MESSAGE_TYPE.
 */
package app.push.client;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashSet;

public interface PushConstants {

    String UNKNOWN_TYPE = "unknown";
    String PRIVATE_CHAT_TYPE = "private_chat";
    String LIVE_LIANMAI_TYPE = "live_lianmai";
    String LIVE_PRIVATE_CHAT_TYPE = "live_private_chat";

    String CODE_ONE_STR = "1";
    String CODE_TWO_STR = "2";
    String CODE_THREE_STR = "3";
    String CODE_FOUR_STR = "4";

    String NOTIFICATION_MSG_TYPE = "notification_msg";
    String DATA_MSG_TYPE = "data_msg";
    String LOCAL_PUSH_MSG_TYPE = "local_push_msg";
    String RECALL_PUSH_MSG_TYPE = "recall_push_msg";
    /**
     * NotificationMessage.isImMessage compares msgType against this value, ignoring case.
     */
    String IM_MESSAGE_TYPE = "message_type_im";

    /**
     * These three strings are notification channel ids, and getChannelId(int) is declared to
     * return one of them by type.
     */
    String DEFAULT_CHANNEL_ID = "vidstatus_default_channel";
    String IM_CHANNEL_ID = "vidstatus_im_channel";
    String LOCAL_PUSH_CHANNEL_ID = "vidstatus_push_local_channel";


    /**
     * Declares no methods, so any class can implement it and pass itself to setCallback.
     */
    interface PushCallback {
    }

    // 应用内设置的默认通知ID
    int NOTIFICATION_ID_BASE = 10000;

    String LOCAL_NOTIFICATION_TYPE = "NOTIFICATION_TYPE_LOCAL";

    String CLOSE_LOCAL_NOTIFICATION_ACTION = "close_local_notification_action";


    /**
     * NotificationMessage stores one of these two values in pushChannel, depending on which
     * constructor parsed the message.
     */
    String PUSH_CHANNEL_FCM = "FCM";
    String PUSH_CHANNEL_MIPUSH = "MIPUSH";

    /**
     * 下面是Push的关键字  决定Push的类型
     *
     */

    /*Push数据中的关键字字段 todo event码*/
    String EXTRA_TODO_CODE = "event_todo_code";
    /*Push数据中的关键字字段 todo event内容*/
    String EXTRA_TODO_CONTENT = "event_todo_content";
    /*Push数据中的关键字字段 messageId字段*/
    String EXTRA_MESSAGE_ID = "event_message_id";
    /*小米通道Push的特殊messageId字段*/
    String EXTRA_MI_MESSAGE_ID = "mi.message_id";
    /*FCM通道Push的特殊messageId字段*/
    String EXTRA_GOOGLE_MESSAGE_ID = "google.message_id";
    /*推送中自定义的唯一id值*/
    String EXTRA_UNIQUE_MESSAGE_ID = "unique_messageid";
    /*Push数据中的关键字字段 多类型消息的模板ID*/
    String EXTRA_XY_MESSAGE_TAG = "xy_message_tag";
    /*Push数据中的关键字字段 message_type字段*/
    String EXTRA_MESSAGE_TYPE = "message_type";
    /*Push数据中的关键字字段 push_type字段*/
    String EXTRA_PUSH_TYPE = "push_type";
    /*Push数据中的json字段*/
    String EXTRA_PUSH_JSON = "push_json";

    /**
     * 用户的tag
     * 发对应赞  关注 针对所有
     *
     */
    /*Super like push tag*/
    String TAG_AUTO_LIKE = "auto_like";
    /*Super comment push tag : 评论点赞都算*/
    String TAG_AUTO_COMMENT = "auto_comment";
    /*Super comment push tag : 提到我的*/
    String TAG_AUTO_ATMENTION = "auto_atmention";
    /*Super follow push tag*/
    String TAG_AUTO_FOLLOW = "auto_follow";
    /* 官方小编 TAG */
    String TAG_OFFICIAL_DETAIL = "official_detail";
    /* 关注的人的视频 TAG */
    String TAG_AUTO_FOLLOWING_VIDEO = "auto_following_video";
    /* 个人主页 TAG */
    String TAG_PERSON_PAGE = "person_page";
    /* 活动页  TAG */
    String TAG_ACTIVITY_DETAIL = "activity_detail";
    /* 话题页  TAG */
    String TAG_TAG_DETAIL = "tag_detail";

    /**
     * News 页
     *
     */
    /*News tag*/
    String TAG_NEWS = "news";

    /**
     * 钱包 相关的数据 针对单个
     */
    // 审核失败 tag
    String TAG_WITHDRAW_DENIED = "withdraw_Denied";
    /*Withdraw Delayd*/
    String TAG_WITHDRAW_DELAY = "withdraw_Delay";
    /*Withdraw Completed*/
    String TAG_WITHDRAW_COMPLETED = "withdraw_Completed";
    /*Withdraw Refunded*/
    String TAG_WITHDRAW_REFUNDED = "withdraw_Refunded";
    /*   LookUp   收获快讯  创作者粉丝钻石变化 数据 */
    String TAG_CREATOR_STATUS = "creator_status";
    /* 钻石变化(涨粉) */
    String TAG_CREATOR_COIN = "creator_coin";

    /**
     * Takes a HashSet, while PushManager2.removeTags and addTags accept any Set.
     */
    void removeTags(HashSet<String> removeTagList);

    void setTags(HashSet<String> newtagList);

    void setCallback(PushCallback callback);

    void init(Context appContext);

    /**
     * 初始化不同的Push
     */
    void initPush(Application application, NotificationMessage message, boolean notificationEnable, boolean isFirstOpen);

    String getChannel();

    /**
     * isShowAlert and imageBitmap are passed by the caller, so the implementor decides how they
     * change the built Notification.
     */
    Notification buildNotification(Context context, NotificationMessage notificationMessage, Bitmap imageBitmap, boolean isShowAlert);

    void clearNotifications(Context context);

    String getChannelId(int channelType);


    /**
     * 调度本地推送消息
     */
    void scheduleLocalPush(Context context, NotificationMessage notificationMessage, long delay, boolean clear);
}
