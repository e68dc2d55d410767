/*
 * Binds the dialog_downwafa layout to typed fields. inflate builds the view tree, optionally
 * attaches it to a parent, then hands the root to bind. bind looks up twelve child views by id in
 * a fixed order and stores them, with the root, in final fields of one object. A failed bind
 * yields no partial binding and names only the earliest missing id. The layout root must be a
 * ConstraintLayout.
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

public final class DialogDownwafaBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCard;

    @NonNull
    public final ImageView ivCard1;

    @NonNull
    public final ImageView ivCenter;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivTop;

    @NonNull
    public final ConstraintLayout llDialog;

    @NonNull
    public final TextView tvDownAgain;

    @NonNull
    public final TextView tvGotit;

    @NonNull
    public final TextView tvInstall;

    @NonNull
    public final ConstraintLayout viewRightDown;

    @NonNull
    public final ConstraintLayout viewRightInstall;

    @NonNull
    public final View viewTop;

    /**
     * Private, so instances come only from bind, which passes a non-null view for every parameter.
     */
    private DialogDownwafaBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCard,
            @NonNull ImageView ivCard1, @NonNull ImageView ivCenter, @NonNull ImageView ivClose,
            @NonNull ImageView ivTop, @NonNull ConstraintLayout llDialog,
            @NonNull TextView tvDownAgain, @NonNull TextView tvGotit, @NonNull TextView tvInstall,
            @NonNull ConstraintLayout viewRightDown, @NonNull ConstraintLayout viewRightInstall,
            @NonNull View viewTop) {
        this.rootView = rootView;
        this.ivCard = ivCard;
        this.ivCard1 = ivCard1;
        this.ivCenter = ivCenter;
        this.ivClose = ivClose;
        this.ivTop = ivTop;
        this.llDialog = llDialog;
        this.tvDownAgain = tvDownAgain;
        this.tvGotit = tvGotit;
        this.tvInstall = tvInstall;
        this.viewRightDown = viewRightDown;
        this.viewRightInstall = viewRightInstall;
        this.viewTop = viewTop;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDownwafaBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated root gets no parent-derived layout params and stays
        // detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDownwafaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout root itself, which bind needs;
        // attaching happens by hand below, and parent must then be non-null.
        View root = inflater.inflate(R.layout.dialog_downwafa, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDownwafaBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // The labelled block lets any failed lookup jump past the constructor call to the error
        // path, with id still holding the id that failed. The block ends in return, so control
        // reaches the code after it only through a break.
        missingId: {
            id = R.id.iv_card;
            // findViewById searches the root and all its descendants, so a view with this id
            // anywhere in the layout is accepted; if the id repeats, the first match is taken.
            ImageView ivCard = rootView.findViewById(id);
            if (ivCard == null) {
                break missingId;
            }

            id = R.id.iv_card1;
            ImageView ivCard1 = rootView.findViewById(id);
            if (ivCard1 == null) {
                break missingId;
            }

            id = R.id.iv_center;
            ImageView ivCenter = rootView.findViewById(id);
            if (ivCenter == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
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

            id = R.id.tv_down_again;
            TextView tvDownAgain = rootView.findViewById(id);
            if (tvDownAgain == null) {
                break missingId;
            }

            id = R.id.tv_gotit;
            TextView tvGotit = rootView.findViewById(id);
            if (tvGotit == null) {
                break missingId;
            }

            id = R.id.tv_install;
            TextView tvInstall = rootView.findViewById(id);
            if (tvInstall == null) {
                break missingId;
            }

            id = R.id.view_right_down;
            ConstraintLayout viewRightDown = rootView.findViewById(id);
            if (viewRightDown == null) {
                break missingId;
            }

            id = R.id.view_right_install;
            ConstraintLayout viewRightInstall = rootView.findViewById(id);
            if (viewRightInstall == null) {
                break missingId;
            }

            id = R.id.view_top;
            View viewTop = rootView.findViewById(id);
            if (viewTop == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeed. The cast throws ClassCastException if
            // the layout root is not a ConstraintLayout, even though every child was found.
            return new DialogDownwafaBinding((ConstraintLayout) rootView, ivCard, ivCard1,
                    ivCenter, ivClose, ivTop, llDialog, tvDownAgain, tvGotit, tvInstall,
                    viewRightDown, viewRightInstall, viewTop);
        }
        // Example: if iv_card and iv_card1 are found but iv_center is not, id still equals
        // R.id.iv_center here, so the message names that resource in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
