/*
 * Implements the badge service in three parts. It fetches the current user's own badge wall and
 * stores its badges as JSON on the user info. It opens the badge wall screen for a given user and
 * app, and it queues a reward dialog on the foreground activity.
 */
package daldelor.badge.call.impl;

import android.app.Activity;
import android.content.Context;

import com.vidstatus.mobile.common.service.RetrofitCallback;
import com.obnotro.service.badge.IBadgeService;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.activity.ActivityTracker;
import app.dialog3.DialogQueue;
import app.user.AppConfig;
import app.user.UserInfoUtils2;
import app.util.JsonUtils;

import java.io.Serializable;

import remote.app.api.client.badge.BadgeApi;

public class BadgeServiceImpl implements IBadgeService, Serializable {

    @Override
    public void initUserBadgeInfo() {
        // The current user ID is both requester and target, so the query asks for the user's own
        // wall in the current app.
        BadgeAo ao = new BadgeAo();
        ao.setUserId(UserInfoUtils2.getUserIdString());
        ao.setTargetUserId(UserInfoUtils2.getUserIdString());
        ao.setTargetAppId(AppConfig.getCurrentAppId());
        BadgeApi.Companion.queryUserBadgeWall(ao, new RetrofitCallback<UserBadgeWallBean>() {
            @Override
            public void onSuccess(@Nullable UserBadgeWallBean result) {
                // A null result leaves the stored badges unchanged.
                if (null == result) return;
                //更新用户信息的勋章信息
                UserInfoUtils2.setBadges(JsonUtils.toJson(result.getBadges()));
            }
        });
    }

    /**
     * 打开勋章墙
     *
     * @param targetUserId 要查看哪个用户的，传用户ID
     * @param targetAppId  要查看哪个app下的，传appID
     */
    @Override
    public void openBadgeActivity(@NotNull Context context, @NotNull String targetUserId, @NotNull String targetAppId) {
        BadgeActivity.Companion.start(context, targetUserId, targetAppId);
    }

    /**
     * 弹出获得勋章
     */
    @Override
    public void showBadgeReward(@NotNull String info) {
        // The dialog needs a live activity. If none is tracked, or the tracked one is finishing or
        // destroyed, the reward is dropped.
        Activity topActivity = ActivityTracker.getInstance().getCurrentActivity();
        if (topActivity == null || topActivity.isFinishing() || topActivity.isDestroyed()) {
            return;
        }
        // An empty info string shows nothing.
        if (info.length() == 0) {
            return;
        }
        // 这里使用队列
        DialogQueue.getInstance().addDialog(new DialogQueue.DialogParam.Builder()
                .setDialog(new BadgeRewardDialog(topActivity, info))
                .setPriority(5)
                .build());
        // The dialog was added with priority 5. The queue is then asked to show its top entry
        // after a delay, rather than the dialog being shown directly.
        DialogQueue.getInstance().showTopDelayed();
    }
}
