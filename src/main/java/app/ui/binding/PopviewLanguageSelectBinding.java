/*
 * Gives typed access to the views of the popview_language_select layout, whose root is a
 * RelativeLayout. inflate creates the tree and calls bind, which checks body_layout,
 * img_background, labelview and tv_all in that order. If one is absent it throws a
 * NullPointerException naming the first missing id; otherwise it returns a binding holding all
 * four views and the root.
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

import app.main.core.ui.R;

import com.google.android.flexbox.FlexboxLayout;

/**
 * A view binding class for the layout popview_language_select.
 */
public final class PopviewLanguageSelectBinding implements ViewBinding {

  /**
   * The root view of this binding class, which is the same as the value returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final ImageView imgBackground;

  /**
   * A FlexboxLayout from the flexbox library; bind checks only that it exists and does not touch
   * its children.
   */
  @NonNull
  public final FlexboxLayout labelview;

  @NonNull
  public final TextView tvAll;

  private PopviewLanguageSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bodyLayout, @NonNull ImageView imgBackground,
      @NonNull FlexboxLayout labelview, @NonNull TextView tvAll) {
    this.rootView = rootView;
    this.bodyLayout = bodyLayout;
    this.imgBackground = imgBackground;
    this.labelview = labelview;
    this.tvAll = tvAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopviewLanguageSelectBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is created without container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopviewLanguageSelectBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root for that container
    // while still returning the root itself for bind.
    View root = inflater.inflate(R.layout.popview_language_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopviewLanguageSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.body_layout;
      LinearLayout bodyLayout = rootView.findViewById(id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.img_background;
      ImageView imgBackground = rootView.findViewById(id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.labelview;
      FlexboxLayout labelview = rootView.findViewById(id);
      if (labelview == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = rootView.findViewById(id);
      if (tvAll == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; calling bind on another view type throws
      // ClassCastException, and only after all four lookups succeed.
      return new PopviewLanguageSelectBinding((RelativeLayout) rootView, bodyLayout,
          imgBackground, labelview, tvAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
