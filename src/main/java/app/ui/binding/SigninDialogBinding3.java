/*
 * Turns the signin_dialog layout into an object holding eleven required views under a
 * ConstraintLayout root, including a RecyclerView and two ColorTextView fields. The inflate
 * overloads inflate the layout and pass the root to bind. bind resolves the ids in a fixed order
 * and either constructs the binding or throws, naming the first absent id. Field names do not
 * always match the ids they come from, so the bind method is where to look for which id feeds
 * which field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belrivex.tami.common.widget.ColorTextView;

import app.ui.R;

/**
 * Instances come only from bind, as the constructor is private.
 */
public final class SigninDialogBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the id constraintLayout7, not from an id of the same name as the field.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView day7Bg;

  @NonNull
  public final ImageView left;

  @NonNull
  public final ImageView right;

  /**
   * Filled from ll_dialog and cast to ConstraintLayout, so the layout must declare that id on a
   * ConstraintLayout, or bind throws a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llDialog;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvClaim;

  @NonNull
  public final TextView tvDay7;

  @NonNull
  public final ColorTextView tvDay7Num;

  @NonNull
  public final ColorTextView tvSigndays;

  private SigninDialogBinding3(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView close, @NonNull ImageView day7Bg,
      @NonNull ImageView left, @NonNull ImageView right, @NonNull ConstraintLayout llDialog,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvClaim, @NonNull TextView tvDay7,
      @NonNull ColorTextView tvDay7Num, @NonNull ColorTextView tvSigndays) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.close = close;
    this.day7Bg = day7Bg;
    this.left = left;
    this.right = right;
    this.llDialog = llDialog;
    this.recyclerView = recyclerView;
    this.tvClaim = tvClaim;
    this.tvDay7 = tvDay7;
    this.tvDay7Num = tvDay7Num;
    this.tvSigndays = tvSigndays;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SigninDialogBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent without attaching gives parent-typed layout parameters and returns
   * the dialog's own root. addView then attaches it only on request and throws if parent is null.
   */
  @NonNull
  public static SigninDialogBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.signin_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SigninDialogBinding3 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Before each search, id is updated so that the break leaves it on the view that was not
      // found. If iv_close is missing, for instance, the error names iv_close and the later ids
      // are never searched.
      id = R.id.constraintLayout7;
      ConstraintLayout contentLayout = (ConstraintLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView close = (ImageView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.iv_day7_bg;
      ImageView day7Bg = (ImageView) rootView.findViewById(id);
      if (day7Bg == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView left = (ImageView) rootView.findViewById(id);
      if (left == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView right = (ImageView) rootView.findViewById(id);
      if (right == null) {
        break missingId;
      }

      id = R.id.ll_dialog;
      ConstraintLayout llDialog = (ConstraintLayout) rootView.findViewById(id);
      if (llDialog == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_claim;
      TextView tvClaim = (TextView) rootView.findViewById(id);
      if (tvClaim == null) {
        break missingId;
      }

      id = R.id.tv_day7;
      TextView tvDay7 = (TextView) rootView.findViewById(id);
      if (tvDay7 == null) {
        break missingId;
      }

      id = R.id.tv_day7_num;
      ColorTextView tvDay7Num = (ColorTextView) rootView.findViewById(id);
      if (tvDay7Num == null) {
        break missingId;
      }

      id = R.id.tv_signdays;
      ColorTextView tvSigndays = (ColorTextView) rootView.findViewById(id);
      if (tvSigndays == null) {
        break missingId;
      }

      // All eleven lookups succeeded. The root cast throws a ClassCastException if the view passed
      // to bind is not a ConstraintLayout.
      return new SigninDialogBinding3((ConstraintLayout) rootView, contentLayout, close, day7Bg,
          left, right, llDialog, recyclerView, tvClaim, tvDay7, tvDay7Num, tvSigndays);
    }
    // The resource name, rather than the raw integer, goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
