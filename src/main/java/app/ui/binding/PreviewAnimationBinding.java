/*
 * Maps the layout_preview_animation layout, a ConstraintLayout root with six numbered slots, to
 * typed view references. Each slot n, from 0 to 5, has a container layoutN, a RadiusImageView ivN,
 * an ImageView ivNArea, and age and name TextViews. inflate creates the tree and passes its root
 * to bind. bind finds all thirty views by ID and builds the binding only if every one exists;
 * otherwise it throws a NullPointerException naming the first missing ID.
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

import com.belrivex.tami.common.widget.RadiusImageView;

final public class PreviewAnimationBinding implements ViewBinding {
  /**
   * The root passed to bind and returned by getRoot; unlike the slot views, it is never looked up
   * by ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Containers for slots 0 to 5, found by the IDs constraintLayout_0 through constraintLayout_5;
   * the field suffix matches the ID suffix.
   */
  @NonNull
  public final ConstraintLayout layout0;

  @NonNull
  public final ConstraintLayout layout1;

  @NonNull
  public final ConstraintLayout layout2;

  @NonNull
  public final ConstraintLayout layout3;

  @NonNull
  public final ConstraintLayout layout4;

  @NonNull
  public final ConstraintLayout layout5;

  /**
   * Slot 0's RadiusImageView from iv_0; the lookup result is assigned to this type unchecked, so a
   * view of another class under that ID makes bind throw ClassCastException.
   */
  @NonNull
  public final RadiusImageView iv0;

  /**
   * Slot 0's plain ImageView from iv_0_area, paired with iv0; slots 1 to 5 repeat this pair with
   * their own index.
   */
  @NonNull
  public final ImageView iv0Area;

  @NonNull
  public final RadiusImageView iv1;

  @NonNull
  public final ImageView iv1Area;

  @NonNull
  public final RadiusImageView iv2;

  @NonNull
  public final ImageView iv2Area;

  @NonNull
  public final RadiusImageView iv3;

  @NonNull
  public final ImageView iv3Area;

  @NonNull
  public final RadiusImageView iv4;

  @NonNull
  public final ImageView iv4Area;

  @NonNull
  public final RadiusImageView iv5;

  @NonNull
  public final ImageView iv5Area;

  /**
   * Age and name texts for slot 0, from tv_0_age and tv_0_name; slots 1 to 5 follow as tvNAge and
   * tvNName.
   */
  @NonNull
  public final TextView tv0Age;

  @NonNull
  public final TextView tv0Name;

  @NonNull
  public final TextView tv1Age;

  @NonNull
  public final TextView tv1Name;

  @NonNull
  public final TextView tv2Age;

  @NonNull
  public final TextView tv2Name;

  @NonNull
  public final TextView tv3Age;

  @NonNull
  public final TextView tv3Name;

  @NonNull
  public final TextView tv4Age;

  @NonNull
  public final TextView tv4Name;

  @NonNull
  public final TextView tv5Age;

  @NonNull
  public final TextView tv5Name;

  /**
   * Private, so instances come only from bind after every view has been checked non-null. Many
   * parameters share a type, so a swapped argument in the bind call would compile and silently
   * assign the wrong view.
   */
  private PreviewAnimationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout0, @NonNull ConstraintLayout layout1,
      @NonNull ConstraintLayout layout2, @NonNull ConstraintLayout layout3,
      @NonNull ConstraintLayout layout4, @NonNull ConstraintLayout layout5,
      @NonNull RadiusImageView iv0, @NonNull ImageView iv0Area,
      @NonNull RadiusImageView iv1, @NonNull ImageView iv1Area,
      @NonNull RadiusImageView iv2, @NonNull ImageView iv2Area,
      @NonNull RadiusImageView iv3, @NonNull ImageView iv3Area,
      @NonNull RadiusImageView iv4, @NonNull ImageView iv4Area,
      @NonNull RadiusImageView iv5, @NonNull ImageView iv5Area,
      @NonNull TextView tv0Age, @NonNull TextView tv0Name, @NonNull TextView tv1Age,
      @NonNull TextView tv1Name, @NonNull TextView tv2Age, @NonNull TextView tv2Name,
      @NonNull TextView tv3Age, @NonNull TextView tv3Name, @NonNull TextView tv4Age,
      @NonNull TextView tv4Name, @NonNull TextView tv5Age, @NonNull TextView tv5Name) {
    this.rootView = rootView;
    this.layout0 = layout0;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.layout4 = layout4;
    this.layout5 = layout5;
    this.iv0 = iv0;
    this.iv0Area = iv0Area;
    this.iv1 = iv1;
    this.iv1Area = iv1Area;
    this.iv2 = iv2;
    this.iv2Area = iv2Area;
    this.iv3 = iv3;
    this.iv3Area = iv3Area;
    this.iv4 = iv4;
    this.iv4Area = iv4Area;
    this.iv5 = iv5;
    this.iv5Area = iv5Area;
    this.tv0Age = tv0Age;
    this.tv0Name = tv0Name;
    this.tv1Age = tv1Age;
    this.tv1Name = tv1Name;
    this.tv2Age = tv2Age;
    this.tv2Name = tv2Name;
    this.tv3Age = tv3Age;
    this.tv3Name = tv3Name;
    this.tv4Age = tv4Age;
    this.tv4Name = tv4Name;
    this.tv5Age = tv5Age;
    this.tv5Name = tv5Name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so the parent only supplies layout params; attaching is done by
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_preview_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewAnimationBinding bind(@NonNull View rootView) {
    // Tracks the ID being searched; when a lookup returns null, the break leaves this value in
    // place for the error message.
    int id;
    missingId:
    {
      // Containers are looked up first, then image pairs, then text pairs, and the first absent
      // view decides the message; a layout missing both constraintLayout_2 and iv_0 reports
      // constraintLayout_2.
      id = R.id.constraintLayout_0;
      ConstraintLayout layout0 = rootView.findViewById(id);
      if (layout0 == null) {
        break missingId;
      }

      id = R.id.constraintLayout_1;
      ConstraintLayout layout1 = rootView.findViewById(id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.constraintLayout_2;
      ConstraintLayout layout2 = rootView.findViewById(id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.constraintLayout_3;
      ConstraintLayout layout3 = rootView.findViewById(id);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.constraintLayout_4;
      ConstraintLayout layout4 = rootView.findViewById(id);
      if (layout4 == null) {
        break missingId;
      }

      id = R.id.constraintLayout_5;
      ConstraintLayout layout5 = rootView.findViewById(id);
      if (layout5 == null) {
        break missingId;
      }

      // From here, each slot's image and area view are looked up as a pair, in index order.
      id = R.id.iv_0;
      RadiusImageView iv0 = rootView.findViewById(id);
      if (iv0 == null) {
        break missingId;
      }

      id = R.id.iv_0_area;
      ImageView iv0Area = rootView.findViewById(id);
      if (iv0Area == null) {
        break missingId;
      }

      id = R.id.iv_1;
      RadiusImageView iv1 = rootView.findViewById(id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_1_area;
      ImageView iv1Area = rootView.findViewById(id);
      if (iv1Area == null) {
        break missingId;
      }

      id = R.id.iv_2;
      RadiusImageView iv2 = rootView.findViewById(id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv_2_area;
      ImageView iv2Area = rootView.findViewById(id);
      if (iv2Area == null) {
        break missingId;
      }

      id = R.id.iv_3;
      RadiusImageView iv3 = rootView.findViewById(id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv_3_area;
      ImageView iv3Area = rootView.findViewById(id);
      if (iv3Area == null) {
        break missingId;
      }

      id = R.id.iv_4;
      RadiusImageView iv4 = rootView.findViewById(id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.iv_4_area;
      ImageView iv4Area = rootView.findViewById(id);
      if (iv4Area == null) {
        break missingId;
      }

      id = R.id.iv_5;
      RadiusImageView iv5 = rootView.findViewById(id);
      if (iv5 == null) {
        break missingId;
      }

      id = R.id.iv_5_area;
      ImageView iv5Area = rootView.findViewById(id);
      if (iv5Area == null) {
        break missingId;
      }

      // Text views follow, with age before name for each slot index.
      id = R.id.tv_0_age;
      TextView tv0Age = rootView.findViewById(id);
      if (tv0Age == null) {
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

      id = R.id.tv_2_name;
      TextView tv2Name = rootView.findViewById(id);
      if (tv2Name == null) {
        break missingId;
      }

      id = R.id.tv_3_age;
      TextView tv3Age = rootView.findViewById(id);
      if (tv3Age == null) {
        break missingId;
      }

      id = R.id.tv_3_name;
      TextView tv3Name = rootView.findViewById(id);
      if (tv3Name == null) {
        break missingId;
      }

      id = R.id.tv_4_age;
      TextView tv4Age = rootView.findViewById(id);
      if (tv4Age == null) {
        break missingId;
      }

      id = R.id.tv_4_name;
      TextView tv4Name = rootView.findViewById(id);
      if (tv4Name == null) {
        break missingId;
      }

      id = R.id.tv_5_age;
      TextView tv5Age = rootView.findViewById(id);
      if (tv5Age == null) {
        break missingId;
      }

      id = R.id.tv_5_name;
      TextView tv5Name = rootView.findViewById(id);
      if (tv5Name == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a ConstraintLayout
      // throws ClassCastException even when no child is missing.
      return new PreviewAnimationBinding((ConstraintLayout) rootView, layout0, layout1, layout2,
          layout3, layout4, layout5, iv0, iv0Area, iv1, iv1Area, iv2, iv2Area, iv3, iv3Area, iv4,
          iv4Area, iv5, iv5Area, tv0Age, tv0Name, tv1Age, tv1Name, tv2Age, tv2Name, tv3Age,
          tv3Name, tv4Age, tv4Name, tv5Age, tv5Name);
    }
    // Reached only by a break; turns the ID of the failed lookup into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
