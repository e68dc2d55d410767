/*
 * Binds the dialog_update layout to typed fields. inflate creates the view tree and passes its
 * root to bind. bind finds twelve child views by id in a fixed order, stops at the first one
 * absent, and builds the binding only when all are present. The layout root must be a
 * ConstraintLayout, returned by getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class DialogUpdateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so callers get only View methods without a cast; the same holds for
     * dot2, dot3 and tvSkipBg.
     */
    @NonNull
    public final View dot1;

    @NonNull
    public final View dot2;

    @NonNull
    public final View dot3;

    @NonNull
    public final ImageView ivTop;

    @NonNull
    public final ConstraintLayout llDialog;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tv2;

    @NonNull
    public final TextView tv3;

    @NonNull
    public final TextView tvMustupdate;

    @NonNull
    public final TextView tvSkip;

    /**
     * Typed as View, not TextView, so setting text on it needs a cast.
     */
    @NonNull
    public final View tvSkipBg;

    @NonNull
    public final TextView tvUpdateSmall;

    /**
     * Private; bind is the only caller and supplies a found view for every parameter, so no field
     * is ever null.
     */
    private DialogUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull View dot1,
            @NonNull View dot2, @NonNull View dot3, @NonNull ImageView ivTop,
            @NonNull ConstraintLayout llDialog, @NonNull TextView tv1, @NonNull TextView tv2,
            @NonNull TextView tv3, @NonNull TextView tvMustupdate, @NonNull TextView tvSkip,
            @NonNull View tvSkipBg, @NonNull TextView tvUpdateSmall) {
        this.rootView = rootView;
        this.dot1 = dot1;
        this.dot2 = dot2;
        this.dot3 = dot3;
        this.ivTop = ivTop;
        this.llDialog = llDialog;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tvMustupdate = tvMustupdate;
        this.tvSkip = tvSkip;
        this.tvSkipBg = tvSkipBg;
        this.tvUpdateSmall = tvUpdateSmall;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout params during inflation; attaching is done
        // separately, and attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.dialog_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUpdateBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A break from any lookup leaves the block with id set to the view that was not found.
        // Normal completion always ends in the return, never in the error code below.
        missingId: {
            id = R.id.dot1;
            View dot1 = rootView.findViewById(id);
            if (dot1 == null) {
                break missingId;
            }

            id = R.id.dot2;
            View dot2 = rootView.findViewById(id);
            if (dot2 == null) {
                break missingId;
            }

            id = R.id.dot3;
            View dot3 = rootView.findViewById(id);
            if (dot3 == null) {
                break missingId;
            }

            id = R.id.iv_top;
            // findViewById infers its return type from the assignment, so a view of another class
            // under iv_top fails here with ClassCastException instead of returning null.
            ImageView ivTop = rootView.findViewById(id);
            if (ivTop == null) {
                break missingId;
            }

            id = R.id.ll_dialog;
            ConstraintLayout llDialog = rootView.findViewById(id);
            if (llDialog == null) {
                break missingId;
            }

            id = R.id.tv1;
            TextView tv1 = rootView.findViewById(id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tv2;
            TextView tv2 = rootView.findViewById(id);
            if (tv2 == null) {
                break missingId;
            }

            id = R.id.tv3;
            TextView tv3 = rootView.findViewById(id);
            if (tv3 == null) {
                break missingId;
            }

            id = R.id.tv_mustupdate;
            TextView tvMustupdate = rootView.findViewById(id);
            if (tvMustupdate == null) {
                break missingId;
            }

            id = R.id.tv_skip;
            TextView tvSkip = rootView.findViewById(id);
            if (tvSkip == null) {
                break missingId;
            }

            id = R.id.tv_skip_bg;
            View tvSkipBg = rootView.findViewById(id);
            if (tvSkipBg == null) {
                break missingId;
            }

            id = R.id.tv_update_small;
            TextView tvUpdateSmall = rootView.findViewById(id);
            if (tvUpdateSmall == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order. Several share a type, such
            // as the five TextViews, so swapping two of them would still compile.
            return new DialogUpdateBinding((ConstraintLayout) rootView, dot1, dot2, dot3, ivTop,
                    llDialog, tv1, tv2, tv3, tvMustupdate, tvSkip, tvSkipBg, tvUpdateSmall);
        }
        // Example: with dot1 through tv2 all present but tv3 absent, the break leaves id equal to
        // R.id.tv3, and the exception message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
