/*
 * Binds the svip_dialog layout to public fields: a ConstraintLayout root holding a
 * RadiusImageView, an ImageView, a LinearLayout and three text views. inflate creates the tree and
 * passes the root to bind. bind resolves the six children by ID, throwing a NullPointerException
 * that names the first absent one, and otherwise constructs the binding, whose getRoot returns
 * that same root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrivex.tami.common.widget.RadiusImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui.R;

public final class SvipDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as RadiusImageView, so the iv_avatar_svip view must be of that class or a subclass for
   * the lookup's implicit cast to succeed.
   */
  @NonNull
  public final RadiusImageView ivAvatarSvip;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llDialog;

  @NonNull
  public final TextView tvBonusDiamonds;

  @NonNull
  public final TextView tvCenterSvip;

  @NonNull
  public final TextView tvLearnMoreSvip;

  private SvipDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadiusImageView ivAvatarSvip, @NonNull ImageView ivClose,
      @NonNull LinearLayout llDialog, @NonNull TextView tvBonusDiamonds,
      @NonNull TextView tvCenterSvip, @NonNull TextView tvLearnMoreSvip) {
    this.rootView = rootView;
    this.ivAvatarSvip = ivAvatarSvip;
    this.ivClose = ivClose;
    this.llDialog = llDialog;
    this.tvBonusDiamonds = tvBonusDiamonds;
    this.tvCenterSvip = tvCenterSvip;
    this.tvLearnMoreSvip = tvLearnMoreSvip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SvipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * inflate is called with attachToRoot false so that it returns the dialog root rather than the
   * parent, which bind needs; attaching happens through addView only if attachToParent is true.
   */
  @NonNull
  public static SvipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.svip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SvipDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.iv_avatar_svip;
      RadiusImageView ivAvatarSvip = rootView.findViewById(id);
      if (ivAvatarSvip == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_dialog;
      LinearLayout llDialog = rootView.findViewById(id);
      if (llDialog == null) {
        break missingId;
      }

      id = R.id.tv_bonus_diamonds;
      TextView tvBonusDiamonds = rootView.findViewById(id);
      if (tvBonusDiamonds == null) {
        break missingId;
      }

      id = R.id.tv_center_svip;
      TextView tvCenterSvip = rootView.findViewById(id);
      if (tvCenterSvip == null) {
        break missingId;
      }

      id = R.id.tv_learn_more_svip;
      TextView tvLearnMoreSvip = rootView.findViewById(id);
      if (tvLearnMoreSvip == null) {
        break missingId;
      }

      // Construction happens only once all six lookups returned non-null, so the binding never
      // holds a null child; the cast requires a ConstraintLayout root.
      return new SvipDialogBinding((ConstraintLayout) rootView, ivAvatarSvip, ivClose, llDialog,
          tvBonusDiamonds, tvCenterSvip, tvLearnMoreSvip);
    }
    // id still holds the ID of the failed lookup. For example, if tv_center_svip is absent, the
    // message reports its resource name even when tv_learn_more_svip is absent too, because
    // lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
