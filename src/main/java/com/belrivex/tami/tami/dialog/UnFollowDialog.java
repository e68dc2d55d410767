package com.belrivex.tami.tami.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.base.BaseDialogFragment;

import app.service.ServiceLocator;
import app.ui2.R;

import kotlin.Metadata;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
   bv = {1, 0, 3},
   d1 = {"\0 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\n\u0018\0 \u00102\u00020\u0001:\u0001\u0011B\u0007\u00a2\u0006\u0004\b\u000f\u0010\u0004J\u000f\u0010\u0003\u001a\u00020\u0002H\u0016\u00a2\u0006\u0004\b\u0003\u0010\u0004J\u000f\u0010\u0006\u001a\u00020\u0005H\u0016\u00a2\u0006\u0004\b\u0006\u0010\u0007R$\u0010\t\u001a\u0004\u0018\u00010\b8\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\t\u0010\n\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000e\u00a8\u0006\u0012"},
   d2 = {"Lcom/belrivex/tami/tami/dialog/UnFollowDialog;", "Lcom/belrivex/tami/common/base/BaseDialogFragment;", "Lh/u1;", "initView", "()V", "", "getLayoutId", "()I", "Landroid/widget/TextView;", "tvUnfollow", "Landroid/widget/TextView;", "getTvUnfollow", "()Landroid/widget/TextView;", "setTvUnfollow", "(Landroid/widget/TextView;)V", "<init>", "Companion", "a", "tamihome_release"},
   k = 1,
   mv = {1, 5, 1}
)
public final class UnFollowDialog extends BaseDialogFragment {
   @NotNull
   public static final UnFollowDialog.Companion Companion = new UnFollowDialog.Companion(null);
   @Nullable
   private TextView tvUnfollow;

   @Override
   public int getLayoutId() {
      return R.layout.dialog_unfollow;
   }

   @Nullable
   public final TextView getTvUnfollow() {
      return this.tvUnfollow;
   }

   @Override
   public void initView() {
      Bundle arguments = this.getArguments();
      String targetAppId;
      if (arguments != null) {
         String appId = arguments.getString("targetAppId");
         if (appId != null) {
            targetAppId = appId;
         } else {
            targetAppId = "";
         }
      } else {
         targetAppId = "";
      }

      arguments = this.getArguments();
      String targetUserId;
      if (arguments != null) {
         String userId = arguments.getString("targetUserId");
         if (userId != null) {
            targetUserId = userId;
         } else {
            targetUserId = "";
         }
      } else {
         targetUserId = "";
      }

      View contentView = this.getContentView();
      TextView textView;
      if (contentView != null) {
         textView = (TextView)contentView.findViewById(R.id.tv_unfollow);
      } else {
         textView = null;
      }

      this.tvUnfollow = textView;
      TextView unfollowView = this.tvUnfollow;
      if (unfollowView != null) {
         unfollowView.setOnClickListener(view -> onUnfollowClicked(targetAppId, targetUserId, this, view));
      }

      contentView = this.getContentView();
      if (contentView != null) {
         TextView cancelView = (TextView)contentView.findViewById(R.id.tv_cancel);
         if (cancelView != null) {
            cancelView.setOnClickListener(view -> onCancelClicked(this, view));
         }
      }

   }

   private static void onUnfollowClicked(String targetAppId, String targetUserId, UnFollowDialog dialog, View view) {
      ServiceLocator.getService(TamiService.class).clickNotFollow(targetAppId, targetUserId);
      dialog.dismiss();
   }

   private static void onCancelClicked(UnFollowDialog dialog, View view) {
      dialog.dismiss();
   }

   public final void setTvUnfollow(@Nullable TextView tvUnfollow) {
      this.tvUnfollow = tvUnfollow;
   }

   @JvmStatic
   @NotNull
   public static final UnFollowDialog newInstance(@Nullable String targetAppId, @Nullable String targetUserId) {
      return Companion.create(targetAppId, targetUserId);
   }

   @Metadata(
      bv = {1, 0, 3},
      d1 = {"\0\u0016\n\0\n\u0002\u0010\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\b\u0010\tJ#\u0010\u0006\u001a\u00020\u00052\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\b\u0010\u0004\u001a\u0004\u0018\u00010\u0002H\u0007\u00a2\u0006\u0004\b\u0006\u0010\u0007\u00a8\u0006\n"},
      d2 = {"com/belrivex/tami/tami/dialog/UnFollowDialog$a", "", "", "targetAppId", "targetUserId", "Lcom/belrivex/tami/tami/dialog/UnFollowDialog;", "a", "(Ljava/lang/String;Ljava/lang/String;)Lcom/belrivex/tami/tami/dialog/UnFollowDialog;", "<init>", "()V", "tamihome_release"},
      k = 1,
      mv = {1, 5, 1}
   )
   public static final class Companion {
      private Companion() {
      }

      @JvmStatic
      @NotNull
      public final UnFollowDialog create(@Nullable String targetAppId, @Nullable String targetUserId) {
         Bundle bundle = new Bundle();
         bundle.putString("targetUserId", targetUserId);
         bundle.putString("targetAppId", targetAppId);
         UnFollowDialog dialog = new UnFollowDialog();
         dialog.setArguments(bundle);
         return dialog;
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
