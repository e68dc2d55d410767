/*
 * Binds R.layout.daldelor_product_item_mine to typed fields for an item row: a level image, an
 * SVGA animation view, a CamdyImageView picture, a body LinearLayout and three TextViews. inflate
 * builds the tree and passes it to bind, which resolves each child by id in a fixed order. bind
 * throws on the first missing child, naming its resource. rlBody needs no lookup, because it is
 * the root RelativeLayout. It and getRoot() therefore return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.tami.common.widget.CamdyImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

/**
 * Binds the views of R.layout.daldelor_product_item_mine, whose root must be a
 * RelativeLayout.
 */
public final class ProductItemMineBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView ivLevel;

    @NonNull
    public final CamdyImageView ivPic;

    @NonNull
    public final LinearLayout llBody;

    /**
     * Not a child view: bind assigns the cast root here, so rlBody and getRoot() are the same
     * object.
     */
    @NonNull
    public final RelativeLayout rlBody;

    /**
     * SVGAImageView comes from the com.opensource.svgaplayer library; bind's assignment casts the
     * found view to that class.
     */
    @NonNull
    public final SVGAImageView svgaLevel;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvUse;

    private ProductItemMineBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLevel,
            @NonNull CamdyImageView ivPic, @NonNull LinearLayout llBody,
            @NonNull RelativeLayout rlBody, @NonNull SVGAImageView svgaLevel,
            @NonNull TextView tvName, @NonNull TextView tvTime, @NonNull TextView tvUse) {
        this.root = rootView;
        this.ivLevel = ivLevel;
        this.ivPic = ivPic;
        this.llBody = llBody;
        this.rlBody = rlBody;
        this.svgaLevel = svgaLevel;
        this.tvName = tvName;
        this.tvTime = tvTime;
        this.tvUse = tvUse;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProductItemMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProductItemMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False stops the inflater from attaching while parent still shapes the layout params;
        // attaching follows only when asked and needs a non-null parent.
        View root = inflater.inflate(R.layout.daldelor_product_item_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProductItemMineBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported if that view is missing.
        int id;
        // Lookups stop at the first null and jump to the throw, so the reported id is the earliest
        // missing one in this order.
        missingId: {
            id = R.id.iv_level;
            ImageView ivLevel = rootView.findViewById(id);
            if (ivLevel == null) {
                break missingId;
            }

            id = R.id.iv_pic;
            CamdyImageView ivPic = rootView.findViewById(id);
            if (ivPic == null) {
                break missingId;
            }

            id = R.id.ll_body;
            LinearLayout llBody = rootView.findViewById(id);
            if (llBody == null) {
                break missingId;
            }

            // No lookup here, and id keeps R.id.ll_body; a non-RelativeLayout root fails with
            // ClassCastException rather than the missing-view exception.
            RelativeLayout rlBody = (RelativeLayout) rootView;

            id = R.id.svga_level;
            // The generic findViewById result is cast on assignment, so a view of another class
            // under this id throws ClassCastException.
            SVGAImageView svgaLevel = rootView.findViewById(id);
            if (svgaLevel == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_use;
            TextView tvUse = rootView.findViewById(id);
            if (tvUse == null) {
                break missingId;
            }

            // rootView is cast again for the root field, giving the same reference as rlBody.
            return new ProductItemMineBinding((RelativeLayout) rootView, ivLevel, ivPic, llBody,
                    rlBody, svgaLevel, tvName, tvTime, tvUse);
        }
        // Resolves the failing id to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
