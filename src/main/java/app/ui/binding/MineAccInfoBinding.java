/*
 * Collects the views of mine_acc_info_activity, a RelativeLayout root with four image views, two
 * LinearLayout rows, another RelativeLayout, five text views and a plain view. Most fields come
 * from findViewById on the root, but relTop is the root itself, so it and getRoot return the same
 * object. inflate only builds the tree and calls bind, which checks ids one at a time and throws
 * naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class MineAccInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCopyId;

  @NonNull
  public final ImageView ivCopyLink;

  @NonNull
  public final ImageView ivCopyPwd;

  @NonNull
  public final LinearLayout llLink;

  @NonNull
  public final LinearLayout llSave;

  /**
   * Same instance as rootView, not a separate child, because bind assigns the cast root to it.
   */
  @NonNull
  public final RelativeLayout relTop;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvCenter;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvPwd;

  @NonNull
  public final View view;

  private MineAccInfoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivCopyId, @NonNull ImageView ivCopyLink, @NonNull ImageView ivCopyPwd,
      @NonNull LinearLayout llLink, @NonNull LinearLayout llSave, @NonNull RelativeLayout relTop,
      @NonNull RelativeLayout rl, @NonNull TextView tvAccount, @NonNull TextView tvCenter,
      @NonNull TextView tvDesc, @NonNull TextView tvLink, @NonNull TextView tvPwd,
      @NonNull View view) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivCopyId = ivCopyId;
    this.ivCopyLink = ivCopyLink;
    this.ivCopyPwd = ivCopyPwd;
    this.llLink = llLink;
    this.llSave = llSave;
    this.relTop = relTop;
    this.rl = rl;
    this.tvAccount = tvAccount;
    this.tvCenter = tvCenter;
    this.tvDesc = tvDesc;
    this.tvLink = tvLink;
    this.tvPwd = tvPwd;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineAccInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineAccInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is the layout's own root; when
    // attachToParent is true addView adds it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.mine_acc_info_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineAccInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_back;
      // Each result is checked at once; the first null sends control past the return with id still
      // holding that lookup's id.
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_copy_id;
      ImageView ivCopyId = rootView.findViewById(id);
      if (ivCopyId == null) {
        break missingId;
      }

      id = R.id.iv_copy_link;
      ImageView ivCopyLink = rootView.findViewById(id);
      if (ivCopyLink == null) {
        break missingId;
      }

      id = R.id.iv_copy_pwd;
      ImageView ivCopyPwd = rootView.findViewById(id);
      if (ivCopyPwd == null) {
        break missingId;
      }

      id = R.id.ll_link;
      LinearLayout llLink = rootView.findViewById(id);
      if (llLink == null) {
        break missingId;
      }

      id = R.id.ll_save;
      LinearLayout llSave = rootView.findViewById(id);
      if (llSave == null) {
        break missingId;
      }

      // No lookup and no id update happen for relTop, so a failure on rl next still reports rl,
      // and a non-RelativeLayout root throws ClassCastException here before the remaining ids are
      // checked.
      RelativeLayout relTop = (RelativeLayout) rootView;

      id = R.id.rl;
      RelativeLayout rl = rootView.findViewById(id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = rootView.findViewById(id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_center;
      TextView tvCenter = rootView.findViewById(id);
      if (tvCenter == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_link;
      TextView tvLink = rootView.findViewById(id);
      if (tvLink == null) {
        break missingId;
      }

      id = R.id.tv_pwd;
      TextView tvPwd = rootView.findViewById(id);
      if (tvPwd == null) {
        break missingId;
      }

      id = R.id.view;
      // Typed as plain View, so any view class carrying this id is accepted.
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // relTop and the first argument are the same object, passed twice.
      return new MineAccInfoBinding((RelativeLayout) rootView, ivBack, ivCopyId, ivCopyLink,
          ivCopyPwd, llLink, llSave, relTop, rl, tvAccount, tvCenter, tvDesc, tvLink, tvPwd, view);
    }
    // Example: if iv_copy_link is missing, iv_back and iv_copy_id pass, id holds
    // R.id.iv_copy_link, and the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
