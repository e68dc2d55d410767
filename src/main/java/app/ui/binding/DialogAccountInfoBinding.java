/*
 * Holds typed references to the views of the dialog_account_info layout: a close button, three
 * copy buttons, link and save rows, a content RelativeLayout, four text views and a divider.
 * inflate builds the tree from the layout resource and passes it to bind. bind resolves each id in
 * a fixed order and stops at the first one not found. The result keeps the RelativeLayout root for
 * getRoot, so callers show the dialog through getRoot and reach its children through the public
 * fields.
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

public final class DialogAccountInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView copyIdImage;

  @NonNull
  public final ImageView copyLinkImage;

  @NonNull
  public final ImageView copyPwdImage;

  @NonNull
  public final LinearLayout linkLayout;

  @NonNull
  public final LinearLayout saveLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView accountView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView linkView;

  @NonNull
  public final TextView pwdView;

  @NonNull
  public final View dividerView;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each field is non-null as
   * its annotation states.
   */
  private DialogAccountInfoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivCopyId, @NonNull ImageView ivCopyLink, @NonNull ImageView ivCopyPwd,
      @NonNull LinearLayout llLink, @NonNull LinearLayout llSave, @NonNull RelativeLayout rl,
      @NonNull TextView tvAccount, @NonNull TextView tvDesc, @NonNull TextView tvLink,
      @NonNull TextView tvPwd, @NonNull View view) {
    this.root = rootView;
    this.closeImage = ivClose;
    this.copyIdImage = ivCopyId;
    this.copyLinkImage = ivCopyLink;
    this.copyPwdImage = ivCopyPwd;
    this.linkLayout = llLink;
    this.saveLayout = llSave;
    this.contentLayout = rl;
    this.accountView = tvAccount;
    this.descView = tvDesc;
    this.linkView = tvLink;
    this.pwdView = tvPwd;
    this.dividerView = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_account_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountInfoBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so that its id can be reported.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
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

      // rl is a RelativeLayout found inside the root, separate from the root itself, and is stored
      // as contentLayout.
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

      // The divider is looked up by the plain id view and kept as a generic View, so any view type
      // with that id is accepted.
      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new DialogAccountInfoBinding(((RelativeLayout) rootView), ivClose, ivCopyId,
          ivCopyLink, ivCopyPwd, llLink, llSave, rl, tvAccount, tvDesc, tvLink, tvPwd, view);
    }
    // getResourceName turns the id left in id into its full package:type/entry name. If the lookup
    // stopped at tv_desc, for example, the message names tv_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
