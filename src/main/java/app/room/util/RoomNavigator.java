/*
 * Opens room-related screens and web pages, building query strings from the saved registration,
 * the current app id and the current room. Web pages go through openWebViewWithRoom, which appends
 * appId, identity fields, roomId, a fixed version and the UI language before passing the URL to
 * the web-view service from ServiceLocator. openRoomRank and openWebView both lead into it. The
 * editor screens receive a RoomAo filled from a RoomBean and the registration, while the report
 * and theme screens are started directly.
 */
package app.room.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.user.RegisterBean;
import com.obnotro.app.room.mine.ThemeSetActivity;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.room.report.ReportActivity;
import com.obnotro.app.room.room.updateinfo.RoomAnnouncementUpdateActivity;
import com.obnotro.app.room.room.updateinfo.RoomNameUpdateActivity;
import com.obnotro.app.room.room.updateinfo.RoomTagUpdateActivity;

import java.util.Locale;

import app.config.ConfigManager;
import app.base.AppContext;
import app.service.ServiceLocator;
import app.user.AppConfig;
import app.user.UserInfoUtils2;

public class RoomNavigator {

    /**
     * 追加统一的跳转参数
     */
    public static String appendCommonParams(String url) {
        // TextUtils.isEmpty covers null too, so both null and "" return "".
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // "?" starts a query and "&" extends an existing one. For example, "page?x=1" becomes
        // "page?x=1&appId=…".
        String token = "?";
        if (url.contains("?")) {
            token = "&";
        }

        StringBuilder params = new StringBuilder();
        RegisterBean registerBean = UserInfoUtils2.getRegisterBean(
                AppContext.getContext());

        params.append(url);
        params.append(token);
        params.append("appId=");
        params.append(AppConfig.getCurrentAppId());
        // Without a registration, only appId and possibly roomId are added. userId comes from
        // userInfo, while uid comes from UserInfoUtils2.getUserId.
        if (registerBean != null) {
            params.append("&userId=");
            params.append(registerBean.userInfo.userId);
            params.append("&token=");
            params.append(registerBean.token);
            params.append("&uid=");
            params.append(UserInfoUtils2.getUserId());
        }

        String roomId = RoomManager.getInstance().getCurrentRoomId();
        // roomId is added only while a room is current.
        if (roomId != null) {
            params.append("&roomId=");
            params.append(roomId);
        }

        return params.toString();
    }

    public static void openRoomRank(int type, Activity activity) {
        // The rank page's base URL comes from config. If the config or the registration is
        // missing, the method returns without opening anything.
        String richCharmRank = ConfigManager.getConfigValue("rich_charm_rank");
        if (TextUtils.isEmpty(richCharmRank)) {
            return;
        }
        RegisterBean registerBean = UserInfoUtils2.getRegisterBean(
                AppContext.getContext());
        if (registerBean == null) {
            return;
        }
        // The URL already contains "?", so openWebViewWithRoom appends with "&". This adds a
        // second appId from AppConfig, plus roomId=0 and lang again. "NO_TITLE" is passed on as
        // the title string.
        RoomNavigator.openWebView(activity, richCharmRank
                + "?userId=" + registerBean.userInfo.userId
                + "&uid=" + registerBean.userInfo.id
                + "&token=" + registerBean.token
                + "&lang=" + registerBean.userInfo.lang
                + "&appId=" + registerBean.userInfo.appId
                + "&rankNo=" + type, "NO_TITLE");
    }

    public static void openAccount(Context context) {
        if (context != null) {
            // Only clears stored user data; no screen is opened.
            UserInfoUtils2.clearUserData(context);
        }
    }

    public static void openBlank(Context activity) {
    }

    public static void openWebView(Context activity, String url, String title) {
        openWebViewWithRoom(activity, url, title, "0");
    }

