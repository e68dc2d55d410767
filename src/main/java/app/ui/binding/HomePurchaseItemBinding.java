/*
 * Inflates the home_purchase_item2 layout and exposes its nine child views, three images, two
 * containers and four text views, as final fields, with the ConstraintLayout root returned by
 * getRoot. Both inflate overloads funnel into bind, which finds each ID under the root in a fixed
 * order and hands the results to the private constructor. Because bind throws on the first absent
 * ID, any binding that exists holds a non-null reference for every field. Nothing is cached or
 * shared between instances; each call to inflate produces a fresh view tree and a fresh binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.ui2.R;

/**
 * ViewBinding for {@code home_purchase_item2}.
 */
public final class HomePurchaseItemBinding implements ViewBinding {
    /**
     * Private so the only access is getRoot, which returns it typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView baoshiIcon;

    @NonNull
    public final ImageView hotIcon;

    @NonNull
    public final ImageView onlyBgIcon;

    @NonNull
    public final LinearLayout amountLayout;

    @NonNull
    public final RelativeLayout cardNumLayout;

    @NonNull
    public final TextView amount;

    /**
     * Bound to tv_amount_fake, a separate text view from amount; both must be present for bind to
     * succeed.
     */
    @NonNull
    public final TextView amountFake;

    @NonNull
    public final TextView cardNum;

    @NonNull
    public final TextView price;

    /**
     * Reached only from bind, so every argument has already been checked for null before it is
     * stored.
     */
    private HomePurchaseItemBinding(@NonNull ConstraintLayout root,
            @NonNull ImageView baoshiIcon,
            @NonNull ImageView hotIcon,
            @NonNull ImageView onlyBgIcon,
            @NonNull LinearLayout amountLayout,
            @NonNull RelativeLayout cardNumLayout,
            @NonNull TextView amount,
            @NonNull TextView amountFake,
            @NonNull TextView cardNum,
            @NonNull TextView price) {
        this.root = root;
        this.baoshiIcon = baoshiIcon;
        this.hotIcon = hotIcon;
        this.onlyBgIcon = onlyBgIcon;
        this.amountLayout = amountLayout;
        this.cardNumLayout = cardNumLayout;
        this.amount = amount;
        this.amountFake = amountFake;
        this.cardNum = cardNum;
        this.price = price;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Shorthand for inflating with a null parent and attachToParent false; the root is left
     * detached.
     */
    @NonNull
    public static HomePurchaseItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, so the result is the item's own root; passing a
     * parent only lets it build matching layout params. With attachToParent true the view is added
     * by hand, and parent must then be non-null since addView is called on it.
     */
    @NonNull
    public static HomePurchaseItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.home_purchase_item2, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static HomePurchaseItemBinding bind(@NonNull View rootView) {
        // Lookups run in the order written here; if, say, iv_hot is missing, the exception names
        // that resource and no lookup after it is made. findViewById also matches rootView itself
        // and any descendant.
        int id = R.id.iv_baoshi;
        ImageView baoshiIcon = rootView.findViewById(id);
        if (baoshiIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.iv_hot;
        ImageView hotIcon = rootView.findViewById(id);
        if (hotIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.iv_only_bg;
        ImageView onlyBgIcon = rootView.findViewById(id);
        if (onlyBgIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.ll_amount;
        LinearLayout amountLayout = rootView.findViewById(id);
        if (amountLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.rl_card_num;
        RelativeLayout cardNumLayout = rootView.findViewById(id);
        if (cardNumLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_amount;
        TextView amount = rootView.findViewById(id);
        if (amount == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_amount_fake;
        TextView amountFake = rootView.findViewById(id);
        if (amountFake == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_card_num;
        TextView cardNum = rootView.findViewById(id);
        if (cardNum == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_price;
        TextView price = rootView.findViewById(id);
        if (price == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The cast holds only when the layout's top element is a ConstraintLayout; otherwise a
        // ClassCastException is thrown once all nine lookups have passed.
        return new HomePurchaseItemBinding((ConstraintLayout) rootView, baoshiIcon, hotIcon, onlyBgIcon, amountLayout,
                cardNumLayout, amount, amountFake, cardNum, price);
    }
}
