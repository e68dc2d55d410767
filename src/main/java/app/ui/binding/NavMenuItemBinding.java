/*
 * Inflates the viva_live_base_nav_menu_item layout and binds its icon and title to final fields,
 * with the LinearLayout root returned by getRoot. Both inflate overloads end in bind, which finds
 * the two views and builds the binding only if both exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui2.R;

/**
 * ViewBinding for {@code viva_live_base_nav_menu_item}.
 */
public final class NavMenuItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    private NavMenuItemBinding(@NonNull LinearLayout root,
            @NonNull ImageView icon,
            @NonNull TextView title) {
        this.root = root;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static NavMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater does not attach, so the inflated root is returned; attachToParent true adds it
     * by hand and requires a non-null parent.
     */
    @NonNull
    public static NavMenuItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(R.layout.viva_live_base_nav_menu_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static NavMenuItemBinding bind(@NonNull View rootView) {
        // The resource constant is passed directly to both findViewById and getResourceName, so
        // the error message always names the ID that failed; iv_icon is checked before tv_title.
        ImageView icon = rootView.findViewById(R.id.iv_icon);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.iv_icon));
        }
        TextView title = rootView.findViewById(R.id.tv_title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tv_title));
        }
        // Throws ClassCastException unless the layout's top element is a LinearLayout.
        return new NavMenuItemBinding((LinearLayout) rootView, icon, title);
    }
}
