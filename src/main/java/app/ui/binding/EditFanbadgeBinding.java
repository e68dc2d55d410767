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

import a.b.i0;
import a.b.j0;
import a.g0.c_2;
import app.ui2.AppResources;

/**
 * Binds the ten child views of activity_edit_fanbadge. Every field is non-null once bind returns,
 * because any lookup that misses throws instead.
 */
public final class EditFanbadgeBinding implements c_2 {
  @i0
  private final RelativeLayout rootView;

  @i0
  public final EditText etBadge;

  @i0
  public final FansBadgeView fansBadge;

  @i0
  public final ImageView ivBack;

  @i0
  public final ImageView ivErrorTips;

  @i0
  public final ImageView ivRule;

  @i0
  public final LinearLayout llEditBadge;

  @i0
  public final RelativeLayout rlTop;

  @i0
  public final TextView tvBadgeNum;

  @i0
  public final TextView tvEdit;

  @i0
  public final TextView tvErrorTips;

  private EditFanbadgeBinding(@i0 RelativeLayout rootView, @i0 EditText etBadge,
      @i0 FansBadgeView fansBadge, @i0 ImageView ivBack, @i0 ImageView ivErrorTips,
      @i0 ImageView ivRule, @i0 LinearLayout llEditBadge, @i0 RelativeLayout rlTop,
      @i0 TextView tvBadgeNum, @i0 TextView tvEdit, @i0 TextView tvErrorTips) {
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
  @i0
  public RelativeLayout getRoot() {
    return rootView;
  }

  @i0
  public static EditFanbadgeBinding inflate(@i0 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the result is detached, and parent, if given, only shapes the root's
   * layout params.
   */
  @i0
  public static EditFanbadgeBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.Layout.activity_edit_fanbadge, parent, false);
    // A null parent with attachToParent true makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @i0
  public static EditFanbadgeBinding bind(@i0 View rootView) {
    int id;
    missingId: {
      id = AppResources.Id.et_badge;
      // findViewById searches rootView and its descendants. Its generic result is cast on
      // assignment, so an id bound to a different view class throws ClassCastException here
      // instead of returning null.
      EditText etBadge = rootView.findViewById(id);
      if (etBadge == null) {
        break missingId;
      }

      id = AppResources.Id.fans_badge;
      FansBadgeView fansBadge = rootView.findViewById(id);
      if (fansBadge == null) {
        break missingId;
      }

      id = AppResources.Id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = AppResources.Id.iv_error_tips;
      ImageView ivErrorTips = rootView.findViewById(id);
      if (ivErrorTips == null) {
        break missingId;
      }

      id = AppResources.Id.iv_rule;
      ImageView ivRule = rootView.findViewById(id);
      if (ivRule == null) {
        break missingId;
      }

      id = AppResources.Id.ll_edit_badge;
      LinearLayout llEditBadge = rootView.findViewById(id);
      if (llEditBadge == null) {
        break missingId;
      }

      id = AppResources.Id.rl_top;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = AppResources.Id.tv_badge_num;
      TextView tvBadgeNum = rootView.findViewById(id);
      if (tvBadgeNum == null) {
        break missingId;
      }

      id = AppResources.Id.tv_edit;
      TextView tvEdit = rootView.findViewById(id);
      if (tvEdit == null) {
        break missingId;
      }

      id = AppResources.Id.tv_error_tips;
      TextView tvErrorTips = rootView.findViewById(id);
      if (tvErrorTips == null) {
        break missingId;
      }

      // rootView has to be the RelativeLayout root of this layout. Any other root type fails this
      // cast.
      return new EditFanbadgeBinding((RelativeLayout) rootView, etBadge, fansBadge, ivBack,
          ivErrorTips, ivRule, llEditBadge, rlTop, tvBadgeNum, tvEdit, tvErrorTips);
    }
    // Reached only by a break. id then holds the missing view's id, and getResourceName turns it
    // into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
