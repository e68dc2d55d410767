/*
 * Holds typed references to the views of the dialog_update_offline layout, so callers can reach
 * them without doing their own lookups. inflate hands off to inflateWithParent, which inflates the
 * layout, attaches it if asked and passes the root to bind. bind can also be used on a view
 * already inflated from this layout. It resolves all thirteen child IDs in a fixed order and
 * either builds the binding or throws, naming the first ID it could not find. The binding never
 * changes after construction.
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

import android.widget.ProgressBar;

import app.ui2.R;

/**
 * Obtainable only through bind, since the constructor is private.
 */
public final class DialogUpdateOfflineBinding implements ViewBinding {
    /**
     * Root view of the layout, returned by getRoot; it is the same object bind received.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final View dot1;

    @NonNull
    public final View dot2;

    @NonNull
    public final View dot3;

    @NonNull
    public final ImageView ivTop;

    /**
     * Looked up by ID like the other children, although it has the same type as root.
     */
    @NonNull
    public final ConstraintLayout llDialog;

    @NonNull
    public final ProgressBar roundFlikerbar;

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

    @NonNull
    public final View tvSkipBg;

    @NonNull
    public final TextView tvUpdateSmall;

    /**
     * Only stores references; bind has already checked each one for null before calling this.
     */
    private DialogUpdateOfflineBinding(
        @NonNull ConstraintLayout root,
        @NonNull View dot1,
        @NonNull View dot2,
        @NonNull View dot3,
        @NonNull ImageView ivTop,
        @NonNull ConstraintLayout llDialog,
        @NonNull ProgressBar roundFlikerbar,
        @NonNull TextView tv1,
        @NonNull TextView tv2,
        @NonNull TextView tv3,
        @NonNull TextView tvMustupdate,
        @NonNull TextView tvSkip,
        @NonNull View tvSkipBg,
        @NonNull TextView tvUpdateSmall
    ) {
        this.root = root;
        this.dot1 = dot1;
        this.dot2 = dot2;
        this.dot3 = dot3;
        this.ivTop = ivTop;
        this.llDialog = llDialog;
        this.roundFlikerbar = roundFlikerbar;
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
        return root;
    }

    /**
     * With no parent, the inflater ignores the root element's layout_ attributes, so the container
     * the view is later added to decides its size.
     */
    @NonNull
    public static DialogUpdateOfflineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * The parent is given to the inflater only so it can create matching LayoutParams for the
     * root. Attaching is done afterwards by addView, so bind always receives the inflated root.
     * attachToParent true needs a non-null parent.
     */
    @NonNull
    public static DialogUpdateOfflineBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_update_offline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return DialogUpdateOfflineBinding.bind(root);
    }

    /**
     * Every step stores the ID in id before the lookup, so a break out of missingId leaves id
     * naming the view that was absent. Example: if dot1 and dot2 are found but dot3 is not, the
     * third check breaks, id still holds R.id.dot3, and the message carries that resource's name.
     */
    @NonNull
    public static DialogUpdateOfflineBinding bind(@NonNull View rootView) {
        int id;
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
            ImageView ivTop = rootView.findViewById(id);
            if (ivTop == null) {
                break missingId;
            }
            id = R.id.ll_dialog;
            ConstraintLayout llDialog = rootView.findViewById(id);
            if (llDialog == null) {
                break missingId;
            }
            id = R.id.round_flikerbar;
            ProgressBar roundFlikerbar = rootView.findViewById(id);
            if (roundFlikerbar == null) {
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
            return new DialogUpdateOfflineBinding((ConstraintLayout) rootView, dot1, dot2, dot3, ivTop, llDialog, roundFlikerbar, tv1, tv2, tv3, tvMustupdate, tvSkip, tvSkipBg, tvUpdateSmall);
        }
        // Reached only by a break; getResourceName gives the full package:type/name form of the ID
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
