/*
 * Binds the activity_webview_layout_game layout into a holder exposing its back and help icons,
 * its title text and its WebView as final fields. inflate builds the tree and passes it to bind.
 * bind finds the four views in order and constructs the holder only if all of them exist;
 * otherwise it throws, naming the first absent id. The root view must be a LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui.R;

public final class ActivityWebviewLayoutGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView helpIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WebView webView;

  private ActivityWebviewLayoutGameBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivHelp, @NonNull TextView tvTitle,
      @NonNull WebView webview) {
    this.root = rootView;
    this.backIcon = ivBack;
    this.helpIcon = ivHelp;
    this.titleText = tvTitle;
    this.webView = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityWebviewLayoutGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller decides where the returned root
    // view goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewLayoutGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to shape layout params; attaching is deferred to the branch below,
    // so the returned view is the layout root, not parent.
    View root = inflater.inflate(R.layout.activity_webview_layout_game, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewLayoutGameBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its resource name.
    int id;
    // A break leaves id holding the resource id that was not found; the code after the block turns
    // it into the error message.
    missingId: {
      id = R.id.iv_back;
      ImageView backIcon = rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView helpIcon = rootView.findViewById(id);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.webview;
      // The view under webview must be a WebView or subclass, or the implicit cast throws
      // ClassCastException.
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all four lookups have succeeded.
      return new ActivityWebviewLayoutGameBinding((LinearLayout) rootView, backIcon, helpIcon,
          titleText, webView);
    }
    // Lookups run in the order back, help, title, webview, so if several are missing only the
    // earliest one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
