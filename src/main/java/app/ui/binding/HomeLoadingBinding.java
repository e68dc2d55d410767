package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

/**
 * ViewBinding
 */
public final class HomeLoadingBinding implements ViewBinding {

    /**
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout root;

    /**
     * ImageView loading.
     */
    @NonNull
    public final ImageView loading;

    /**
     * RelativeLayout body.
     */
    @NonNull
    public final RelativeLayout body;

    /**
     * Sets all of 3 parameters after initialization.
     *
     * @param root Root RelativeLayout.
     * @param loading ImageView loading.
     * @param body RelativeLayout body, the same view as the root.
     */
    private HomeLoadingBinding(@NonNull RelativeLayout root, @NonNull ImageView loading, @NonNull RelativeLayout body)
    {
        this.root = root;
        this.loading = loading;
        // body and root are the same object, because bind() passes the layout root for both.
        // Changes made through either field affect one view.
        this.body = body;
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
     * Inflate the R.layout.home_loading_view_layout ui into an object HomeLoadingBinding.
     *
     * @param layoutInflater A LayoutInflater object corresponding to the android.view.LayoutInflater class.
     * @return An inflated HomeLoadingBinding object.
     */
    @NonNull
    public static HomeLoadingBinding inflate(@NonNull LayoutInflater layoutInflater)
    {
        // With no parent, nothing is attached, and the root's layout_ attributes are not turned
        // into LayoutParams.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflate the R.layout.home_loading_view_layout ui into an object HomeLoadingBinding.
     *
     * @param layoutInflater A LayoutInflater object corresponding to the android.view.LayoutInflater class.
     * @param viewGroup The view group. It may be null.
     * @param attachToParent Whether to attach to the parent.
     * @return An inflated HomeLoadingBinding object.
     */
    @NonNull
    public static HomeLoadingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent)
    {
        // attachToRoot is false, so inflate returns this layout's root, which bind() casts to
        // RelativeLayout.
        View view = layoutInflater.inflate(R.layout.home_loading_view_layout, viewGroup, false);
        // viewGroup must be non-null when attachToParent is true. The view is added before bind(),
        // so a failed bind still leaves it attached.
        if (attachToParent) viewGroup.addView(view);
        return bind(view);
    }

    /**
     * Bind the R.layout.home_loading_view_layout view to an object HomeLoadingBinding.
     *
     * @param rootView An inflated R.layout.home_loading_view_layout view.
     * @return An inflated HomeLoadingBinding object.
     */
    @NonNull
    public static HomeLoadingBinding bind(@NonNull View rootView)
    {
        // Initialize the view id.
        int id = R.id.ivLoading;

        // Find the view by id.
        ImageView loading = rootView.findViewById(id);

        // ivLoading is the only lookup. body needs no id, since it is the root view cast to
        // RelativeLayout, and any other root type throws ClassCastException.
        if (loading != null) return new HomeLoadingBinding((RelativeLayout)rootView, loading, (RelativeLayout)rootView);

        // Reached only when ivLoading is absent, so the message always names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
