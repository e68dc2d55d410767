package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.ui.R;

/**
 * Typed references to the views of R.layout.guide_perfect_match, looked up once in bind and fixed
 * after that.
 */
public final class GuidePerfectMatchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivMatchBg;
    @NonNull
    public final ConstraintLayout parentPerfectMatch;
    @NonNull
    public final TextView tvMatchNum;
    @NonNull
    public final TextView tvMatchYouContent;

    private GuidePerfectMatchBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull ConstraintLayout constraintLayout2, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = constraintLayout;
        this.ivMatchBg = imageView;
        this.parentPerfectMatch = constraintLayout2;
        this.tvMatchNum = textView;
        this.tvMatchYouContent = textView2;
    }

    @NonNull
    public static GuidePerfectMatchBinding bind(@NonNull View view) {
        int id = R.id.iv_match_bg;
        ImageView imageView = (ImageView) view.findViewById(id);
        if (imageView != null) {
            // parentPerfectMatch is the root itself rather than a lookup result, so the root must
            // be a ConstraintLayout or this cast throws ClassCastException.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            id = R.id.tv_match_num;
            TextView textView = (TextView) view.findViewById(id);
            if (textView != null) {
                id = R.id.tv_match_you_content;
                TextView textView2 = (TextView) view.findViewById(id);
                if (textView2 != null) {
                    return new GuidePerfectMatchBinding(constraintLayout, imageView, constraintLayout, textView, textView2);
                }
            }
        }
        // id still holds the last ID tried, so the message names the first view that was not
        // found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static GuidePerfectMatchBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static GuidePerfectMatchBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating without attaching returns the inflated root rather than the parent, which bind
        // needs; the parent only supplies layout params.
        View view = layoutInflater.inflate(R.layout.guide_perfect_match, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
