package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

/**
 * ViewBinding
 */
public final class WebviewGame2Binding implements ViewBinding {

    /**
     * Root RelativeLayout.
     */
    @NonNull
    private final RelativeLayout root;

    /**
     * ImageView back.
     */
    @NonNull
    public final ImageView back;

    /**
     * View statusBarHeight.
     */
    @NonNull
    public final View statusBar;

    /**
     * WebView webview.
     */
    @NonNull
    public final WebView webview;

    /**
     * Sets all of 4 parameters after initialization.
     *
     * @param root Root RelativeLayout.
     * @param back ImageView back.
     * @param statusBar View statusBarHeight.
     * @param webview WebView webview.
     */
    private WebviewGame2Binding(@NonNull RelativeLayout root, @NonNull ImageView back, @NonNull View statusBar, @NonNull WebView webview)
    {
        this.root = root;
        this.back = back;
        this.statusBar = statusBar;
        this.webview = webview;
    }

    /**
     * Get the root of RelativeLayout.
     *
     * @return The root of RelativeLayout.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot()
    {
        return root;
    }

    /**
     * Inflate the R.layout.activity_webview_layout_game2 ui into an object WebviewGame2Binding.
     *
     * @param layoutInflater A LayoutInflater object corresponding to the android.view.LayoutInflater class.
     * @return An inflated WebviewGame2Binding object.
     */
    @NonNull
    public static WebviewGame2Binding inflate(@NonNull LayoutInflater layoutInflater)
    {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflate the R.layout.activity_webview_layout_game2 ui into an object WebviewGame2Binding.
     *
     * @param layoutInflater A LayoutInflater object corresponding to the android.view.LayoutInflater class.
     * @param viewGroup The view group. It may be null.
     * @param attachToParent Whether to attach to the parent.
     * @return An inflated WebviewGame2Binding object.
     */
    @NonNull
    public static WebviewGame2Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent)
    {
        // attachToRoot is false, so `view` is this layout's root, not viewGroup. viewGroup, when
        // given, only supplies the root's LayoutParams.
        View view = layoutInflater.inflate(R.layout.activity_webview_layout_game2, viewGroup, false);
        // Attaching happens before bind(). With attachToParent true, viewGroup must be non-null, and
        // a binding failure still leaves the view added to viewGroup.
        if (attachToParent) viewGroup.addView(view);
        return bind(view);
    }

    /**
     * Bind the R.layout.activity_webview_layout_game2 view to an object WebviewGame2Binding.
     *
     * @param rootView An inflated R.layout.activity_webview_layout_game2 view.
     * @return An inflated WebviewGame2Binding object.
     */
    @NonNull
    public static WebviewGame2Binding bind(@NonNull View rootView)
    {
        // Initialize the view id.
        int id = R.id.iv_back;

        // Find the view by id.
        ImageView back = rootView.findViewById(id);

        if (back != null)
        {
            // statusBarHeight is bound as a plain View, so any view type in the layout passes.
            // back and webview are cast to ImageView and WebView.
            id = R.id.statusBarHeight;
            View statusBar = rootView.findViewById(id);

            if (statusBar != null)
            {
                // The WebView is looked up last, so it is reported missing only after iv_back and
                // statusBarHeight have both been found.
                id = R.id.webview;
                WebView webview = rootView.findViewById(id);

                // All three children were found. The root is cast to RelativeLayout, and a
                // different root type throws ClassCastException.
                if (webview != null) return new WebviewGame2Binding((RelativeLayout)rootView, back, statusBar, webview);
            }
        }

        // `id` still holds the first id whose lookup returned null. Ids after it are not checked,
        // so one call reports one missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
