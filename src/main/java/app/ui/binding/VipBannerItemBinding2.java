/*
 * Binds the vipbanner_item layout: a LinearLayout root with a picture, a ColorTextView tip and a
 * second tip text. The inflate methods delegate to bind, which requires iv_pic, tv_tip and
 * tv_tip_99 and throws a NullPointerException naming the first one missing. The root is held
 * twice, once behind getRoot() and once as container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui2.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrivex.tami.common.widget.ColorTextView;

public final class VipBannerItemBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * This is not a separate child. bind passes the root view here, so container and getRoot() are
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final ColorTextView tip;

  @NonNull
  public final TextView tip99;

  private VipBannerItemBinding2(@NonNull LinearLayout rootView, @NonNull ImageView ivPic,
      @NonNull LinearLayout parent, @NonNull ColorTextView tvTip, @NonNull TextView tvTip99) {
    this.root = rootView;
    this.container = parent;
    this.pic = ivPic;
    this.tip = tvTip;
    this.tip99 = tvTip99;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static VipBannerItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipBannerItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is inflated unattached so bind receives its root. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.vipbanner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipBannerItemBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_pic;
      ImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      // The cast comes after the first lookup. A root that is not a LinearLayout throws a
      // ClassCastException once iv_pic is found, before tv_tip is checked.
      LinearLayout parent = (LinearLayout) rootView;

      id = R.id.tv_tip;
      ColorTextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_tip_99;
      TextView tvTip99 = rootView.findViewById(id);
      if (tvTip99 == null) {
        break missingId;
      }

      // parent fills both the root parameter and the container parameter.
      return new VipBannerItemBinding2(parent, ivPic, parent, tvTip, tvTip99);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
