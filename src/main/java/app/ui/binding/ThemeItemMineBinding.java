/*
 * Turns the daldelor_product_item_theme_mine layout into typed references. inflate creates the
 * tree and hands the root to bind. bind looks up the child views in field order and stops at the
 * first one absent, throwing a NullPointerException carrying that view's resource name. rlBody is
 * the root itself, not a child, so it and getRoot return the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui2.R;

import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.tami.common.widget.RadiusImageView;

/**
 * Holds the views of the daldelor_product_item_theme_mine layout, whose root is a RelativeLayout.
 * bind builds an instance only when every looked-up child view exists.
 */
final public class ThemeItemMineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLevel;

  /**
   * Refers to the root view, not a separate child; bind assigns it by casting rootView.
   */
  @NonNull
  public final RelativeLayout rlBody;

  @NonNull
  public final SVGAImageView svgaLevel;

  /**
   * A RadiusImageView rather than a plain ImageView; bind assigns the lookup to this type, so
   * another view class under theme_item_bg causes a ClassCastException.
   */
  @NonNull
  public final RadiusImageView themeItemBg;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUse;

  /**
   * Private; instances come only from bind once every lookup has succeeded.
   */
  private ThemeItemMineBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLevel,
      @NonNull RelativeLayout rlBody, @NonNull SVGAImageView svgaLevel,
      @NonNull RadiusImageView themeItemBg, @NonNull TextView tvName,
      @NonNull TextView tvTime, @NonNull TextView tvUse) {
    this.rootView = rootView;
    this.ivLevel = ivLevel;
    this.rlBody = rlBody;
    this.svgaLevel = svgaLevel;
    this.themeItemBg = themeItemBg;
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
  public static ThemeItemMineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeItemMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so the parent only supplies layout params; a null parent
    // with attachToParent true fails there.
    View root = inflater.inflate(R.layout.daldelor_product_item_theme_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeItemMineBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.iv_level;
      ImageView ivLevel = rootView.findViewById(id);
      if (ivLevel == null) {
        break missingId;
      }

      // This cast leaves id unchanged, so a root that is not a RelativeLayout throws
      // ClassCastException here, after iv_level has already been found.
      RelativeLayout rlBody = (RelativeLayout) rootView;

      id = R.id.svga_level;
      SVGAImageView svgaLevel = rootView.findViewById(id);
      if (svgaLevel == null) {
        break missingId;
      }

      id = R.id.theme_item_bg;
      RadiusImageView themeItemBg = rootView.findViewById(id);
      if (themeItemBg == null) {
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

      return new ThemeItemMineBinding((RelativeLayout) rootView, ivLevel, rlBody, svgaLevel,
          themeItemBg, tvName, tvTime, tvUse);
    }
    // Reached only by a break, with id still set to the failed lookup; for example, a missing
    // tv_time gives a message ending in that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
