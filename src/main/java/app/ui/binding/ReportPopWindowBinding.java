/*
 * Binds a layout whose root is a single TextView with no child lookups, so bind only checks for
 * null and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui2.R;

/**
 * A view binding for the layout {@code layout_report_popwindow.xml}.
 *
 * @see ViewBinding
 */
public final class ReportPopWindowBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ReportPopWindowBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportPopWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportPopWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates detached and adds the view to root only when attachToRoot is true.
    View rootView = inflater.inflate(R.layout.layout_report_popwindow, root, false);
    if (attachToRoot) {
      root.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static ReportPopWindowBinding bind(@NonNull View rootView) {
    // There are no ids to resolve here. The only failure cases are a null root, reported by this
    // check, and a root that is not a TextView, which fails on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ReportPopWindowBinding((TextView) rootView);
  }
}
