/*
 * Binds the signin_dialog2 layout, a ConstraintLayout root with eleven required children: three
 * images, four text views, a RecyclerView, a nested ConstraintLayout and two plain views. inflate
 * builds the tree and delegates to bind, which finds each child by id and passes them to the
 * private constructor; callers then reach them through final fields. If a child is missing from
 * the layout, bind throws a NullPointerException with that id's resource name, so a binding is
 * either complete or not created.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui2.R;

public final class SigninDialogBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView claimText;

    @NonNull
    public final ConstraintLayout dialogLayout;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ImageView luckpanGoIcon;

    @NonNull
    public final ImageView luckpanIcon;

    @NonNull
    public final TextView luckpanNumText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView signdaysText;

    @NonNull
    public final TextView titleText;

    /**
     * These plain View fields accept any view type found under view_bottom and view_pan_click.
     */
    @NonNull
    public final View bottomView;

    @NonNull
    public final View panClickView;

    /**
     * Parameters follow the lookup order in bind, while fields are assigned in a different order;
     * each field still gets its matching parameter.
     */
    private SigninDialogBinding2(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivClose, @NonNull ImageView ivLuckpan,
            @NonNull ImageView ivLuckpanGo, @NonNull ConstraintLayout llDialog,
            @NonNull RecyclerView recyclerView, @NonNull TextView tvClaim,
            @NonNull TextView tvLuckpanNum, @NonNull TextView tvSigndays,
            @NonNull TextView tvTitle, @NonNull View viewBottom, @NonNull View viewPanClick) {
        this.root = rootView;
        this.claimText = tvClaim;
        this.dialogLayout = llDialog;
        this.closeIcon = ivClose;
        this.luckpanGoIcon = ivLuckpanGo;
        this.luckpanIcon = ivLuckpan;
        this.luckpanNumText = tvLuckpanNum;
        this.recyclerView = recyclerView;
        this.signdaysText = tvSigndays;
        this.titleText = tvTitle;
        this.bottomView = viewBottom;
        this.panClickView = viewPanClick;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SigninDialogBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SigninDialogBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes the root's layout params during inflation. Attaching happens
        // explicitly below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.signin_dialog2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SigninDialogBinding2 bind(@NonNull View rootView) {
        int id;
        // Each lookup records its id before the null test, and a break skips the return and lands
        // at the throw. Only the first missing id in this sequence is reported; for example, with
        // iv_luckpan and tv_title absent, the message names iv_luckpan.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_luckpan;
            ImageView ivLuckpan = rootView.findViewById(id);
            if (ivLuckpan == null) {
                break missingId;
            }

            id = R.id.iv_luckpan_go;
            ImageView ivLuckpanGo = rootView.findViewById(id);
            if (ivLuckpanGo == null) {
                break missingId;
            }

            id = R.id.ll_dialog;
            ConstraintLayout llDialog = rootView.findViewById(id);
            if (llDialog == null) {
                break missingId;
            }

            // The same recyclerView id is used by the anchor list layout, but findViewById
            // searches only this root and its descendants, so there is no clash.
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_claim;
            TextView tvClaim = rootView.findViewById(id);
            if (tvClaim == null) {
                break missingId;
            }

            id = R.id.tv_luckpan_num;
            TextView tvLuckpanNum = rootView.findViewById(id);
            if (tvLuckpanNum == null) {
                break missingId;
            }

            id = R.id.tv_signdays;
            TextView tvSigndays = rootView.findViewById(id);
            if (tvSigndays == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_bottom;
            View viewBottom = rootView.findViewById(id);
            if (viewBottom == null) {
                break missingId;
            }

            id = R.id.view_pan_click;
            View viewPanClick = rootView.findViewById(id);
            if (viewPanClick == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeed. The cast needs a ConstraintLayout root
            // or it throws ClassCastException.
            return new SigninDialogBinding2((ConstraintLayout) rootView, ivClose, ivLuckpan,
                    ivLuckpanGo, llDialog, recyclerView, tvClaim, tvLuckpanNum, tvSigndays,
                    tvTitle, viewBottom, viewPanClick);
        }
        // Resolves the numeric id left by the failed lookup to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
