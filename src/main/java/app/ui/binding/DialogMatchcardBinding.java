/*
 * Binds the match-card dialog layout. It exposes typed fields for the close and top images, a
 * rounded video cover inside a CardView, an SVGA player view, the got-it, number and time texts,
 * and an inner ConstraintLayout. Both inflate methods inflate dialog_matchcard and hand its root
 * to bind. bind checks nine ids in a fixed order and throws a NullPointerException with the
 * resource name of the first one missing. The private constructor sets every field once, so a
 * binding refers to a single inflated hierarchy.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui2.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.tami.common.widget.RadiusImageView;

public final class DialogMatchcardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout dialog;

  @NonNull
  public final TextView gotIt;

  @NonNull
  public final TextView num;

  @NonNull
  public final SVGAImageView svga;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView top;

  @NonNull
  public final RadiusImageView videoCover;

  @NonNull
  public final CardView videoParent;

  private DialogMatchcardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivColse,
      @NonNull ImageView ivTop, @NonNull RadiusImageView ivVideoCover,
      @NonNull ConstraintLayout llDialog, @NonNull SVGAImageView svga, @NonNull TextView tvGotit,
      @NonNull TextView tvNum, @NonNull TextView tvTime, @NonNull CardView videoParent) {
    this.root = rootView;
    // close is filled from the view with id iv_colse. Renaming that id in the layout means
    // changing the lookup in bind, not this field.
    this.close = ivColse;
    this.top = ivTop;
    this.videoCover = ivVideoCover;
    this.dialog = llDialog;
    this.svga = svga;
    this.gotIt = tvGotit;
    this.num = tvNum;
    this.time = tvTime;
    this.videoParent = videoParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogMatchcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMatchcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params here. Attaching is done separately,
    // so bind receives the dialog's own root.
    View root = inflater.inflate(R.layout.dialog_matchcard, parent, false);
    // attachToParent set to true requires a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMatchcardBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup share one error path. A break leaves id on the
    // lookup that returned null; for example, a layout without svga exits after four successful
    // lookups and reports svga.
    missingId: {
      id = R.id.iv_colse;
      ImageView ivColse = rootView.findViewById(id);
      if (ivColse == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.iv_video_cover;
      RadiusImageView ivVideoCover = rootView.findViewById(id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.ll_dialog;
      ConstraintLayout llDialog = rootView.findViewById(id);
      if (llDialog == null) {
        break missingId;
      }

      id = R.id.svga;
      SVGAImageView svga = rootView.findViewById(id);
      if (svga == null) {
        break missingId;
      }

      id = R.id.tv_gotit;
      TextView tvGotit = rootView.findViewById(id);
      if (tvGotit == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.videoParent;
      CardView videoParent = rootView.findViewById(id);
      if (videoParent == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the field order. The cast requires
      // dialog_matchcard's root to be a ConstraintLayout.
      return new DialogMatchcardBinding((ConstraintLayout) rootView, ivColse, ivTop, ivVideoCover,
          llDialog, svga, tvGotit, tvNum, tvTime, videoParent);
    }
    // This point is reached only through a break, so id is the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
