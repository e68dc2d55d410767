/*
 * Binds the activity_edit_fanbadge layout, a RelativeLayout root with ten required children, into
 * final public fields. inflate creates the view tree and passes its root to bind. bind finds each
 * child by id in field order and stops at the first absent one, reporting its resource name in a
 * NullPointerException. The private constructor is reached only after every lookup has succeeded,
 * so no field of a built binding is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivex.tami.common.widget.FansBadgeView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class EditFanbadgeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etBadge;

  @NonNull
  public final FansBadgeView fansBadge;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivErrorTips;

  @NonNull
  public final ImageView ivRule;

  @NonNull
  public final LinearLayout llEditBadge;

  /**
   * A second RelativeLayout inside the root, distinct from the one getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvBadgeNum;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvErrorTips;

  /**
   * Three ImageView and three TextView parameters share types, so the compiler cannot catch two of
   * them passed in swapped order; bind's call must match this parameter list exactly.
   */
  private EditFanbadgeBinding(@NonNull RelativeLayout rootView, @NonNull EditText etBadge,
      @NonNull FansBadgeView fansBadge, @NonNull ImageView ivBack, @NonNull ImageView ivErrorTips,
      @NonNull ImageView ivRule, @NonNull LinearLayout llEditBadge, @NonNull RelativeLayout rlTop,
      @NonNull TextView tvBadgeNum, @NonNull TextView tvEdit, @NonNull TextView tvErrorTips) {
    this.rootView = rootView;
    this.etBadge = etBadge;
    this.fansBadge = fansBadge;
    this.ivBack = ivBack;
    this.ivErrorTips = ivErrorTips;
    this.ivRule = ivRule;
    this.llEditBadge = llEditBadge;
    this.rlTop = rlTop;
    this.tvBadgeNum = tvBadgeNum;
    this.tvEdit = tvEdit;
    this.tvErrorTips = tvErrorTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditFanbadgeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditFanbadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching happens through addView,
    // which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_fanbadge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditFanbadgeBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every lookup sets id first, so breaking out leaves id on the missing view.
    // Example: if only tv_edit, the ninth lookup, is missing, eight views are found, tv_error_tips
    // is never searched, and the message names tv_edit.
    missingId: {
      id = R.id.et_badge;
      EditText etBadge = rootView.findViewById(id);
      if (etBadge == null) {
        break missingId;
      }

      id = R.id.fans_badge;
      // The generic findViewById result is checked against FansBadgeView on assignment; a view
      // with id fans_badge of another class throws ClassCastException instead of taking the
      // missing-view path.
      FansBadgeView fansBadge = rootView.findViewById(id);
      if (fansBadge == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_error_tips;
      ImageView ivErrorTips = rootView.findViewById(id);
      if (ivErrorTips == null) {
        break missingId;
      }

      id = R.id.iv_rule;
      ImageView ivRule = rootView.findViewById(id);
      if (ivRule == null) {
        break missingId;
      }

      id = R.id.ll_edit_badge;
      LinearLayout llEditBadge = rootView.findViewById(id);
      if (llEditBadge == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_badge_num;
      TextView tvBadgeNum = rootView.findViewById(id);
      if (tvBadgeNum == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = rootView.findViewById(id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_error_tips;
      TextView tvErrorTips = rootView.findViewById(id);
      if (tvErrorTips == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind was given a view that is not a
      // RelativeLayout.
      return new EditFanbadgeBinding((RelativeLayout) rootView, etBadge, fansBadge, ivBack,
          ivErrorTips, ivRule, llEditBadge, rlTop, tvBadgeNum, tvEdit, tvErrorTips);
    }
    // Only a break reaches here; the full resource name, in package:id/name form, identifies which
    // required view the layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
