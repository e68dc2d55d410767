package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui.R;

/**
 * Typed references to the views of R.layout.popview_purchase, whose root must be a RelativeLayout.
 */
public final class PopviewPurchaseBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final LinearLayout bodyLayout;
    @NonNull
    public final ImageView imgBackground;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final RecyclerView rvPopPurchase;
    @NonNull
    public final TextView tvBalance;
    @NonNull
    public final TextView tvConfirm;

    private PopviewPurchaseBinding(@NonNull RelativeLayout relativeLayout, @NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull RecyclerView recyclerView, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = relativeLayout;
        this.bodyLayout = linearLayout;
        this.imgBackground = imageView;
        this.ivClose = imageView2;
        this.rvPopPurchase = recyclerView;
        this.tvBalance = textView;
        this.tvConfirm = textView2;
    }

    @NonNull
    public static PopviewPurchaseBinding bind(@NonNull View view) {
        int id = R.id.body_layout;
        LinearLayout linearLayout = (LinearLayout) view.findViewById(id);
        if (linearLayout != null) {
            id = R.id.img_background;
            ImageView imageView = (ImageView) view.findViewById(id);
            if (imageView != null) {
                id = R.id.iv_close;
                ImageView imageView2 = (ImageView) view.findViewById(id);
                if (imageView2 != null) {
                    id = R.id.rv_pop_purchase;
                    RecyclerView recyclerView = (RecyclerView) view.findViewById(id);
                    if (recyclerView != null) {
                        id = R.id.tv_balance;
                        TextView textView = (TextView) view.findViewById(id);
                        if (textView != null) {
                            id = R.id.tv_confirm;
                            TextView textView2 = (TextView) view.findViewById(id);
                            if (textView2 != null) {
                                // The root is cast only here, after all six lookups pass, so a
                                // missing child is reported before a wrong root type.
                                return new PopviewPurchaseBinding((RelativeLayout) view, linearLayout, imageView, imageView2, recyclerView, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        // id names the first view in lookup order that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static PopviewPurchaseBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PopviewPurchaseBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating without attaching returns the popup root instead of the parent, which bind
        // needs.
        View view = layoutInflater.inflate(R.layout.popview_purchase, viewGroup, false);
        // Pass a non-null viewGroup whenever attachToParent is true.
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
