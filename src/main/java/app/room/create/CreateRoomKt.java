/*
 * Decides what happens when the user asks to create a room. Non-VIP users get the VIP dialog.
 * Users with a cached room, or with a level at or above the configured rich level, enter their own
 * room. Everyone else gets the rich-level dialog. The cached room is read from SpUtils under a key
 * built per user, build kind and region.
 */
package app.room.create;

import android.app.Activity;

import com.belrivex.service.tami.TamiService;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.widget.dialog.RichLevelCreateRoomDialog;

import app.common.SpUtils;
import app.config.ConfigManager;
import app.user.AppConfig;
import app.user.UserInfoUtils2;
import app.util.JsonUtils;
import app.service.ServiceLocator;

import org.jetbrains.annotations.Nullable;

/**
 * <设置创建房间相关逻辑>
 */
public final class CreateRoomKt {
    public static final void openCreateRoom(@Nullable Activity activity) {
        RichLevelCreateRoomDialog richDialog;
        if (activity == null) {
            return;
        }

        String emptyString = "";
        if (!UserInfoUtils2.isVip()) {
            // 非会员，打开会员弹窗
            ServiceLocator.getService(TamiService.class).showVipDialog(activity, "create");
            // VIP status is checked before the cache or the level, so non-VIP users never reach
            // room entry.
            return;
        }
        String cache = SpUtils.getString(activity, roomInfoCacheKey(activity), emptyString);
        RoomBean roomBean = JsonUtils.fromJson(cache, RoomBean.class);
        String richsUserAnchor = ConfigManager.getConfigValue("richlevel_useranchor");
        // The threshold defaults to 3 when the config value is missing or not a number. For
        // example, a user at level 2 with no config sees the rich-level dialog.
        int richLevel = 3;
        try {
            richLevel = Integer.parseInt(richsUserAnchor);
        } catch (Exception e2) {

        }

        // A cached room JSON that parses to a RoomBean skips the level check entirely.
        if (roomBean != null) {
            //有房间，进入自己的房间
        } else if (UserInfoUtils2.getUserInfo().level < richLevel) {
            //富豪等级不足
            richDialog = new RichLevelCreateRoomDialog(activity, true);
            richDialog.show();
            return;
        }
        RoomManager.getInstance().enterMineRoom(activity);
        return;
    }

    private static final String roomInfoCacheKey(Activity activity) {
        // The key joins the QA-build flag, the user id and the India-region flag, so each user
        // keeps a separate cache per build kind and region.
        return AppConfig.isQaBuild() + "_mine_room_info_" + UserInfoUtils2.getRegisterBean(activity).userInfo.userId + "_" + AppConfig.isIndiaRegion();
    }
}
