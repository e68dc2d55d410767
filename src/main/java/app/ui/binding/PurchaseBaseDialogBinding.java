/*
 * Ties the views of daldelor_dialog_product_purchase_base into final fields: image and SVGA views,
 * four text views, two FrameLayouts, an inner LinearLayout and a RecyclerView grid. inflate
 * produces the tree and forwards it to bind, which resolves ten ids in order and either returns a
 * fully populated instance or throws for the first missing id. The private constructor sets each
 * field once, so the references stay fixed for the life of the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

/**
 * Holds non-null references to the views of daldelor_dialog_product_purchase_base, whose root is a
 * LinearLayout.
 */
public final class PurchaseBaseDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLevel;

  /**
   * Found by the id ll_dialog and distinct from rootView unless the root itself has that id, since
   * findViewById also checks the view it is called on.
   */
  @NonNull
  public final LinearLayout llDialog;

  @NonNull
  public final FrameLayout previewSmallContent;

  @NonNull
  public final TextView purchaseBaseAmount;

  @NonNull
  public final TextView purchaseBaseBuy;

  @NonNull
  public final FrameLayout purchaseBaseContentLayout;

  @NonNull
  public final RecyclerView purchaseBaseGrid;

  @NonNull
  public final TextView purchaseBaseSend;

  @NonNull
  public final SVGAImageView svgaLevel;

  @NonNull
  public final TextView tvDiwali;

  private PurchaseBaseDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLevel,
      @NonNull LinearLayout llDialog, @NonNull FrameLayout previewSmallContent,
      @NonNull TextView purchaseBaseAmount, @NonNull TextView purchaseBaseBuy,
      @NonNull FrameLayout purchaseBaseContentLayout, @NonNull RecyclerView purchaseBaseGrid,
      @NonNull TextView purchaseBaseSend, @NonNull SVGAImageView svgaLevel,
      @NonNull TextView tvDiwali) {
    this.rootView = rootView;
    this.ivLevel = ivLevel;
    this.llDialog = llDialog;
    this.previewSmallContent = previewSmallContent;
    this.purchaseBaseAmount = purchaseBaseAmount;
    this.purchaseBaseBuy = purchaseBaseBuy;
    this.purchaseBaseContentLayout = purchaseBaseContentLayout;
    this.purchaseBaseGrid = purchaseBaseGrid;
    this.purchaseBaseSend = purchaseBaseSend;
    this.svgaLevel = svgaLevel;
    this.tvDiwali = tvDiwali;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseBaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for an unparented, unattached inflate; the caller still has to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseBaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's root rather than parent, which the
    // LinearLayout cast in bind relies on.
    View root = inflater.inflate(R.layout.daldelor_dialog_product_purchase_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseBaseDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ten sequential lookups; a break leaves this labeled block, skipping the constructor call,
    // with id set to the failing lookup.
    missingId: {
      id = R.id.iv_level;
      ImageView ivLevel = rootView.findViewById(id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.ll_dialog;
      LinearLayout llDialog = rootView.findViewById(id);
      if (llDialog == null) {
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

      id = R.id.purchase_base_buy;
      TextView purchaseBaseBuy = rootView.findViewById(id);
      if (purchaseBaseBuy == null) {
        break missingId;
      }

      id = R.id.purchase_base_content_layout;
      FrameLayout purchaseBaseContentLayout = rootView.findViewById(id);
      if (purchaseBaseContentLayout == null) {
        break missingId;
      }

      id = R.id.purchase_base_grid;
      RecyclerView purchaseBaseGrid = rootView.findViewById(id);
      if (purchaseBaseGrid == null) {
        break missingId;
      }

      id = R.id.purchase_base_send;
      TextView purchaseBaseSend = rootView.findViewById(id);
      if (purchaseBaseSend == null) {
        break missingId;
      }

      id = R.id.svga_level;
      // A view with this id of another class throws ClassCastException here rather than reaching
      // the missing-id message.
      SVGAImageView svgaLevel = rootView.findViewById(id);
      if (svgaLevel == null) {
        break missingId;
      }

      id = R.id.tv_diwali;
      TextView tvDiwali = rootView.findViewById(id);
      if (tvDiwali == null) {
        break missingId;
      }

      // All ten children were already found here, so a root of the wrong type surfaces as
      // ClassCastException, not the missing-id message.
      return new PurchaseBaseDialogBinding((LinearLayout) rootView, ivLevel, llDialog,
          previewSmallContent, purchaseBaseAmount, purchaseBaseBuy, purchaseBaseContentLayout,
          purchaseBaseGrid, purchaseBaseSend, svgaLevel, tvDiwali);
    }
    // Example: with purchase_base_grid absent, the first six lookups pass, id holds
    // R.id.purchase_base_grid, and the message is the prefix followed by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
