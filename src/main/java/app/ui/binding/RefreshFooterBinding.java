/*
 * Binds the layout_refresh_footer view, a RelativeLayout holding a ProgressBar and a TextView. It
 * works through inflate and bind, and bind checks both ids before building the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class RefreshFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Bound to pb_loading; noMoreText below is bound to tv_no_more.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView noMoreText;

  private RefreshFooterBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar pbLoading,
      @NonNull TextView tvNoMore) {
    this.root = rootView;
    this.progressBar = pbLoading;
    this.noMoreText = tvNoMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static RefreshFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the footer view itself for bind. The
    // parent only supplies layout parameters unless the addView call below attaches the view.
    View root = inflater.inflate(R.layout.layout_refresh_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshFooterBinding bind(@NonNull View rootView) {
    // Looks up every required child; on the first missing one, reports its resource name.
    int id;
    missingId: {
      id = R.id.pb_loading;
      ProgressBar pbLoading = (ProgressBar) rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_no_more;
      TextView tvNoMore = (TextView) rootView.findViewById(id);
      if (tvNoMore == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. A root that is not a RelativeLayout throws
      // ClassCastException here.
      return new RefreshFooterBinding((RelativeLayout) rootView, pbLoading, tvNoMore);
    }
    // If pb_loading is present and tv_no_more is absent, id equals tv_no_more, and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
