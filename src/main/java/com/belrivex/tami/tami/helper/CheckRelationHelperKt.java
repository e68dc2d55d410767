package com.belrivex.tami.tami.helper;

import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.tami.TamiService;
import com.obnotro.app.room.mine.data.Room_UserAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.core.base.RelationCallback;
import app.service.ServiceLocator;
import app.activity.ActivityTracker;
import app.user.AppConfig;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.core.module.home.R;
import app.network.api.ApiRequests;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0$\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\u001a1\u0010\b\u001a\u00020\u00072\b\u0010\u0001\u001a\u0004\u0018\u00010\u00002\b\u0010\u0002\u001a\u0004\u0018\u00010\u00002\u0006\u0010\u0004\u001a\u00020\u00032\u0006\u0010\u0006\u001a\u00020\u0005\u00a2\u0006\u0004\b\b\u0010\t\u001a)\u0010\f\u001a\u00020\u00072\b\u0010\u0001\u001a\u0004\u0018\u00010\u00002\b\u0010\u0002\u001a\u0004\u0018\u00010\u00002\u0006\u0010\u000b\u001a\u00020\n\u00a2\u0006\u0004\b\f\u0010\r\u00a8\u0006\u000e", d2 = {"", "verifiedAppId", "verifiedUserId", "", "isAnchor", "Ljava/lang/Runnable;", "run", "Lh/u1;", "a", "(Ljava/lang/String;Ljava/lang/String;ZLjava/lang/Runnable;)V", "Ld/z/b/f;", "callBack", "b", "(Ljava/lang/String;Ljava/lang/String;Ld/z/b/f;)V", "tamihome_release"}, k = 2, mv = {1, 5, 1})
public final class CheckRelationHelperKt {
    // Non-VIP users get the VIP dialog; otherwise the action runs, after a friendship check unless an anchor is involved.
    public static final void checkRelationAndRun(@Nullable String verifiedAppId, @Nullable String verifiedUserId, boolean isAnchor, @NotNull final Runnable runnable) {
        if (!RuntimeState.isMediaOverlayShown()) {
            runnable.run();
        } else if (!UserInfoUtils2.isVip()) {
            ServiceLocator.getService(TamiService.class).getVipDialog(ActivityTracker.getInstance().getCurrentActivity(), 17, null);
        } else if (verifiedAppId != null) {
            if (UserInfoUtils2.isAnchor() || isAnchor) {
                runnable.run();
            } else {
                checkRelation(verifiedAppId, verifiedUserId, new RelationCallback() {
                    @Override
                    public void onResult(boolean allowed) {
                        if (allowed) {
                            runnable.run();
                        } else {
                            ToastUtils.show(R.string.str_you_can_send_messages_after_becoming_friends);
                        }
                    }
                });
            }
        }
    }

    public static final void checkRelation(@Nullable String verifiedAppId, @Nullable String verifiedUserId, @NotNull final RelationCallback relationCallback) {
        Room_UserAo room_UserAo = new Room_UserAo();
        String userIdString = UserInfoUtils2.getUserIdString();
        room_UserAo.appId = AppConfig.getCurrentAppId();
        room_UserAo.userId = userIdString;
        room_UserAo.verifiedAppId = verifiedAppId;
        room_UserAo.verifiedUserId = verifiedUserId;
        ApiRequests.requestFriendShip(room_UserAo, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(@Nullable Object o) {
                relationCallback.onResult(true);
            }

            @Override
            public void onError(int errorCode, @NotNull String errorMessage) {
                relationCallback.onResult(false);
            }

            @Override
            public void onException(@NotNull Throwable e) {
                relationCallback.onResult(false);
            }
        });
    }
}
