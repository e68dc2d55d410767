/*
 * Binds the activity_reportall layout to typed fields: a text input, two images, a list, a top
 * RelativeLayout and three texts. The inflate overloads produce the root view and hand it to bind,
 * which checks eight ids under that root in a fixed order. The binding is built only when every
 * lookup succeeds. Otherwise the first absent id is turned into its resource name for a
 * NullPointerException. getRoot returns the same view bind was given, typed as ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui.R;

public final class ReportAllBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView moreImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView centerText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView submitText;

  private ReportAllBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final EditText editText, @NonNull final ImageView ivBack,
      @NonNull final ImageView ivImMore, @NonNull final RecyclerView recyclerView,
      @NonNull final RelativeLayout relTop, @NonNull final TextView tvCenter,
      @NonNull final TextView tvDescription, @NonNull final TextView tvSubmit) {
    this.rootView = rootView;
    this.editText = editText;
    this.backImage = ivBack;
    this.moreImage = ivImMore;
    this.recyclerView = recyclerView;
    this.topLayout = relTop;
    this.centerText = tvCenter;
    this.descriptionText = tvDescription;
    this.submitText = tvSubmit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportAllBinding inflate(@NonNull final LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no layout params from a container and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportAllBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // false makes inflate return the layout's root instead of the parent, which bind requires. If
    // attachToParent is true, parent must be non-null because addView is called on it.
    final View root = inflater.inflate(R.layout.activity_reportall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportAllBinding bind(@NonNull final View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Every lookup assigns id first, so breaking out leaves id at the missing view. For example,
    // if only iv_im_more is absent, the checks stop there and the message names that id, not later
    // ones.
    missingId: {
      id = R.id.editText;
      final EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.iv_back;
      final ImageView backImg = rootView.findViewById(id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.iv_im_more;
      final ImageView imMoreImg = rootView.findViewById(id);
      if (imMoreImg == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      final RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rel_top;
      final RelativeLayout relTop = rootView.findViewById(id);
      if (relTop == null) {
        break missingId;
      }

      id = R.id.tv_center;
      final TextView tvCenter = rootView.findViewById(id);
      if (tvCenter == null) {
        break missingId;
      }

      id = R.id.tv_description;
      final TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      final TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout. All eight views are
      // non-null at this point.
      return new ReportAllBinding((ConstraintLayout) rootView, editText, backImg, imMoreImg,
          recyclerView, relTop, tvCenter, tvDescription, tvSubmit);
    }
    // getResourceName turns the integer id into its package:type/entry name for a readable
    // message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
