/*
 * Wraps the views of the tami_view_floating_toast layout. The inflate overloads inflate that
 * layout and pass the result to bind, which finds rl_totst and then tv_toast by id under the given
 * root. If either is absent, bind throws a NullPointerException naming it. Otherwise the private
 * constructor stores both along with the root, which getRoot returns as a LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui2.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class FloatingToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlTotst;

  @NonNull
  public final TextView tvToast;

  private FloatingToastBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlTotst,
      @NonNull TextView tvToast) {
    this.rootView = rootView;
    this.rlTotst = rlTotst;
    this.tvToast = tvToast;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tami_view_floating_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingToastBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error below can name the missing one.
    int id;
    missingId: {
      // rl_totst is checked before tv_toast, so when both are missing the message names rl_totst
      // and tv_toast is never searched.
      id = R.id.rl_totst;
      RelativeLayout rlTotst = (RelativeLayout) rootView.findViewById(id);
      if (rlTotst == null) {
        break missingId;
      }

      id = R.id.tv_toast;
      TextView tvToast = (TextView) rootView.findViewById(id);
      if (tvToast == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after both lookups have passed, so a root of
      // another type gives a ClassCastException rather than the missing-view error.
      return new FloatingToastBinding((LinearLayout) rootView, rlTotst, tvToast);
    }
    // getResourceName yields package:type/entry text, so the message reads like Missing required
    // view with ID: <package>:id/tv_toast when the text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
