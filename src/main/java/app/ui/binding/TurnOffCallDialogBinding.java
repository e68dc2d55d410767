/*
 * Binds the dialog_turn_off_call layout, rooted in a ConstraintLayout, to eight typed fields: five
 * text views, one of them held as btnOk, an inner ConstraintLayout and two images. The inflate
 * overloads inflate the layout and delegate to bind. bind finds each view by id in order and
 * builds the holder only when all are present. Otherwise it throws a NullPointerException with the
 * first missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class TurnOffCallDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnOk is a TextView, not a Button, so only TextView methods are available on it.
   */
  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ConstraintLayout conLayout;

  @NonNull
  public final ImageView ivFirst;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private TurnOffCallDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnOk,
      @NonNull ConstraintLayout conLayout, @NonNull ImageView ivFirst, @NonNull ImageView ivTop,
      @NonNull TextView tvFirst, @NonNull TextView tvSecond, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.conLayout = conLayout;
    this.ivFirst = ivFirst;
    this.ivTop = ivTop;
    this.tvFirst = tvFirst;
    this.tvSecond = tvSecond;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TurnOffCallDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TurnOffCallDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attachment happens below.
    View root = inflater.inflate(R.layout.dialog_turn_off_call, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TurnOffCallDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_ok;
      TextView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      // Several field names differ from their ids: con gives conLayout, iv1 gives ivFirst, and
      // tv_1 and tv_2 give tvFirst and tvSecond. Renaming an id in the layout therefore means
      // updating the matching lookup here, not just a field name.
      id = R.id.con;
      ConstraintLayout conLayout = rootView.findViewById(id);
      if (conLayout == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView ivFirst = rootView.findViewById(id);
      if (ivFirst == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tvFirst = rootView.findViewById(id);
      if (tvFirst == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tvSecond = rootView.findViewById(id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Several arguments share
      // the TextView type, so swapping two would still compile and bind the wrong views.
      return new TurnOffCallDialogBinding((ConstraintLayout) rootView, btnOk, conLayout, ivFirst, ivTop, tvFirst, tvSecond, tvContent, tvTitle);
    }
    // The resource name of the id left from the break is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
