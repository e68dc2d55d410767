/*
 * Binds the guide_talking_real_time layout to six image views, four text views and the root layout
 * itself. bind finds ten children by ID, but takes parentTalking from the root directly, with no
 * lookup. The inflate methods build the tree and then call bind. A missing child stops bind with
 * an exception naming its ID, so every field of a returned binding is set.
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

import app.ui2.R;

public final class GuideTalkingRealTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Six image views named by one, two and three with suffixes 0 and 1. bind looks them up in
   * alphabetical order of ID, one, three, then two, and that order decides which ID is reported
   * when several are missing.
   */
  @NonNull
  public final ImageView ivOne0;

  @NonNull
  public final ImageView ivOne1;

  @NonNull
  public final ImageView ivThree0;

  @NonNull
  public final ImageView ivThree1;

  @NonNull
  public final ImageView ivTwo0;

  @NonNull
  public final ImageView ivTwo1;

  /**
   * After bind this is the same object as rootView, so getRoot() and this field can be used
   * interchangeably; a change made through one shows through the other.
   */
  @NonNull
  public final ConstraintLayout parentTalking;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvDreamContent;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvRealContent;

  private GuideTalkingRealTimeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivOne0,
      @NonNull ImageView ivOne1, @NonNull ImageView ivThree0, @NonNull ImageView ivThree1,
      @NonNull ImageView ivTwo0, @NonNull ImageView ivTwo1,
      @NonNull ConstraintLayout parentTalking, @NonNull TextView tvContinue,
      @NonNull TextView tvDreamContent, @NonNull TextView tvNumber,
      @NonNull TextView tvRealContent) {
    this.rootView = rootView;
    this.ivOne0 = ivOne0;
    this.ivOne1 = ivOne1;
    this.ivThree0 = ivThree0;
    this.ivThree1 = ivThree1;
    this.ivTwo0 = ivTwo0;
    this.ivTwo1 = ivTwo1;
    this.parentTalking = parentTalking;
    this.tvContinue = tvContinue;
    this.tvDreamContent = tvDreamContent;
    this.tvNumber = tvNumber;
    this.tvRealContent = tvRealContent;
  }

  /**
   * Returns the root typed as ConstraintLayout, the same object held in parentTalking.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideTalkingRealTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation. It must be non-null when attachToParent
   * is true, because addView is called on it unchecked.
   */
  @NonNull
  public static GuideTalkingRealTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.guide_talking_real_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideTalkingRealTimeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, id holds its resource ID.
    int id;
    // Ten lookups in alphabetical order of ID; the first null sends control to the exception code
    // with id set to that view's ID.
    missingId: {
      id = R.id.iv_one0;
      ImageView ivOne0 = rootView.findViewById(id);
      if (ivOne0 == null) {
        break missingId;
      }

      id = R.id.iv_one1;
      ImageView ivOne1 = rootView.findViewById(id);
      if (ivOne1 == null) {
        break missingId;
      }

      id = R.id.iv_three0;
      ImageView ivThree0 = rootView.findViewById(id);
      if (ivThree0 == null) {
        break missingId;
      }

      id = R.id.iv_three1;
      ImageView ivThree1 = rootView.findViewById(id);
      if (ivThree1 == null) {
        break missingId;
      }

      id = R.id.iv_two0;
      ImageView ivTwo0 = rootView.findViewById(id);
      if (ivTwo0 == null) {
        break missingId;
      }

      id = R.id.iv_two1;
      ImageView ivTwo1 = rootView.findViewById(id);
      if (ivTwo1 == null) {
        break missingId;
      }

      // The root view itself is the parent_talking layout.
      ConstraintLayout parentTalking = (ConstraintLayout) rootView;

      // The parentTalking cast above runs before these text view lookups. So a root that is not a
      // ConstraintLayout fails with ClassCastException, even if a later view is also missing.
      id = R.id.tv_continue;
      TextView tvContinue = rootView.findViewById(id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_dream_content;
      TextView tvDreamContent = rootView.findViewById(id);
      if (tvDreamContent == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_real_content;
      TextView tvRealContent = rootView.findViewById(id);
      if (tvRealContent == null) {
        break missingId;
      }

      // Casts rootView again for the root field, so rootView and parentTalking receive the same
      // object.
      return new GuideTalkingRealTimeBinding((ConstraintLayout) rootView, ivOne0, ivOne1, ivThree0,
          ivThree1, ivTwo0, ivTwo1, parentTalking, tvContinue, tvDreamContent, tvNumber,
          tvRealContent);
    }
    // Builds the message from the package:id/name form of the missing ID, then throws instead of
    // returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
