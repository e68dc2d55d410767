/*
 * Inflates or wraps the today-VIP-diamonds dialog and holds typed references to seven views,
 * including a Fresco SimpleDraweeView and an SVGAImageView alongside ImageView, TextView and
 * ConstraintLayout children. Field names differ from the IDs: drawee is simpleView, content is
 * view_content and dialog is ll_dialog. Both inflate overloads end in bind, which throws a
 * NullPointerException naming the first ID it cannot find, so an instance exists only when all
 * seven views were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;

public final class TodayVipDiamondsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView claim;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ConstraintLayout dialog;

  @NonNull
  public final SimpleDraweeView drawee;

  @NonNull
  public final TextView num;

  @NonNull
  public final SVGAImageView svga;

  /**
   * Parameters come in the ID order checked by bind, while the fields are assigned in a different
   * order. llDialog and viewContent are both ConstraintLayouts, and tvClaim and tvNum are both
   * TextViews, so transposing either pair would compile but wire the wrong views.
   */
  private TodayVipDiamondsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ConstraintLayout llDialog,
      @NonNull SimpleDraweeView simpleView, @NonNull SVGAImageView svga, @NonNull TextView tvClaim,
      @NonNull TextView tvNum, @NonNull ConstraintLayout viewContent) {
    this.root = rootView;
    this.claim = tvClaim;
    this.close = ivClose;
    this.content = viewContent;
    this.dialog = llDialog;
    this.drawee = simpleView;
    this.num = tvNum;
    this.svga = svga;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TodayVipDiamondsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodayVipDiamondsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the returned view is the dialog root; the manual addView
    // below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(app.ui2.R.layout.dialog_todayvipdiamonds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodayVipDiamondsDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is updated before every lookup, leaving the failing ID in it when the block is exited
    // early. A layout missing svga, for example, is reported as svga, and tv_claim onward are not
    // searched.
    missingId: {
      id = app.ui2.R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = app.ui2.R.id.ll_dialog;
      ConstraintLayout llDialog = rootView.findViewById(id);
      if (llDialog == null) {
        break missingId;
      }

      id = app.ui2.R.id.simpleView;
      // The assignment casts to the declared type, so a view of another class under simpleView or
      // svga throws ClassCastException rather than the missing-view exception.
      SimpleDraweeView simpleView = rootView.findViewById(id);
      if (simpleView == null) {
        break missingId;
      }

      id = app.ui2.R.id.svga;
      SVGAImageView svga = rootView.findViewById(id);
      if (svga == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_claim;
      TextView tvClaim = rootView.findViewById(id);
      if (tvClaim == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = app.ui2.R.id.view_content;
      ConstraintLayout viewContent = rootView.findViewById(id);
      if (viewContent == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout.
      return new TodayVipDiamondsDialogBinding((ConstraintLayout) rootView, ivClose, llDialog,
          simpleView, svga, tvClaim, tvNum, viewContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
