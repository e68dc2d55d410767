/*
 * Holds typed references for the dialog_random2popular layout, which repeats one group of views
 * for each index 0, 1 and 2. Each group has a ConstraintLayout, a RadiusImageView, and age, area
 * and name TextViews. The layout also has a close image, a LinearLayout and a chat-now TextView.
 * inflate produces the tree and passes its root to bind, which resolves all eighteen children one
 * by one, stops at the first absent one, and otherwise hands them by position to the private
 * constructor. Several fields are named differently from their ids, so a rename in the layout must
 * be matched in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belrivex.tami.common.widget.RadiusImageView;

import app.ui2.R;

public final class DialogRandom2popularBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout0;

  @NonNull
  public final ConstraintLayout constraintLayout1;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  /**
   * This field is filled from id iv_0, just as avatar1 and avatar2 are filled from iv_1 and iv_2.
   */
  @NonNull
  public final RadiusImageView avatar0;

  @NonNull
  public final RadiusImageView avatar1;

  @NonNull
  public final RadiusImageView avatar2;

  /**
   * This field is filled from id iv_colse. The field name and the id spelling differ, so search
   * the layout for the id, not the field name.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llDialog;

  @NonNull
  public final TextView tv0Age;

  @NonNull
  public final TextView tv0Area;

  @NonNull
  public final TextView tv0Name;

  @NonNull
  public final TextView tv1Age;

  @NonNull
  public final TextView tv1Area;

  @NonNull
  public final TextView tv1Name;

  @NonNull
  public final TextView tv2Age;

  @NonNull
  public final TextView tv2Area;

  @NonNull
  public final TextView tv2Name;

  @NonNull
  public final TextView tvChatNow;

  /**
   * Arguments are taken by position, and most share a type with their neighbours (ten TextViews,
   * three ConstraintLayouts). Swapping two of them in the call from bind compiles and silently
   * mislabels the views. The parameters iv0 to iv2 and ivColse feed avatar0 to avatar2 and
   * ivClose.
   */
  private DialogRandom2popularBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout0, @NonNull ConstraintLayout constraintLayout1,
      @NonNull ConstraintLayout constraintLayout2, @NonNull RadiusImageView iv0,
      @NonNull RadiusImageView iv1, @NonNull RadiusImageView iv2,
      @NonNull ImageView ivColse, @NonNull LinearLayout llDialog, @NonNull TextView tv0Age,
      @NonNull TextView tv0Area, @NonNull TextView tv0Name, @NonNull TextView tv1Age,
      @NonNull TextView tv1Area, @NonNull TextView tv1Name, @NonNull TextView tv2Age,
      @NonNull TextView tv2Area, @NonNull TextView tv2Name, @NonNull TextView tvChatNow) {
    this.rootView = rootView;
    this.constraintLayout0 = constraintLayout0;
    this.constraintLayout1 = constraintLayout1;
    this.constraintLayout2 = constraintLayout2;
    this.avatar0 = iv0;
    this.avatar1 = iv1;
    this.avatar2 = iv2;
    this.ivClose = ivColse;
    this.llDialog = llDialog;
    this.tv0Age = tv0Age;
    this.tv0Area = tv0Area;
    this.tv0Name = tv0Name;
    this.tv1Age = tv1Age;
    this.tv1Area = tv1Area;
    this.tv1Name = tv1Name;
    this.tv2Age = tv2Age;
    this.tv2Area = tv2Area;
    this.tv2Name = tv2Name;
    this.tvChatNow = tvChatNow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRandom2popularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRandom2popularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is built unattached, with parent only supplying layout params. attachToParent true
    // adds the root below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_random2popular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRandom2popularBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its resource id for the error below.
    int id;
    missingId: {
      id = R.id.constraintLayout_0;
      ConstraintLayout constraintLayout0 = rootView.findViewById(id);
      if (constraintLayout0 == null) {
        break missingId;
      }

      id = R.id.constraintLayout_1;
      ConstraintLayout constraintLayout1 = rootView.findViewById(id);
      if (constraintLayout1 == null) {
        break missingId;
      }

      id = R.id.constraintLayout_2;
      ConstraintLayout constraintLayout2 = rootView.findViewById(id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      // This is looked up as RadiusImageView. If the view under iv_0 is of another class, the
      // generic findViewById cast fails with ClassCastException, not the missing-view error.
      id = R.id.iv_0;
      RadiusImageView avatar0 = rootView.findViewById(id);
      if (avatar0 == null) {
        break missingId;
      }

      id = R.id.iv_1;
      RadiusImageView avatar1 = rootView.findViewById(id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.iv_2;
      RadiusImageView avatar2 = rootView.findViewById(id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.iv_colse;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_dialog;
      LinearLayout llDialog = rootView.findViewById(id);
      if (llDialog == null) {
        break missingId;
      }

      // The age, area and name lookups follow the same order for index 0, 1 and 2. If a layout
      // change drops one of them, the exception names the first absent id in this order.
      id = R.id.tv_0_age;
      TextView tv0Age = rootView.findViewById(id);
      if (tv0Age == null) {
        break missingId;
      }

      id = R.id.tv_0_area;
      TextView tv0Area = rootView.findViewById(id);
      if (tv0Area == null) {
        break missingId;
      }

      id = R.id.tv_0_name;
      TextView tv0Name = rootView.findViewById(id);
      if (tv0Name == null) {
        break missingId;
      }

      id = R.id.tv_1_age;
      TextView tv1Age = rootView.findViewById(id);
      if (tv1Age == null) {
        break missingId;
      }

      id = R.id.tv_1_area;
      TextView tv1Area = rootView.findViewById(id);
      if (tv1Area == null) {
        break missingId;
      }

      id = R.id.tv_1_name;
      TextView tv1Name = rootView.findViewById(id);
      if (tv1Name == null) {
        break missingId;
      }

      id = R.id.tv_2_age;
      TextView tv2Age = rootView.findViewById(id);
      if (tv2Age == null) {
        break missingId;
      }

      id = R.id.tv_2_area;
      TextView tv2Area = rootView.findViewById(id);
      if (tv2Area == null) {
        break missingId;
      }

      id = R.id.tv_2_name;
      TextView tv2Name = rootView.findViewById(id);
      if (tv2Name == null) {
        break missingId;
      }

      id = R.id.tv_chat_now;
      TextView tvChatNow = rootView.findViewById(id);
      if (tvChatNow == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout for this cast to succeed.
      return new DialogRandom2popularBinding((ConstraintLayout) rootView, constraintLayout0,
          constraintLayout1, constraintLayout2, avatar0, avatar1, avatar2, ivClose, llDialog,
          tv0Age, tv0Area, tv0Name, tv1Age, tv1Area, tv1Name, tv2Age, tv2Area, tv2Name, tvChatNow);
    }
    // This is reached only through a break, with id holding the absent view's id; getResourceName
    // converts that id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
