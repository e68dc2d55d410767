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

/**
 * ViewBinding
 */
public final class LanguageItemBinding2 implements ViewBinding {

    /**
     * Root LinearLayout.
     */
    @NonNull
    private final LinearLayout root;

    /**
     * TextView desc.
     */
    @NonNull
    public final TextView description;

    /**
     * TextView title.
     */
    @NonNull
    public final TextView title;

    /**
     * Sets all of 3 parameters after initialization.
     *
     * @param root Root LinearLayout.
     * @param description TextView desc.
     * @param title TextView title.
     */
    private LanguageItemBinding2(@NonNull LinearLayout root, @NonNull TextView description, @NonNull TextView title)
    {
        // The constructor only stores its arguments. bind() is its only caller and passes it only
        // non-null views, so both public fields are never null.
        this.root = root;
        this.description = description;
        this.title = title;
    }

    /**
     * Get the root of LinearLayout.
     *
     * @return The root of LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return root;
    }

    /**
     * Inflate the R.layout.activity_language_item ui into an object LanguageItemBinding2.
     *
     * @param layoutInflater A LayoutInflater object corresponding to the android.view.LayoutInflater class.
     * @return An inflated LanguageItemBinding2 object.
     */
    @NonNull
    public static LanguageItemBinding2 inflate(@NonNull LayoutInflater layoutInflater)
    {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflate the R.layout.activity_language_item ui into an object LanguageItemBinding2.
     *
     * @param layoutInflater A LayoutInflater object corresponding to the android.view.LayoutInflater class.
     * @param viewGroup The view group. It may be null.
     * @param attachToParent Whether to attach to the parent.
     * @return An inflated LanguageItemBinding2 object.
     */
    @NonNull
    public static LanguageItemBinding2 inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent)
    {
        // attachToRoot is false, so inflate returns this layout's own root, which bind() needs.
        // viewGroup only supplies LayoutParams for that root.
        View view = layoutInflater.inflate(R.layout.activity_language_item, viewGroup, false);
        // The view is attached here instead of by inflate, so `view` stays the layout root. When
        // attachToParent is true, viewGroup must be non-null.
        if (attachToParent) viewGroup.addView(view);
        return bind(view);
    }

    /**
     * Bind the R.layout.activity_language_item view to an object LanguageItemBinding2.
     *
     * @param rootView An inflated R.layout.activity_language_item view.
     * @return An inflated LanguageItemBinding2 object.
     */
    @NonNull
    public static LanguageItemBinding2 bind(@NonNull View rootView)
    {
        // Initialize the view id.
        int id = R.id.desc;

        // Find the view by id.
        TextView description = rootView.findViewById(id);

        if (description != null)
        {
            // `id` is switched before the lookup so that, if title is missing, the exception names
            // title and not desc.
            id = R.id.title;
            TextView title = rootView.findViewById(id);

            // The layout root must be a LinearLayout. Any other root type throws
            // ClassCastException here instead of the missing-view error.
            if (title != null) return new LanguageItemBinding2((LinearLayout)rootView, description, title);
        }

        // Reached only when a lookup returned null. `id` holds the id of the first view not found,
        // and getResourceName turns it into the form package:id/name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
