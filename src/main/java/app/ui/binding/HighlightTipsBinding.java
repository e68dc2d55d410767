/*
 * Binds the home_home_highlight_view_tips layout: a LinearLayout root holding an ImageView
 * (tips_img) and a TextView (tips_text). inflate builds the tree, and bind finds both children and
 * hands them to the private constructor. If either child is absent, bind throws instead of
 * returning.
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

public final class HighlightTipsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView tipsImage;

    @NonNull
    public final TextView tipsText;

    private HighlightTipsBinding(@NonNull LinearLayout rootView, @NonNull ImageView tipsImg,
                                 @NonNull TextView tipsText) {
        this.root = rootView;
        this.tipsImage = tipsImg;
        this.tipsText = tipsText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static HighlightTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HighlightTipsBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // parent only supplies layout params here. The view is added to it just below when
        // attachToParent is set, which needs a non-null parent.
        View root = inflater.inflate(R.layout.home_home_highlight_view_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HighlightTipsBinding bind(@NonNull View rootView) {
        int id;
        // tips_img is checked before tips_text, so when both are missing the exception names
        // tips_img; the id variable carries the failing id out of the block.
        missingId:
        {
            id = R.id.tips_img;
            ImageView tipsImg = rootView.findViewById(id);
            if (tipsImg == null) {
                break missingId;
            }

            id = R.id.tips_text;
            TextView tipsText = rootView.findViewById(id);
            if (tipsText == null) {
                break missingId;
            }

            // Reached only after both lookups succeed; the cast requires the layout root to be a
            // LinearLayout.
            return new HighlightTipsBinding((LinearLayout) rootView,
                    tipsImg,
                    tipsText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
