/*
 * Binds the dateu_vip_us_normal layout: its root LinearLayout, three TextViews and a plain View
 * named viewBg. Both inflate overloads end in bind, which resolves the four children in a fixed
 * order. It builds the object only if every child is present; otherwise it throws, naming the
 * first absent id.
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

public final class DateuVipUsNormalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvTitle;

  /**
   * This is typed only as View, so a view of any widget class under view_bg passes the lookup.
   */
  @NonNull
  public final View viewBg;

  private DateuVipUsNormalBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName,
      @NonNull TextView tvNumber, @NonNull TextView tvTitle, @NonNull View viewBg) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateuVipUsNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateuVipUsNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the root is added below, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.dateu_vip_us_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateuVipUsNormalBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its resource id for the error below.
    int id;
    missingId: {
      // Lookups run in this order, so when several ids are absent the exception names the earliest
      // one, for example tv_name before tv_title.
      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      // Casting requires the layout's root to be a LinearLayout.
      return new DateuVipUsNormalBinding((LinearLayout) rootView, tvName, tvNumber, tvTitle,
          viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
