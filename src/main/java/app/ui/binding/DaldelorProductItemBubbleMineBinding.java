/*
 * Gives typed access to the views of the daldelor_product_item_bubble_mine layout, whose root is a
 * RelativeLayout. inflate builds the tree and passes it to bind. bind checks seven ids in the
 * order of the fields and throws a NullPointerException naming the first one it cannot find. The
 * root view is stored twice, as rootView and as rlBody, so both refer to the same object.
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

import app.main.core.ui.R;

import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.tami.common.widget.CamdyImageView;

/**
 * A view binding class for the layout daldelor_product_item_bubble_mine.
 */
public final class DaldelorProductItemBubbleMineBinding implements ViewBinding {

  /**
   * The root view of this binding class, which is the same as the value returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final CamdyImageView ivPic;

  @NonNull
  public final LinearLayout llBody;

  /**
   * Same object as getRoot(); it is taken from the root directly rather than looked up by id.
   */
  @NonNull
  public final RelativeLayout rlBody;

  @NonNull
  public final SVGAImageView svgaLevel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUse;

  private DaldelorProductItemBubbleMineBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivLevel, @NonNull CamdyImageView ivPic,
      @NonNull LinearLayout llBody, @NonNull RelativeLayout rlBody,
      @NonNull SVGAImageView svgaLevel, @NonNull TextView tvName,
      @NonNull TextView tvTime, @NonNull TextView tvUse) {
    this.rootView = rootView;
    this.ivLevel = ivLevel;
    this.ivPic = ivPic;
    this.llBody = llBody;
    this.rlBody = rlBody;
    this.svgaLevel = svgaLevel;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvUse = tvUse;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DaldelorProductItemBubbleMineBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DaldelorProductItemBubbleMineBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Layout params come from parent when one is given. The root is attached only by addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.daldelor_product_item_bubble_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DaldelorProductItemBubbleMineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_level;
      ImageView ivLevel = rootView.findViewById(id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      // findViewById infers the CamdyImageView type from the assignment, so a view with this id of
      // another class fails with ClassCastException here rather than being reported as missing.
      CamdyImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ll_body;
      LinearLayout llBody = rootView.findViewById(id);
      if (llBody == null) {
        break missingId;
      }

      // No lookup or null check: rlBody is the root itself, so it can never be the id reported as
      // missing. This cast shares the ClassCastException risk of the one in the return below.
      RelativeLayout rlBody = (RelativeLayout) rootView;

      id = R.id.svga_level;
      SVGAImageView svgaLevel = rootView.findViewById(id);
      if (svgaLevel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_use;
      TextView tvUse = rootView.findViewById(id);
      if (tvUse == null) {
        break missingId;
      }

      return new DaldelorProductItemBubbleMineBinding((RelativeLayout) rootView, ivLevel, ivPic,
          llBody, rlBody, svgaLevel, tvName, tvTime, tvUse);
    }
    // id still holds the value of the failing lookup; getResourceName turns it into the full
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
