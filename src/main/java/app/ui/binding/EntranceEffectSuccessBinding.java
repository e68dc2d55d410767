/*
 * Binds the entrance effect success layout: a FrameLayout root holding two ImageViews, an SVGA
 * animation view and a TextView. Both inflate overloads delegate to bind. bind resolves the four
 * children in declaration order and builds the binding only when all of them exist; otherwise it
 * throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.opensource.svgaplayer.SVGAImageView;
import android.widget.FrameLayout;

import app.ui2.R;

/**
 * A view binding for the layout {@code entrance_effect_success_layout.xml}.
 *
 * @see ViewBinding
 */
public final class EntranceEffectSuccessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up by effect_loading as a plain ImageView, while ThemePreviewBinding looks up the same
   * id constant as an SVGAImageView, so each layout's view must match its own binding's type.
   */
  @NonNull
  public final ImageView effectLoading;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final SVGAImageView ivPicSvga;

  @NonNull
  public final TextView tvDays;

  private EntranceEffectSuccessBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView effectLoading, @NonNull ImageView ivPic, @NonNull SVGAImageView ivPicSvga,
      @NonNull TextView tvDays) {
    this.rootView = rootView;
    this.effectLoading = effectLoading;
    this.ivPic = ivPic;
    this.ivPicSvga = ivPicSvga;
    this.tvDays = tvDays;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntranceEffectSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntranceEffectSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can derive layout params. Attaching happens in the
    // next step and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.entrance_effect_success_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntranceEffectSuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.effect_loading;
      ImageView effectLoading = rootView.findViewById(id);
      if (effectLoading == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_pic_svga;
      SVGAImageView ivPicSvga = rootView.findViewById(id);
      if (ivPicSvga == null) {
        break missingId;
      }

      id = R.id.tv_days;
      TextView tvDays = rootView.findViewById(id);
      if (tvDays == null) {
        break missingId;
      }

      // Every lookup has succeeded at this point; the root must be a FrameLayout for this cast to
      // pass.
      return new EntranceEffectSuccessBinding((FrameLayout) rootView, effectLoading, ivPic,
          ivPicSvga, tvDays);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
