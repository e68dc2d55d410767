/*
 * Wraps the home_photo_choose_pop_view popup layout and keeps typed references to its
 * RelativeLayout root and four child views. inflate builds the view tree and hands it to bind.
 * bind finds each child by id and constructs the object through the private constructor; it can
 * also be called directly on a tree inflated elsewhere. A missing child id makes bind throw rather
 * than return a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class HomePhotoChoosePopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final TextView tvCancel;

  private HomePhotoChoosePopBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bodyLayout, @NonNull LinearLayout btnLayout,
      @NonNull ImageView imgBackground, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.bodyLayout = bodyLayout;
    this.btnLayout = btnLayout;
    this.imgBackground = imgBackground;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePhotoChoosePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomePhotoChoosePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while leaving the insertion to the next step; if attachToParent is true and parent is null,
    // addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.home_photo_choose_pop_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomePhotoChoosePopBinding bind(@NonNull View rootView) {
    // Looks up every child view; the block is left with the id of the first one that is missing.
    int id;
    missingId: {
      id = R.id.body_layout;
      LinearLayout bodyLayout = rootView.findViewById(id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.btn_layout;
      LinearLayout btnLayout = rootView.findViewById(id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.img_background;
      ImageView imgBackground = rootView.findViewById(id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout; any other root type throws
      // ClassCastException here, even after all four children were found.
      return new HomePhotoChoosePopBinding((RelativeLayout) rootView, bodyLayout, btnLayout,
          imgBackground, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
