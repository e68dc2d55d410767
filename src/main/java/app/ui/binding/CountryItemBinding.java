/*
 * Gives typed access to the views of the layout_item_contry layout, whose root is a
 * ConstraintLayout. inflate builds the tree and passes the root to bind, which finds iv, tv_name
 * and tv_num by id and throws, naming the first one absent. parentLayout is the root itself, so it
 * and getRoot return the same object.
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

public final class CountryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView numText;

  private CountryItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ConstraintLayout parentLayout, @NonNull TextView nameText,
      @NonNull TextView numText) {
    this.rootView = rootView;
    this.icon = icon;
    this.parentLayout = parentLayout;
    this.nameText = nameText;
    this.numText = numText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and parent only shapes the root's layout params. When
    // attachToParent is true, the add below needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_item_contry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryItemBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      id = R.id.iv;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // This cast runs only after iv is found. A root that is not a ConstraintLayout therefore
      // fails with ClassCastException at this point, while a missing iv is still reported first.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.tv_name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView numText = rootView.findViewById(id);
      if (numText == null) {
        break missingId;
      }

      // parentLayout fills both the private root and the public field, so they can never differ.
      return new CountryItemBinding(parentLayout, icon, parentLayout, nameText, numText);
    }
    // id holds the lookup that failed. For example, if tv_num is absent, the message names
    // R.id.tv_num's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
