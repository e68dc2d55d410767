/*
 * Holds one push message and builds it from raw JSON. The two-argument constructor parses an FCM
 * payload and marks the channel as FCM. The one-argument constructor parses a differently keyed
 * payload, maps numeric message types to named ones and marks the channel as MIPUSH. Otherwise
 * code fills fields through setters, and several setter pairs write the same field. The raw text
 * is stored first, so it survives a parse failure; fields parsed before the failure keep their
 * values.
 */
package app.push.client;

import android.text.TextUtils;

import app.util.StackTraceLogger;

import org.json.JSONObject;

public class NotificationMessage {

    /**
     * Log tag passed to StackTraceLogger.logTagged by the constructors.
     */
    private static String TAG = "NotificationMessage";
    private String rawData;  //原始Push数据

    public void setMsgContent(String mStrMsgContent) {
        this.msgContent = mStrMsgContent;
    }

    public void setMsgEvent(String mStrMsgEvent) {
        this.msgEvent = mStrMsgEvent;
    }

    public void setMsgId(String mStrMsgId) {
        this.msgId = mStrMsgId;
    }

    public void setMsgTag(String mStrMsgTag) {
        this.msgTag = mStrMsgTag;
    }

    public void setMsgTitle(String mStrMsgTitle) {
        this.msgTitle = mStrMsgTitle;
    }

    public void setMsgType(String mStrMsgType) {
        this.msgType = mStrMsgType;
    }

    public void setPushType(String mStrPushType) {
        this.pushType = mStrPushType;
    }

    public void setThumbUrl(String mStrThumbUrl) {
        this.thumbUrl = mStrThumbUrl;
    }

    public void setXyMsgId(String mXYMsgId) {
        this.xyMsgId = mXYMsgId;
    }


    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgEvent() {
        return msgEvent;
    }

    public int getEventTodoCode() {
        return eventTodoCode;
    }

