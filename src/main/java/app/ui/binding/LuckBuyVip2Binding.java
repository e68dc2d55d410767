/*
 * Binds the dialog_luckbuyvip2 layout, a ConstraintLayout root with thirteen required children:
 * four images, five text views, two nested ConstraintLayouts and two plain views. inflate creates
 * the tree and delegates to bind, which looks up each child by id in a fixed order and passes them
 * all to the private constructor. Public final fields then give callers direct access. If any id
 * is not found, binding stops with a NullPointerException carrying that id's resource name, so a
 * returned binding never has a null field.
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

import app.ui2.R;

public final class LuckBuyVip2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView buyNowText;

    @NonNull
    public final ConstraintLayout dialogLayout;

    @NonNull
    public final ImageView hadBuyVipIcon;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView lucyboxForYouIcon;

    @NonNull
    public final TextView onlyText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final ImageView topIcon;

    @NonNull
    public final TextView vipNameText;

    @NonNull
    public final ConstraintLayout buyLayout;

    @NonNull
    public final View bgView;

    /**
     * Filled from the child with id view, not from an id matching the field name.
     */
    @NonNull
    public final View viewOverlay;

    /**
     * The parameter order differs from the lookup order in bind; view is passed last and becomes
     * viewOverlay.
     */
    private LuckBuyVip2Binding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvBuynow, @NonNull ConstraintLayout llDialog,
            @NonNull ImageView ivHadbuyvip, @NonNull ImageView ivBg,
            @NonNull ImageView ivLucyboxForyou, @NonNull TextView tvOnly,
            @NonNull TextView tvPrice, @NonNull TextView tvTime, @NonNull ImageView ivTop,
            @NonNull TextView tvVipName, @NonNull ConstraintLayout viewBuy,
            @NonNull View viewBg, @NonNull View viewOverlay) {
        this.root = rootView;
        this.buyNowText = tvBuynow;
        this.dialogLayout = llDialog;
        this.hadBuyVipIcon = ivHadbuyvip;
        this.ivBg = ivBg;
        this.lucyboxForYouIcon = ivLucyboxForyou;
        this.onlyText = tvOnly;
        this.priceText = tvPrice;
        this.timeText = tvTime;
        this.topIcon = ivTop;
        this.vipNameText = tvVipName;
        this.buyLayout = viewBuy;
        this.bgView = viewBg;
        this.viewOverlay = viewOverlay;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LuckBuyVip2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LuckBuyVip2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attachToRoot false yields layout params for that parent
        // without adding the dialog. The explicit addView below runs only on request and requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.dialog_luckbuyvip2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LuckBuyVip2Binding bind(@NonNull View rootView) {
        int id;
        // Lookups run in order of id name, and the first null breaks out with id still set to that
        // lookup. For example, a layout missing tv_price and view_bg reports tv_price.
        missingId: {
            id = R.id.iv_bg;
            ImageView ivBg = rootView.findViewById(id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_hadbuyvip;
            ImageView ivHadbuyvip = rootView.findViewById(id);
            if (ivHadbuyvip == null) {
                break missingId;
            }

            id = R.id.iv_lucybox_foryou;
            ImageView ivLucyboxForyou = rootView.findViewById(id);
            if (ivLucyboxForyou == null) {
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

            id = R.id.tv_buynow;
            TextView tvBuynow = rootView.findViewById(id);
            if (tvBuynow == null) {
                break missingId;
            }

            id = R.id.tv_only;
            TextView tvOnly = rootView.findViewById(id);
            if (tvOnly == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = rootView.findViewById(id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_vip_name;
            TextView tvVipName = rootView.findViewById(id);
            if (tvVipName == null) {
                break missingId;
            }

            // Looked up as a plain View, so any view type under this id is accepted.
            id = R.id.view;
            View view = rootView.findViewById(id);
            if (view == null) {
                break missingId;
            }

            id = R.id.view_bg;
            View viewBg = rootView.findViewById(id);
            if (viewBg == null) {
                break missingId;
            }

            id = R.id.view_buy;
            ConstraintLayout viewBuy = rootView.findViewById(id);
            if (viewBuy == null) {
                break missingId;
            }

            // Reached only after all thirteen lookups succeed. The cast requires the layout root
            // to be a ConstraintLayout; otherwise it throws ClassCastException.
            return new LuckBuyVip2Binding((ConstraintLayout) rootView, tvBuynow, llDialog,
                    ivHadbuyvip, ivBg, ivLucyboxForyou, tvOnly, tvPrice, tvTime, ivTop, tvVipName,
                    viewBuy, viewBg, view);
        }
        // Converts the numeric id left by the failed lookup into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
