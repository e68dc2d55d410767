/*
 * Binds the home_custom_tab_layout_text layout, a RelativeLayout root holding an ImageView
 * (ivSelect) and a TextView. It follows one path: inflate or inflateWithParent, then bind, then
 * the private constructor. Both fields are final and set once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui2.R;

public final class HomeCustomTabTextBinding implements ViewBinding {
    @NonNull
    public static HomeCustomTabTextBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
        // ivSelect is checked first, so if both views are absent only iv_select is named in the
        // thrown message.
        ImageView ivSelect = ((ImageView) rootView.findViewById((id = R.id.iv_select)));
        if (ivSelect == null) break missingId;
        // text1 is looked up by the framework id android.R.id.text1, not an R id, so
        // the layout must use that id. A missing one is reported as android:id/text1.
        TextView text1 = ((TextView) rootView.findViewById((id = android.R.id.text1)));
        if (text1 == null) break missingId;
        // Throws ClassCastException if the inflated or supplied root is not a RelativeLayout.
        return new HomeCustomTabTextBinding((RelativeLayout) rootView, ivSelect, text1);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static HomeCustomTabTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static HomeCustomTabTextBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                               boolean attachToParent) {
        // Not attaching during inflate keeps the returned view equal to the layout root.
        // Attachment, when asked for, is done by addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.home_custom_tab_layout_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final ImageView ivSelect;
    @NonNull
    public final TextView text1;

    private HomeCustomTabTextBinding(@NonNull RelativeLayout root,
                                       @NonNull ImageView ivSelect, @NonNull TextView text1) {
        this.root = root;
        this.ivSelect = ivSelect;
        // text1 holds the view found under the framework id, so it is the same view the layout
        // tagged with android:id/text1.
        this.text1 = text1;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
