/*
 * Inflates a VIP package list item and gathers its LinearLayout root and four text views into an
 * immutable holder. The inflate overloads build the tree and pass it to bind, which can also take
 * an existing tree. llNotSelect is not looked up by id: it is the root itself, so it and getRoot
 * return the same object.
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

import com.belrivex.tami.common.widget.ColorTextView;

import app.ui.R;

/**
 * A view binding class for the layout 'dateu_vip_package_item_new.xml'.
 * <p>
 * It binds each <code>View</code> that has an ID into a non-null variable for easy access.</p>
 */
public final class DateuVipPackageItemBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView. bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout llNotSelect;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final ColorTextView tvName;

  @NonNull
  public final TextView tvNumber;

  private DateuVipPackageItemBinding2(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llNotSelect, @NonNull TextView tvDesc, @NonNull TextView tvDiscount,
      @NonNull ColorTextView tvName, @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.llNotSelect = llNotSelect;
    this.tvDesc = tvDesc;
    this.tvDiscount = tvDiscount;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateuVipPackageItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateuVipPackageItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. The addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dateu_vip_package_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateuVipPackageItemBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any missing-id error.
      LinearLayout llNotSelect = (LinearLayout) rootView;

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = rootView.findViewById(id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      // The generic findViewById result is cast to ColorTextView at this assignment, so a view of
      // another type under tv_name throws ClassCastException instead of breaking out.
      ColorTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      return new DateuVipPackageItemBinding2((LinearLayout) rootView, llNotSelect, tvDesc,
          tvDiscount, tvName, tvNumber);
    }
    // id still holds the id of the lookup that returned null, because each step assigns it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
