/*
 * Binds the R.layout.popview_purchase view into typed fields. inflate creates the view and hands
 * it to bind, which looks up six children by id in order and only then casts the root. A failed
 * lookup ends in a NullPointerException naming that child's id, and the holder exists only when
 * all six were found.
 */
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

public final class PopviewPurchaseBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final LinearLayout bodyLayout;
    @NonNull
    public final ImageView imgBackground;
    @NonNull
    public final ImageView ivClose;
    /**
     * bind sets no adapter or layout manager on it, and a RecyclerView displays no rows until both
     * are present.
     */
    @NonNull
    public final RecyclerView rvPopPurchase;
    @NonNull
    public final TextView tvBalance;
    @NonNull
    public final TextView tvConfirm;

    private PopviewPurchaseBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bodyLayout, @NonNull ImageView imgBackground, @NonNull ImageView ivClose, @NonNull RecyclerView rvPopPurchase, @NonNull TextView tvBalance, @NonNull TextView tvConfirm) {
        this.rootView = rootView;
        this.bodyLayout = bodyLayout;
        this.imgBackground = imgBackground;
        this.ivClose = ivClose;
        this.rvPopPurchase = rvPopPurchase;
        this.tvBalance = tvBalance;
        this.tvConfirm = tvConfirm;
    }

    @NonNull
    public static PopviewPurchaseBinding bind(@NonNull View rootView) {
        // The root is cast only in the return statement, after all six lookups succeed. A missing
        // child is therefore reported ahead of a wrong root type.
        int id = R.id.body_layout;
        LinearLayout bodyLayout = (LinearLayout) rootView.findViewById(id);
        if (bodyLayout != null) {
            id = R.id.img_background;
            ImageView imgBackground = (ImageView) rootView.findViewById(id);
            if (imgBackground != null) {
                id = R.id.iv_close;
                ImageView ivClose = (ImageView) rootView.findViewById(id);
                if (ivClose != null) {
                    id = R.id.rv_pop_purchase;
                    RecyclerView rvPopPurchase = (RecyclerView) rootView.findViewById(id);
                    if (rvPopPurchase != null) {
                        id = R.id.tv_balance;
                        TextView tvBalance = (TextView) rootView.findViewById(id);
                        if (tvBalance != null) {
                            id = R.id.tv_confirm;
                            TextView tvConfirm = (TextView) rootView.findViewById(id);
                            if (tvConfirm != null) {
                                // A root that is not a RelativeLayout throws ClassCastException
                                // here. This cast is the value getRoot later returns.
                                return new PopviewPurchaseBinding((RelativeLayout) rootView, bodyLayout, imgBackground, ivClose, rvPopPurchase, tvBalance, tvConfirm);
                            }
                        }
                    }
                }
            }
        }
        // Example: if rv_pop_purchase is missing, id holds R.id.rv_pop_purchase, and tv_balance
        // and tv_confirm are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static PopviewPurchaseBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PopviewPurchaseBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent supplies layout params only. With attachToParent true, viewGroup must be
        // non-null for the addView call.
        View view = layoutInflater.inflate(R.layout.popview_purchase, viewGroup, false);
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
