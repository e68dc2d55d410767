/*
 * Holds the LinearLayout root of dateu_vip_us_middle and six views within it: five text views and
 * a plain View. Either inflate overload produces the tree and passes it to bind. bind resolves the
 * ids in a fixed order and throws, naming the first absent one. Otherwise it returns a holder
 * whose final fields stay bound to that one tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

import com.belrivex.tami.common.widget.ColorTextView;

public final class VipUsMiddleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView off;

  @NonNull
  public final TextView title;

  /**
   * Distinct lookup from title: tv_title is read as a TextView and tv_title_color as a
   * ColorTextView.
   */
  @NonNull
  public final ColorTextView titleColor;

  @NonNull
  public final View background;

  private VipUsMiddleBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull TextView number, @NonNull TextView off, @NonNull TextView title,
      @NonNull ColorTextView titleColor, @NonNull View background) {
    this.rootView = rootView;
    this.name = name;
    this.number = number;
    this.off = off;
    this.title = title;
    this.titleColor = titleColor;
    this.background = background;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipUsMiddleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipUsMiddleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater only derives layout params from parent. Attaching happens
    // below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.dateu_vip_us_middle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipUsMiddleBinding bind(@NonNull View rootView) {
    int id = R.id.tv_name;
    missingId: {
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView number = rootView.findViewById(id);
      if (number == null) {
        break missingId;
      }

      id = R.id.tv_off;
      TextView off = rootView.findViewById(id);
      if (off == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // findViewById searches only rootView and its descendants, so views in other trees with the
      // same id are never returned.
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_title_color;
      ColorTextView titleColor = rootView.findViewById(id);
      if (titleColor == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed. The other six views are already
      // typed by their lookups.
      return new VipUsMiddleBinding((LinearLayout) rootView, name, number, off, title, titleColor,
          background);
    }
    // Reached only when a lookup returned null; id then names that view.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
