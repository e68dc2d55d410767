/*
 * Wraps one inflated item_vip_privileges tree: a RelativeLayout root with an icon, a description
 * and a title, each found by id. Each inflate call builds a new tree, and bind returns a new
 * holder for it. bind throws if any of the three ids is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivex.tami.common.widget.ColorTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class VipPrivilegeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ColorTextView title;

  private VipPrivilegeItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull TextView desc, @NonNull ColorTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.desc = desc;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipPrivilegeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipPrivilegeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Adding to it happens here by hand, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_vip_privileges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipPrivilegeItemBinding bind(@NonNull View rootView) {
    int id = R.id.iv_icon;
    missingId: {
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // The title is declared as ColorTextView, so the view under tv_title must be of that class.
      // A plain TextView there fails with ClassCastException, not with the missing-id exception.
      ColorTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new VipPrivilegeItemBinding((RelativeLayout) rootView, icon, desc, title);
    }
    // id holds the last id tried. Each lookup sets id first, so that is the missing one.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
