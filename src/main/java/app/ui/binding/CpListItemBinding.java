/*
 * Wraps the list item layout so that callers reach its child views through typed final fields
 * instead of repeated id lookups. Both inflate overloads produce the root view and hand it to
 * bind. bind looks up each required child by id in a fixed order and either builds an instance or
 * throws, naming the first id it could not find. All fields point into the one view tree returned
 * by getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.ui2.R;

import com.belrivex.tami.common.widget.ColorTextView;
import com.belrivex.tami.common.widget.RadiusImageView;

public final class CpListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final RadiusImageView ivHeadPic;

  @NonNull
  public final ImageView ivHeart;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivQuestion;

  /**
   * Holds the same RelativeLayout object as root, because bind takes it from the root view itself
   * rather than from an id lookup.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ColorTextView tvQinmi;

  @NonNull
  public final View viewOnlie;

  @NonNull
  public final ConstraintLayout viewBackground;

  private CpListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCall,
      @NonNull RadiusImageView ivHeadPic, @NonNull ImageView ivHeart,
      @NonNull ImageView ivMessage, @NonNull ImageView ivQuestion,
      @NonNull RelativeLayout parent, @NonNull TextView tvName,
      @NonNull ColorTextView tvQinmi, @NonNull View viewOnlie,
      @NonNull ConstraintLayout viewbg) {
    this.root = rootView;
    this.ivCall = ivCall;
    this.ivHeadPic = ivHeadPic;
    this.ivHeart = ivHeart;
    this.ivMessage = ivMessage;
    this.ivQuestion = ivQuestion;
    this.parentLayout = parent;
    this.tvName = tvName;
    this.tvQinmi = tvQinmi;
    this.viewOnlie = viewOnlie;
    this.viewBackground = viewbg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static CpListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CpListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated item root rather than the parent, while
    // the parent, when given, still supplies layout params for it.
    View root = inflater.inflate(R.layout.layout_cp_list_item, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CpListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Any failed lookup jumps straight to the error path below with id still holding the id that
    // failed; reaching the return inside the block means every lookup succeeded.
    missingId: {
      id = R.id.iv_call;
      ImageView ivCall = rootView.findViewById(id);
      if (ivCall == null) {
        break missingId;
      }

      id = R.id.iv_head_pic;
      RadiusImageView ivHeadPic = rootView.findViewById(id);
      if (ivHeadPic == null) {
        break missingId;
      }

      id = R.id.iv_heart;
      ImageView ivHeart = rootView.findViewById(id);
      if (ivHeart == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView ivMessage = rootView.findViewById(id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.iv_question;
      ImageView ivQuestion = rootView.findViewById(id);
      if (ivQuestion == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a RelativeLayout, but it runs only
      // after the five image views above were found, so a missing image view is reported first.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_qinmi;
      ColorTextView tvQinmi = rootView.findViewById(id);
      if (tvQinmi == null) {
        break missingId;
      }

      id = R.id.view_onlie;
      View viewOnlie = rootView.findViewById(id);
      if (viewOnlie == null) {
        break missingId;
      }

      id = R.id.viewbg;
      ConstraintLayout viewBackground = rootView.findViewById(id);
      if (viewBackground == null) {
        break missingId;
      }

      return new CpListItemBinding((RelativeLayout) rootView, ivCall, ivHeadPic, ivHeart,
          ivMessage, ivQuestion, parentLayout, tvName, tvQinmi, viewOnlie, viewBackground);
    }
    // getResourceName turns the numeric id into its full resource name for the message, so a
    // failure at tv_name reports that entry by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
