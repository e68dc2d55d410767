/*
 * Binds the us_vipbanner_item layout, a ConstraintLayout root that must contain the TextViews
 * tv_tip and tv_tip_99. inflate builds the tree and calls bind, which exposes the root a second
 * time as parentLayout. If either text view is missing, bind throws a NullPointerException naming
 * its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.ui2.R;

public final class VipBannerItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Same instance as root: bind takes it from the root cast, not from a child lookup.
     */
    @NonNull
    public final ConstraintLayout parentLayout;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final TextView tipText99;

    private VipBannerItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout parent, @NonNull TextView tvTip,
            @NonNull TextView tvTip99) {
        this.root = rootView;
        this.parentLayout = parent;
        this.tipText = tvTip;
        this.tipText99 = tvTip99;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static VipBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VipBannerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives suitable layout params. The add below
        // happens only on request and requires a non-null parent.
        View root = inflater.inflate(R.layout.us_vipbanner_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VipBannerItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException even when both text views exist.
            ConstraintLayout parent = (ConstraintLayout) rootView;

            // tv_tip is checked before tv_tip_99, so it is the one named when both are missing.
            id = R.id.tv_tip;
            TextView tvTip = rootView.findViewById(id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tv_tip_99;
            TextView tvTip99 = rootView.findViewById(id);
            if (tvTip99 == null) {
                break missingId;
            }

            return new VipBannerItemBinding((ConstraintLayout) rootView, parent, tvTip, tvTip99);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