    public static void openWebViewWithRoom(Context activity, String url, String title, String roomId) {
        Locale locale;
        // getLocales exists from API 24. Older versions read the single locale field, and index 0
        // is the primary locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = AppContext.getContext().getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = AppContext.getContext().getResources().getConfiguration().locale;
        }

        String token = "?";
        if (url.contains("?")) {
            token = "&";
        }

        RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
        url += token + "appId=" + AppConfig.getCurrentAppId();
        // With no saved registration, uid, userId and token are left out.
        if (registerBean != null) {
            url += "&uid=" + registerBean.userInfo.id
                    + "&userId=" + registerBean.userInfo.userId
                    + "&token=" + registerBean.token;
        }
        // Example: for "page" with no registration, roomId "0" and an English locale, the result
        // is "page?appId=<id>&roomId=0&version=10010&lang=en".
        url += "&roomId=" + roomId + "&version=10010&lang="+locale.getLanguage();
        ServiceLocator.getService(TamiService.class).startWebView(activity, url, title);
    }

    public static void openPurchase(Activity activity) {
        ServiceLocator.getService(TamiService.class).startPurchaseActivity(activity,
                UserInfoUtils2.getUserIdString(), 0);
    }

    public static void openReport(Activity activity, String userId, String reportedUserId) {
        Intent intent = new Intent(activity, ReportActivity.class);
        intent.putExtra("userId", userId);
        // The reported user's id is sent under the key "reportUserId", not "reportedUserId".
        intent.putExtra("reportUserId", reportedUserId);
        activity.startActivity(intent);
    }

    public static void openAnnouncementEditor(Activity activity, RoomBean data) {
        RoomAo ao = new RoomAo();
        // cname joins roomId and streamType with "_", so room 123 with stream type 2 gives
        // "123_2".
        ao.cname = data.roomId + "_" + data.streamType;
        // A saved registration must exist here, since its userInfo is read directly. It is fetched
        // twice, once for userId and once for uid.
        ao.userId = UserInfoUtils2.getRegisterBean(activity).userInfo.userId;
        ao.roomId = data.roomId;
        ao.uid = UserInfoUtils2.getRegisterBean(activity).userInfo.id;
        ao.title = data.title;
        ao.tag = data.tag;
        ao.announcement = data.announcement;
        Intent intent = new Intent(activity, RoomAnnouncementUpdateActivity.class);
        // Putting the RoomAo into the Intent requires it to be Serializable or Parcelable, because
        // those are the only object overloads of putExtra.
        intent.putExtra("roomAo", ao);
        activity.startActivity(intent);
    }

    public static void openNameEditor(Activity activity, RoomBean data) {
        // Fills the same fields as the announcement editor except announcement.
        RoomAo ao = new RoomAo();
        ao.cname = data.roomId + "_" + data.streamType;
        ao.userId = UserInfoUtils2.getRegisterBean(activity).userInfo.userId;
        ao.roomId = data.roomId;
        ao.uid = UserInfoUtils2.getRegisterBean(activity).userInfo.id;
        ao.title = data.title;
        ao.tag = data.tag;
        Intent intent = new Intent(activity, RoomNameUpdateActivity.class);
        intent.putExtra("roomAo", ao);
        activity.startActivity(intent);
    }


    public static void openTagEditor(Activity activity, RoomBean data) {
        // Fills the same fields as the name editor; only the target activity differs.
        RoomAo ao = new RoomAo();
        ao.cname = data.roomId + "_" + data.streamType;
        ao.userId = UserInfoUtils2.getRegisterBean(activity).userInfo.userId;
        ao.roomId = data.roomId;
        ao.uid = UserInfoUtils2.getRegisterBean(activity).userInfo.id;
        ao.title = data.title;
        ao.tag = data.tag;
        Intent intent = new Intent(activity, RoomTagUpdateActivity.class);
        intent.putExtra("roomAo", ao);
        activity.startActivity(intent);
    }

    public static void openThemeSettings(Context context) {
        ThemeSetActivity.start(context);
    }
}
