/*
 * Wraps R.layout.dialog_userhostinivte, whose root is a ConstraintLayout, giving typed access to a
 * top ImageView, a RadiusImageView for the user's head image, seven TextViews and two plain Views.
 * inflate creates the tree, adds it to parent only when asked, and hands it to bind. bind looks up
 * the eleven children in a fixed order. It throws on the first one missing, so a caller holding an
 * instance always has every field non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrivex.tami.common.widget.RadiusImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

/**
 * @see {@link R.layout#dialog_userhostinivte}
 */
public final class UserHostInviteDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView ivTop;

    /**
     * RadiusImageView comes from the app's common widget package; bind's assignment casts the
     * found view to it.
     */
    @NonNull
    public final RadiusImageView ivUserhead;

    @NonNull
    public final TextView tvAgency;

    @NonNull
    public final TextView tvId;

    @NonNull
    public final TextView tvInviteYou;

    @NonNull
    public final TextView tvLeft;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvRight;

    @NonNull
    public final TextView tvTopContent;

    /**
     * Typed as plain View, so any view class under this id passes the lookup; only its presence is
     * checked.
     */
    @NonNull
    public final View viewLine;

    @NonNull
    public final View viewMiddle;

    private UserHostInviteDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivTop, @NonNull RadiusImageView ivUserhead,
            @NonNull TextView tvAgency, @NonNull TextView tvId, @NonNull TextView tvInviteYou,
            @NonNull TextView tvLeft, @NonNull TextView tvName, @NonNull TextView tvRight,
            @NonNull TextView tvTopContent, @NonNull View viewLine, @NonNull View viewMiddle) {
        this.root = rootView;
        this.ivTop = ivTop;
        this.ivUserhead = ivUserhead;
        this.tvAgency = tvAgency;
        this.tvId = tvId;
        this.tvInviteYou = tvInviteYou;
        this.tvLeft = tvLeft;
        this.tvName = tvName;
        this.tvRight = tvRight;
        this.tvTopContent = tvTopContent;
        this.viewLine = viewLine;
        this.viewMiddle = viewMiddle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static UserHostInviteDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserHostInviteDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only so the inflater can create matching layout params; attaching is
        // done explicitly below and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_userhostinivte, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs the lookups on the detached or newly attached root; the result is the same either
        // way, since only the subtree is searched.
        return bind(root);
    }

    @NonNull
    public static UserHostInviteDialogBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported if that view is missing.
        int id;
        // Each null result breaks to the throw after this block; the first missing id in this
        // order is the one reported.
        missingId: {
            id = R.id.iv_top;
            ImageView ivTop = rootView.findViewById(id);
            if (ivTop == null) {
                break missingId;
            }

            id = R.id.iv_userhead;
            // The generic lookup is cast on assignment, so a different view class under
            // iv_userhead throws ClassCastException.
            RadiusImageView ivUserhead = rootView.findViewById(id);
            if (ivUserhead == null) {
                break missingId;
            }

            id = R.id.tv_agency;
            TextView tvAgency = rootView.findViewById(id);
            if (tvAgency == null) {
                break missingId;
            }

            id = R.id.tv_id;
            TextView tvId = rootView.findViewById(id);
            if (tvId == null) {
                break missingId;
            }

            id = R.id.tv_invite_you;
            TextView tvInviteYou = rootView.findViewById(id);
            if (tvInviteYou == null) {
                break missingId;
            }

            id = R.id.tv_left;
            TextView tvLeft = rootView.findViewById(id);
            if (tvLeft == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_right;
            TextView tvRight = rootView.findViewById(id);
            if (tvRight == null) {
                break missingId;
            }

            id = R.id.tv_top_content;
            TextView tvTopContent = rootView.findViewById(id);
            if (tvTopContent == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = rootView.findViewById(id);
            if (viewLine == null) {
                break missingId;
            }

            id = R.id.view_middle;
            View viewMiddle = rootView.findViewById(id);
            if (viewMiddle == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout root is not a
            // ConstraintLayout.
            return new UserHostInviteDialogBinding((ConstraintLayout) rootView, ivTop, ivUserhead,
                    tvAgency, tvId, tvInviteYou, tvLeft, tvName, tvRight, tvTopContent, viewLine,
                    viewMiddle);
        }
        // Names the missing view by resource name, for example the entry for tv_right if that
        // lookup was the first to fail.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
