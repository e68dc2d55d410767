/*
 * Gives typed references to the views of the layout_item_sign_day_normal layout. inflate and
 * inflateWithParent inflate it and pass the root to bind. bind casts the root to ConstraintLayout
 * for contentLayout and then checks ten child IDs in order. A missing ID ends binding with an
 * exception naming it; otherwise every field is set once and never changes.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import app.ui.R;

public final class LayoutItemSignDayNormalBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Same object as the root; bind takes it from the cast rootView, not from a lookup.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView ivDay1Bg;

    @NonNull
    public final ImageView ivSign0;

    @NonNull
    public final ImageView ivSign21;

    @NonNull
    public final ImageView ivSign22;

    @NonNull
    public final ImageView ivSignDone;

    @NonNull
    public final TextView tvDay1;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvSign21;

    @NonNull
    public final TextView tvSign22;

    /**
     * A ConstraintLayout Group, whose visibility and elevation are applied to the views it
     * references, so toggling it shows or hides those views together.
     */
    @NonNull
    public final Group viewGroup;

    private LayoutItemSignDayNormalBinding(
        @NonNull ConstraintLayout root,
        @NonNull ConstraintLayout contentLayout,
        @NonNull ImageView ivDay1Bg,
        @NonNull ImageView ivSign0,
        @NonNull ImageView ivSign21,
        @NonNull ImageView ivSign22,
        @NonNull ImageView ivSignDone,
        @NonNull TextView tvDay1,
        @NonNull TextView tvPrice,
        @NonNull TextView tvSign21,
        @NonNull TextView tvSign22,
        @NonNull Group viewGroup
    ) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.ivDay1Bg = ivDay1Bg;
        this.ivSign0 = ivSign0;
        this.ivSign21 = ivSign21;
        this.ivSign22 = ivSign22;
        this.ivSignDone = ivSignDone;
        this.tvDay1 = tvDay1;
        this.tvPrice = tvPrice;
        this.tvSign21 = tvSign21;
        this.tvSign22 = tvSign22;
        this.viewGroup = viewGroup;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, leaving the root without the XML's layout parameters until it is
     * added somewhere.
     */
    @NonNull
    public static LayoutItemSignDayNormalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * Inflation never attaches, so bind gets the inflated root; when attachToParent is true,
     * parent must be non-null for addView.
     */
    @NonNull
    public static LayoutItemSignDayNormalBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_item_sign_day_normal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return LayoutItemSignDayNormalBinding.bind(root);
    }

    @NonNull
    public static LayoutItemSignDayNormalBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is cast before any lookup, so a root of another type throws
            // ClassCastException immediately, before any ID is checked.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
            // id is set before each lookup so that, after a break, it names the view that was
            // absent.
            id = R.id.iv_day1_bg;
            ImageView ivDay1Bg = rootView.findViewById(id);
            if (ivDay1Bg == null) {
                break missingId;
            }
            id = R.id.iv_sign_0;
            ImageView ivSign0 = rootView.findViewById(id);
            if (ivSign0 == null) {
                break missingId;
            }
            id = R.id.iv_sign_2_1;
            ImageView ivSign21 = rootView.findViewById(id);
            if (ivSign21 == null) {
                break missingId;
            }
            id = R.id.iv_sign_2_2;
            ImageView ivSign22 = rootView.findViewById(id);
            if (ivSign22 == null) {
                break missingId;
            }
            id = R.id.iv_sign_done;
            ImageView ivSignDone = rootView.findViewById(id);
            if (ivSignDone == null) {
                break missingId;
            }
            id = R.id.tv_day1;
            TextView tvDay1 = rootView.findViewById(id);
            if (tvDay1 == null) {
                break missingId;
            }
            id = R.id.tv_price;
            TextView tvPrice = rootView.findViewById(id);
            if (tvPrice == null) {
                break missingId;
            }
            id = R.id.tv_sign_2_1;
            TextView tvSign21 = rootView.findViewById(id);
            if (tvSign21 == null) {
                break missingId;
            }
            id = R.id.tv_sign_2_2;
            TextView tvSign22 = rootView.findViewById(id);
            if (tvSign22 == null) {
                break missingId;
            }
            // The field viewGroup is bound from the ID viewGrop; renaming either in the layout
            // requires changing this line.
            id = R.id.viewGrop;
            // findViewById is generic, so a view with this ID that is not a Group throws
            // ClassCastException on assignment rather than returning null.
            Group viewGroup = rootView.findViewById(id);
            if (viewGroup == null) {
                break missingId;
            }
            return new LayoutItemSignDayNormalBinding((ConstraintLayout) rootView, contentLayout, ivDay1Bg, ivSign0, ivSign21, ivSign22, ivSignDone, tvDay1, tvPrice, tvSign21, tvSign22, viewGroup);
        }
        // Example: a layout without tv_price breaks at that check with id equal to R.id.tv_price,
        // and the thrown message ends with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown rather than returning a binding with nulls, so all public fields are non-null for
        // callers.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