    public String getEventTodoContent() {
        return eventTodoContent;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getMsgStyle() {
        return msgStyle;
    }

    /**
     * The constructors set this to PUSH_CHANNEL_FCM or PUSH_CHANNEL_MIPUSH. It stays null with the
     * no-argument constructor, or when the raw data is not valid JSON.
     */
    public String getPushChannel() {
        return pushChannel;
    }

    public String getPushType() {
        return pushType;
    }

    public String getRawData() {
        return rawData;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgType() {
        return msgType;
    }


    public String getXyMsgId() {
        return xyMsgId;
    }

    public int getImSenderId() {
        return imSenderId;
    }

    public String getMsgTag() {
        return msgTag;
    }


    /**
     * Called on the constant, so a null msgType yields false rather than throwing. Case is
     * ignored, so "MESSAGE_TYPE_IM" also matches.
     */
    public boolean isImMessage() {
        return PushConstants.IM_MESSAGE_TYPE.equalsIgnoreCase(msgType);

    }

    public void setMsgStyle(int mMsgStyle) {
        this.msgStyle = mMsgStyle;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public void setImageUrl(String mStrImageUrl) {
        this.imageUrl = mStrImageUrl;
    }

    @Override
    public String toString() {
        return "NotificationMessage{" +
                "rawData='" + rawData + '\'' +
                ", mStrPushType='" + pushType + '\'' +
                ", mStrMsgId='" + msgId + '\'' +
                ", mStrMsgType='" + msgType + '\'' +
                ", mStrMsgTitle='" + msgTitle + '\'' +
                ", mStrMsgContent='" + msgContent + '\'' +
                ", mStrMsgEvent='" + msgEvent + '\'' +
                ", mStrEventTodoCodo=" + eventTodoCode +
                ", mStrEventTodoContent='" + eventTodoContent + '\'' +
                ", mXYMsgId='" + xyMsgId + '\'' +
                ", mMsgStyle=" + msgStyle +
                ", mStrImageUrl='" + imageUrl + '\'' +
                ", mStrThumbUrl='" + thumbUrl + '\'' +
                '}';
    }



    /**
     * Writes the same field as setImageUrl.
     */
    public void setImage(String mStrImageUrl) {
        this.imageUrl = mStrImageUrl;
    }

    /**
     * Writes the same field as setMsgStyle.
     */
    public void setStyle(int mMsgStyle) {
        this.msgStyle = mMsgStyle;
    }

    public void setEventTodoContent(String mStrEventTodoContent) {
        this.eventTodoContent = mStrEventTodoContent;
    }

    /**
     * Writes the same field as setThumbUrl.
     */
    public void setThumb(String mStrThumbUrl) {
        this.thumbUrl = mStrThumbUrl;
    }

    public void setImSenderId(int mIMSendId) {
        this.imSenderId = mIMSendId;
    }


    public void setEventTodoCode(int mStrEventTodoCodo) {
        this.eventTodoCode = mStrEventTodoCodo;
    }

    private String pushType;
    private String msgId;
    private String msgType;
    private String msgTitle;
    private String msgContent;
    private String msgEvent;
    private int eventTodoCode;
    private String eventTodoContent;
    private String xyMsgId;
    private int msgStyle;
    private String imageUrl, thumbUrl, msgTag;
    private int imSenderId;
    /* Push通道切换 */
    private String pushChannel;
    /* IM消息 (FCMMessagingService.parseImMessage) */
    private String conversationType, targetId, senderName, portraitUrl, source, extra, userInfo;
    private int status, userId, messageFlag;

    public void setConversationType(String conversationType) {
        this.conversationType = conversationType;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Same field as getMsgType, so isImMessage sees "message_type_im".
     */
    public void setMessageType(String messageType) {
        this.msgType = messageType;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    /**
     * Same field as getMsgContent.
     */
    public void setContent(String content) {
        this.msgContent = content;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setMessageFlag(int messageFlag) {
        this.messageFlag = messageFlag;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }


    /**
     * All fields start as null or 0 until setters run; pushChannel is not set here.
     */
    public NotificationMessage() {
    }

    public NotificationMessage(String messageId, String strMsg) {
        // rawData is assigned and logged before parsing, so even non-JSON input is kept and
        // visible in the log.
        this.rawData = strMsg;
        StackTraceLogger.logTagged(TAG, strMsg);
        try {
            // optString returns "" for a missing key and optInt returns 0. Absent fields therefore
            // read as "" or 0, not null, once this object parses.
            JSONObject jObj = new JSONObject(rawData);
            pushType = jObj.optString("PUSH_TYPE");

            msgId = jObj.optString("messageId");
            msgType = jObj.optString(PushConstants.EXTRA_MESSAGE_TYPE);
            msgTitle = jObj.optString("title");
            msgContent = jObj.optString("content");
            msgEvent = jObj.optString("event");
            msgTag = jObj.optString("tag");
            xyMsgId = jObj.optString(PushConstants.EXTRA_UNIQUE_MESSAGE_ID);
            imSenderId = jObj.optInt("im_sender_id");

            //默认FCM
            pushChannel = PushConstants.PUSH_CHANNEL_FCM;

            //解析关键字数据
            msgId = messageId;

            //解析 a b字段
            if (TextUtils.isEmpty(msgEvent)) return;
            // msgEvent holds nested JSON: {"a":3,"b":"open"} gives eventTodoCode 3 and
            // eventTodoContent "open". If msgEvent is empty, the early return leaves both at 0 and
            // null.
            JSONObject jEventObj = new JSONObject(msgEvent);
            // getInt throws when "a" is missing or not numeric. The catch then logs, and
            // eventTodoContent stays null because the next line never runs.
            eventTodoCode = jEventObj.getInt("a");
            eventTodoContent = jEventObj.optString("b");

        } catch (Exception e) {
            // Reached when rawData or msgEvent is not valid JSON. If rawData fails, pushChannel
            // and every parsed field stay unset.
            StackTraceLogger.logTagged(TAG, "Unexpected: extras is not a valid json");
        }
    }

    public NotificationMessage(String msgData) {
        this.rawData = msgData;
        try {
            JSONObject jObj = new JSONObject(rawData);

            // This payload carries no id, so msgId is the fixed value "-1".
            msgId = "-1";
            msgType = jObj.optString("message_type");
            // "0" maps to NOTIFICATION_MSG_TYPE and "1" to DATA_MSG_TYPE. Any other value,
            // including "", is kept as read.
            if ("0".equals(msgType)) {
                msgType = PushConstants.NOTIFICATION_MSG_TYPE;
            } else if ("1".equals(msgType)) {
                msgType = PushConstants.DATA_MSG_TYPE;
            }

            msgTitle = jObj.optString("title");
            msgContent = jObj.optString("content");
            eventTodoCode = jObj.optInt("todoCode");
            eventTodoContent = jObj.optString("todoEvent");
            // Set last, so it stays null if the JSON parse above throws.
            this.pushChannel = PushConstants.PUSH_CHANNEL_MIPUSH;
        } catch (Exception e) {
            StackTraceLogger.logTagged(TAG, "Unexpected: extras is not a valid json");
        }
    }


}
