/*
 * Maps the purchase_preview_base layout, whose root is a LinearLayout, to typed view references.
 * These cover a level image, an animated level view, two FrameLayout content areas and two text
 * views. inflate creates the tree and passes the root to bind. bind looks up the six children by
 * ID in field order and builds the binding only when all exist; otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui2.R;

import com.opensource.svgaplayer.SVGAImageView;

final public class PurchasePreviewBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLevel;

  /**
   * Two separate FrameLayout containers, from preview_content_layout and preview_small_content;
   * bind requires both.
   */
  @NonNull
  public final FrameLayout previewContentLayout;

  @NonNull
  public final FrameLayout previewSmallContent;

  @NonNull
  public final TextView purchaseBaseAmount;

  /**
   * Typed as SVGAImageView, so a view of another class under svga_level makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final SVGAImageView svgaLevel;

  @NonNull
  public final TextView tvDiwali;

  /**
   * Private; bind is the only caller and passes only views it has checked non-null.
   */
  private PurchasePreviewBaseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLevel, @NonNull FrameLayout previewContentLayout,
      @NonNull FrameLayout previewSmallContent, @NonNull TextView purchaseBaseAmount,
      @NonNull SVGAImageView svgaLevel, @NonNull TextView tvDiwali) {
    this.rootView = rootView;
    this.ivLevel = ivLevel;
    this.previewContentLayout = previewContentLayout;
    this.previewSmallContent = previewSmallContent;
    this.purchaseBaseAmount = purchaseBaseAmount;
    this.svgaLevel = svgaLevel;
    this.tvDiwali = tvDiwali;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchasePreviewBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchasePreviewBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.purchase_preview_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchasePreviewBaseBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so a break reports exactly the missing view; if iv_level
    // exists but preview_content_layout does not, the message names preview_content_layout.
    int id;
    missingId:
    {
      id = R.id.iv_level;
      ImageView ivLevel = rootView.findViewById(id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.preview_content_layout;
      FrameLayout previewContentLayout = rootView.findViewById(id);
      if (previewContentLayout == null) {
        break missingId;
      }

      id = R.id.preview_small_content;
      FrameLayout previewSmallContent = rootView.findViewById(id);
      if (previewSmallContent == null) {
        break missingId;
      }

      id = R.id.purchase_base_amount;
      TextView purchaseBaseAmount = rootView.findViewById(id);
      if (purchaseBaseAmount == null) {
        break missingId;
      }

      id = R.id.svga_level;
      SVGAImageView svgaLevel = rootView.findViewById(id);
      if (svgaLevel == null) {
        break missingId;
      }

      id = R.id.tv_diwali;
      TextView tvDiwali = rootView.findViewById(id);
      if (tvDiwali == null) {
        break missingId;
      }

      // The root cast runs after all lookups, so a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view error.
      return new PurchasePreviewBaseBinding((LinearLayout) rootView, ivLevel, previewContentLayout,
          previewSmallContent, purchaseBaseAmount, svgaLevel, tvDiwali);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
