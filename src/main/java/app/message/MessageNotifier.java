/*
 * Takes each incoming IM message, hands it to MessageDispatcher, and stores the sender's avatar
 * and name locally when the database has no record yet. It then decides whether to show an in-app
 * notice. The notice is skipped when there is no live current activity, when a conversation or
 * LiveActivity screen is in front, or within 6 seconds of the connect time. Senders listed in the
 * reportVsIdList preference are silenced. Text, voice and image messages become a ChatNotifier
 * banner, and host invitations open a dialog through TamiService.
 */
package app.message;

import android.app.Activity;
import android.text.TextUtils;

import app.im.handler.MessageDispatcher;
import app.rong.imkit.bean.UserHostInvitationMessageBean;
import app.rong.imkit.custommessage.UserHostInvitationMessage;
import app.rong.imkit.rongim.ConversationActivity;
import app.activity.ActivityTracker;
import app.service.ServiceLocator;
import app.ui.overlay.ChatNotifier;
import app.util.JsonUtils;
import app.prefs.PrefKeys;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrivex.service.db.DBService;
import com.belrivex.service.tami.TamiService;

import app.base.AppContext;
import app.common.SpUtils;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.lang.reflect.Type;
import java.util.List;

public class MessageNotifier {


    public static long connectTime;

    /**
     * Dispatch and caching run before every filter, so each message reaches them even when no
     * notice follows. mConnectTime is compared as milliseconds against System.currentTimeMillis.
     * For example, a message at connect time plus 5000 ms stays silent, while one at plus 6000 ms
     * can be shown.
     */
    public static void handleMessage(final Message message,long mConnectTime) {

        MessageDispatcher.dispatch(message);
        cacheSenderInfo(message);

        final Activity activity = ActivityTracker.getInstance().getCurrentActivity();

        if (activity == null || activity.isFinishing() ||
                activity.isDestroyed()) {
            return;
        }

        if(activity instanceof ConversationActivity){
            return;
        }

        if(System.currentTimeMillis() - mConnectTime < 6000){
            //连接融云时操作，不弹通知
            return;
        }

        String className = activity.getClass().getSimpleName();
        // The match is on the simple class name only, so any class named LiveActivity in any
        // package suppresses the notice.
        if (className.equals("LiveActivity")) {
            return;
        }

        notifyMessage(message);
    }

    private static void skipMessage(Message message) {
    }

    private static void notifyMessage(final Message message) {

        Gson gson = new Gson();
        Type type = new TypeToken<List<String>>(){}.getType();

        // The preference holds a JSON array of user ids. An empty stored string makes Gson return
        // null, which the size check below treats as an empty list.
        String reportVsIdListJson = SpUtils.getString(AppContext.getContext(), PrefKeys.reportVsIdList,"");
        List<String> reportVsIdList = gson.fromJson(reportVsIdListJson,type);

        boolean isInReportVsList = false;

        if(reportVsIdList!=null && reportVsIdList.size()>0){
            for (String targetId : reportVsIdList) {
                // TextUtils.equals handles null, so a null sender id matches only a null entry.
                if(TextUtils.equals(targetId,message.getSenderUserId())){
                    isInReportVsList = true;
                    break;
                }
            }
        }

        if(isInReportVsList){
            return;
        }

        MessageContent content = message.getContent();
        if (content instanceof VoiceMessage
                || content instanceof ImageMessage
                || content instanceof TextMessage) {
            // Content without attached user info produces no banner, because the banner is built
            // from that sender.
            UserInfo rongUser = content.getUserInfo();
            if (rongUser != null) {
                if (content instanceof TextMessage) {
                    TextMessage msgContent = (TextMessage) content;
                    ChatNotifier.getInstance().showNotification(rongUser, msgContent.getContent());
                } else if (content instanceof VoiceMessage) {
                    // Voice and image messages show fixed placeholder text instead of their
                    // content.
                    ChatNotifier.getInstance().showNotification(rongUser, "[Voice]");
                } else if (content instanceof ImageMessage) {
                    ChatNotifier.getInstance().showNotification(rongUser, "[Photo]");
                }
            }
        } else if (content instanceof UserHostInvitationMessage) {
            // The invitation details come from the content's extra JSON. A bean without
            // guildUserId opens no dialog.
            UserHostInvitationMessageBean userHostInvitationMessageBean = JsonUtils.fromJson(((UserHostInvitationMessage) content).getExtra(), UserHostInvitationMessageBean.class);
            if (userHostInvitationMessageBean != null && !TextUtils.isEmpty(userHostInvitationMessageBean.guildUserId)) {
                showUserHostDialog(userHostInvitationMessageBean);
            }
        }
    }

    /**
     * Inserts only when no record exists for the user id, so an existing row is never refreshed
     * with a newer avatar or name. Senders with no portrait URI are not stored at all.
     */
    private static void cacheSenderInfo(Message message) {
        if (message == null || message.getContent() == null || message.getContent().getUserInfo() == null) {
            return;
        }
        UserInfo rongUser = message.getContent().getUserInfo();
        String headerUrl = rongUser.getPortraitUri() == null ? null : rongUser.getPortraitUri().toString();
        if (TextUtils.isEmpty(headerUrl)) {
            return;
        }
        if (ServiceLocator.getService(DBService.class).queryUserInfo(rongUser.getUserId()) == null) {
            ServiceLocator.getService(DBService.class).insertRongUserInfo(rongUser.getUserId(), headerUrl, rongUser.getName());
        }
    }

    private static void showUserHostDialog(UserHostInvitationMessageBean userHostInvitationMessageBean) {
        ServiceLocator.getService(TamiService.class).showUserHostDialog(userHostInvitationMessageBean.guildUserId, userHostInvitationMessageBean.guildAppId, userHostInvitationMessageBean.guildUid, userHostInvitationMessageBean.guildNickname, userHostInvitationMessageBean.guildHeadImg, userHostInvitationMessageBean.inviteId);

    }
}
