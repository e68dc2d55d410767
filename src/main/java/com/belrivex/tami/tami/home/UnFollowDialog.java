/*
 * A confirmation dialog for unfollowing a user. The factory stores the target app id and user id
 * in the fragment arguments, and initView reads them back. The unfollow text passes both ids to
 * TamiService.clickNotFollow and then dismisses the dialog. The cancel text only dismisses it.
 */
package com.belrivex.tami.tami.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.service.ServiceLocator;
import app.ui2.R;

import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.base.BaseDialogFragment;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 取消关注弹窗
 */
public final class UnFollowDialog extends BaseDialogFragment {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_unfollow;
    }

    @Nullable
    public final TextView getTvUnfollow() {
        return tvUnfollow;
    }

    @Nullable
    private TextView tvUnfollow;

    @Override
    public void initView() {
        // Bundle.getString with a default also returns the default when the key holds null, so
        // create(null, null) still gives the click handler two empty strings and never nulls.
        final Bundle args = getArguments();

        String targetId = "";
        String uid = "";
        if (args != null) {
            targetId = args.getString("targetAppId", "");
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            uid = bundle.getString("targetUserId", "");
        }


        View contentView = getContentView();
        if (contentView != null) {
            tvUnfollow = contentView.findViewById(R.id.tv_unfollow);
        } else {
            tvUnfollow = null;
        }

        // The lambda needs effectively final copies because targetId and uid are reassigned above.
        final String finalTargetId = targetId;
        final String finalUid = uid;

        // When the content view or the view is absent, no unfollow listener is attached and the
        // service is never called.
        if (tvUnfollow != null) {
            tvUnfollow.setOnClickListener(v -> {
                ServiceLocator.getService(TamiService.class).clickNotFollow(finalTargetId, finalUid);
                dismiss();
            });
        }

        View cancelParent = getContentView();
        if (cancelParent != null) {
            final TextView tvCancel = cancelParent.findViewById(R.id.tv_cancel);
            if (tvCancel != null) {
                tvCancel.setOnClickListener(v -> dismiss());
            }
        }

    }

    public final void setTvUnfollow(@Nullable TextView tvUnfollow) {
        this.tvUnfollow = tvUnfollow;
    }

    /**
     * Forwards targetId as the app id and uid as the user id. The order matters because create
     * takes the app id first.
     */
    @JvmStatic
    @NotNull
    public static final UnFollowDialog newInstance(@Nullable String targetId, @Nullable String uid) {
       return Companion.create(targetId, uid);
    }

    @NotNull
    public static final Factory Companion = new Factory((DefaultConstructorMarker)null);

    public static final class Factory {



        private Factory() {
        }

        @JvmStatic
        @NotNull
        public final UnFollowDialog create(@Nullable String targetAppId, @Nullable String targetUserId) {

            Bundle args = new Bundle();

            // These keys must match the ones initView reads, or the ids silently fall back to
            // empty strings.
            args.putString("targetUserId", targetUserId);
            args.putString("targetAppId", targetAppId);

            UnFollowDialog f = new UnFollowDialog();

            f.setArguments(args);

            return f;
        }

        public Factory(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

}
