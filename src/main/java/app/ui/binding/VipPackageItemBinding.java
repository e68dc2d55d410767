/*
 * Binds the tami_vip_package_item layout to a LinearLayout root and its name and number texts.
 * inflate builds the tree and passes the root to bind. bind looks up tv_name and then tv_number,
 * and it throws a NullPointerException naming the first one that is missing.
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
import app.ui.R;

public final class VipPackageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView numberText;

  private VipPackageItemBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView tvName, @NonNull final TextView tvNumber) {
    this.rootView = rootView;
    this.nameText = tvName;
    this.numberText = tvNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipPackageItemBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipPackageItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // false returns the item's own root for bind to use. When attachToParent is true, parent must
    // be non-null for addView.
    final View root = inflater.inflate(R.layout.tami_vip_package_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipPackageItemBinding bind(@NonNull final View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // id is set before each lookup, so a break leaves it at the missing view. If both views are
    // absent, tv_name is reported.
    missingId: {
      id = R.id.tv_name;
      final TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_number;
      final TextView numberText = rootView.findViewById(id);
      if (numberText == null) {
        break missingId;
      }

      // The cast requires the item layout's top element to be a LinearLayout.
      return new VipPackageItemBinding((LinearLayout) rootView, nameText, numberText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
