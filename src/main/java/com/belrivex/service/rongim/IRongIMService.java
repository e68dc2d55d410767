/*
 * Declares the instant-messaging contract: connecting with a token, a conversation list fragment,
 * blacklist edits, user info refresh, and inserting or sending text, image, link, gift, tip and
 * system messages. The unread-count observer is set up and torn down through a separate add and
 * remove pair.
 */
package com.belrivex.service.rongim;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import app.service.ServiceImpl;
import app.token.StateCallback;

import java.io.Serializable;

@ServiceImpl("app.rong.imkit.api.IRongIMServiceImp")
public interface IRongIMService extends Serializable {

    Fragment getConversationListFragment();

    /**
     * Returns nothing, so whether connecting with the token worked cannot be read from this call.
     */
    void connection(String token);

    /**
     * 设置监听 未读消息数目
     */
    void addUnReadMessageCountChangedObserver();

    /**
     * 主动刷新用户信息
     */
    void refreshUserInfo(String result, String nickName, String heardPic);

    void addToBlacklist(String blockId);

    void removeFromBlacklist(String blockId);

    void removeById(String targetId);

    void clear();

    void inserVipMessage(String msg);

    /**
     * Three-string overload; the overload further down adds angleUserSex, triggerScene and
     * userType as strings.
     */
    void userReadAngleMessage(String angleUserId, String msgId, String messageCode);

    void sendGiftMessage(String conversType, String conversId, String giftCount, String claimIcon);

    void removeUnReadMessageCountChangedObserver();

    void insertLinkMessage(boolean isReceived, String linkTitle, String linkDetail);

    void setSystemUserInfo();

    void sendRobotZText(String targetId, String robotAMessage);

    void showIMPop();

    /**
     * Void, so the block state can reach the caller only through the StateCallback.
     */
    void isBlock(String strUserId, app.token.StateCallback callback);

    void sendSystemMessage();

    void setUserInfoProvider(final String userId, String tmpNickName, String heardPic);

    void insertSystemMessage(String last_msg);

    void insertFeedBackMessage(final String chat_info);

    void insertImageMessage(boolean isLeft, String url, String callBack);

    void insertMRobotCallMessage(final String msg);

    /**
     * Unlike the void senders around it, this returns a boolean and also takes a Runnable
     * callBack.
     */
    boolean triggerAITalk(String targetUserId, String text, int triggerScene, boolean cleanHistory, Runnable callBack);

    void userReadAngleMessage(String angleUserId, String msgId, String angleUserSex, String triggerScene, String userType);

    void showAfterCallEnterRoom(String newRoomId, String oldRoomId);

    void startConversation(Activity context, String targetId, String name);

    void insertTextMessage(boolean isLeft, String targetId, String text);

    void sendLinkMessage(String targetId, String url, String text);

    String getSysPic();
    String getSysName();
    void init(Context context);

    void sendTipContent(String targetId, String tip);

    void notifyAnchor(String callFrom, String userId, String callTo, String roleId, int callType);
}
