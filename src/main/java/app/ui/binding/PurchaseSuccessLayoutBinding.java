/*
 * Wraps the purchase_success_layout view tree: a RelativeLayout root holding an ImageView, a
 * LinearLayout, a FrameLayout, an SVGAImageView and four TextViews. Both inflate overloads end in
 * bind. bind looks up the eight children in declaration order, stops at the first missing one and
 * throws with its resource name. Otherwise it passes them, with the root, to the private
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * The root and all eight child references are final, so a binding stays tied to the one view tree
 * it was built from.
 */
public final class PurchaseSuccessLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView levelImage;

  @NonNull
  public final LinearLayout levelLayout;

  @NonNull
  public final FrameLayout contentLayout;

  /**
   * Bound to svga_level. bind casts that view to SVGAImageView, so the layout must declare it with
   * that class or a subclass.
   */
  @NonNull
  public final SVGAImageView svgaLevel;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView goCheckText;

  @NonNull
  public final TextView okText;

  @NonNull
  public final TextView purchaseTitle;

  private PurchaseSuccessLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLevel,
      @NonNull LinearLayout llLevel, @NonNull FrameLayout purchaseSuccessContentLayout,
      @NonNull SVGAImageView svgaLevel, @NonNull TextView tvDay, @NonNull TextView tvGoCheck,
      @NonNull TextView tvOk, @NonNull TextView tvPurchaseTitle) {
    this.root = rootView;
    this.levelImage = ivLevel;
    this.levelLayout = llLevel;
    this.contentLayout = purchaseSuccessContentLayout;
    this.svgaLevel = svgaLevel;
    this.dayText = tvDay;
    this.goCheckText = tvGoCheck;
    this.okText = tvOk;
    this.purchaseTitle = tvPurchaseTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PurchaseSuccessLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseSuccessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the inflated root, not the parent, and bind
    // receives it. Any attaching happens in the separate addView call.
    View root = inflater.inflate(R.layout.purchase_success_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseSuccessLayoutBinding bind(@NonNull View rootView) {
    // Looks up every required child; on the first missing one, reports its resource name.
    int id;
    missingId: {
      id = R.id.iv_level;
      ImageView ivLevel = (ImageView) rootView.findViewById(id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.ll_level;
      LinearLayout llLevel = (LinearLayout) rootView.findViewById(id);
      if (llLevel == null) {
        break missingId;
      }

      id = R.id.purchase_success_content_layout;
      FrameLayout purchaseSuccessContentLayout = (FrameLayout) rootView.findViewById(id);
      if (purchaseSuccessContentLayout == null) {
        break missingId;
      }

      id = R.id.svga_level;
      SVGAImageView svgaLevel = (SVGAImageView) rootView.findViewById(id);
      if (svgaLevel == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = (TextView) rootView.findViewById(id);
      if (tvDay == null) {
        break missingId;
      }

      // tv_go_check and tv_ok are both required. If either is removed from the layout, bind throws
      // instead of returning a partial binding.
      id = R.id.tv_go_check;
      TextView tvGoCheck = (TextView) rootView.findViewById(id);
      if (tvGoCheck == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = (TextView) rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_purchase_title;
      TextView tvPurchaseTitle = (TextView) rootView.findViewById(id);
      if (tvPurchaseTitle == null) {
        break missingId;
      }

      // The cast of the root to RelativeLayout runs only after all children resolve. A wrong root
      // type therefore shows up as ClassCastException, not as a missing-id message.
      return new PurchaseSuccessLayoutBinding((RelativeLayout) rootView, ivLevel, llLevel,
          purchaseSuccessContentLayout, svgaLevel, tvDay, tvGoCheck, tvOk, tvPurchaseTitle);
    }
    // If tv_day is missing, id still equals the value assigned just before the failed lookup, so
    // getResourceName reports tv_day.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
