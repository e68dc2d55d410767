/*
 * Binds the R.layout.guide_perfect_match view into typed fields. inflate creates the view and
 * hands it to bind, which resolves three children by id and reuses the root as parentPerfectMatch.
 * A failed lookup leaves its id in id for the exception message.
 */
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

public final class GuidePerfectMatchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivMatchBg;
    /**
     * Always the same ConstraintLayout as rootView, because bind casts the root instead of looking
     * it up.
     */
    @NonNull
    public final ConstraintLayout parentPerfectMatch;
    @NonNull
    public final TextView tvMatchNum;
    @NonNull
    public final TextView tvMatchYouContent;

    private GuidePerfectMatchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMatchBg, @NonNull ConstraintLayout parentPerfectMatch, @NonNull TextView tvMatchNum, @NonNull TextView tvMatchYouContent) {
        this.rootView = rootView;
        this.ivMatchBg = ivMatchBg;
        this.parentPerfectMatch = parentPerfectMatch;
        this.tvMatchNum = tvMatchNum;
        this.tvMatchYouContent = tvMatchYouContent;
    }

    @NonNull
    public static GuidePerfectMatchBinding bind(@NonNull View rootView) {
        int id = R.id.iv_match_bg;
        ImageView ivMatchBg = (ImageView) rootView.findViewById(id);
        if (ivMatchBg != null) {
            // The cast sits between lookups. A root of another type throws ClassCastException
            // after iv_match_bg is found but before the text views are searched.
            ConstraintLayout parentPerfectMatch = (ConstraintLayout) rootView;
            id = R.id.tv_match_num;
            TextView tvMatchNum = (TextView) rootView.findViewById(id);
            if (tvMatchNum != null) {
                id = R.id.tv_match_you_content;
                TextView tvMatchYouContent = (TextView) rootView.findViewById(id);
                if (tvMatchYouContent != null) {
                    return new GuidePerfectMatchBinding(parentPerfectMatch, ivMatchBg, parentPerfectMatch, tvMatchNum, tvMatchYouContent);
                }
            }
        }
        // If tv_match_num is missing, id still holds R.id.tv_match_num here. The message names
        // that entry, and tv_match_you_content is never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static GuidePerfectMatchBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static GuidePerfectMatchBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout params here. Attachment, if asked for, happens through
        // addView, which needs viewGroup to be non-null.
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
