/*
 * Gives typed references to the views of the item_anchor_popular_list layout, mixing platform
 * widgets with library and app view classes such as SimpleDraweeView, RadiusImageView and
 * CamdyImageView. inflate delegates to inflateWithParent, which inflates the layout and hands the
 * root to bind. bind resolves twenty-three child IDs in a fixed order and takes llParent from the
 * root itself. Any missing ID stops the binding with an exception naming that ID, so a constructed
 * binding always has all twenty-four public view fields set. References are final, and the class
 * keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.common.widget.RadiusImageView;

import app.ui2.R;

/**
 * Nothing here sets content or listeners; the binding only exposes the views for other code to
 * fill.
 */
public final class ItemAnchorPopularListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView friendsItemSex;

    @NonNull
    public final ImageView ivCall;

    /**
     * Declared as plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View ivDotState;

    @NonNull
    public final ImageView ivExampleHost;

    @NonNull
    public final ImageView ivHeadPic;

    /**
     * Typed as the app's RadiusImageView class, so the layout must declare that class for this ID
     * or bind throws ClassCastException.
     */
    @NonNull
    public final RadiusImageView ivHeadSmall;

    @NonNull
    public final ImageView ivInLive;

    @NonNull
    public final CamdyImageView ivInParty;

    /**
     * Both this and ivXiaohuojian are SimpleDraweeView instances from the imported drawee package.
     */
    @NonNull
    public final SimpleDraweeView ivSimpleview;

    @NonNull
    public final SimpleDraweeView ivXiaohuojian;

    @NonNull
    public final LinearLayout llInParty;

    /**
     * Same object as the root; bind assigns it from the cast rootView instead of a lookup.
     */
    @NonNull
    public final ConstraintLayout llParent;

    @NonNull
    public final LinearLayout llParentOnline;

    @NonNull
    public final LinearLayout llTopLeft;

    @NonNull
    public final TextView tvAge;

    /**
     * Declared as ImageView, so TextView methods such as setText are not available through it.
     */
    @NonNull
    public final ImageView tvBeanBottomLeft;

    @NonNull
    public final TextView tvCoins;

    @NonNull
    public final TextView tvInLive;

    @NonNull
    public final TextView tvLinkPrice;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvOnline;

    @NonNull
    public final View viewBg;

    @NonNull
    public final View viewSeBg;

    @NonNull
    public final View viewWhite;

    /**
     * Parameter order matches the field order and the argument list in bind; adding a view means
     * changing all three in step.
     */
    private ItemAnchorPopularListBinding(
        @NonNull ConstraintLayout root,
        @NonNull ImageView friendsItemSex,
        @NonNull ImageView ivCall,
        @NonNull View ivDotState,
        @NonNull ImageView ivExampleHost,
        @NonNull ImageView ivHeadPic,
        @NonNull RadiusImageView ivHeadSmall,
        @NonNull ImageView ivInLive,
        @NonNull CamdyImageView ivInParty,
        @NonNull SimpleDraweeView ivSimpleview,
        @NonNull SimpleDraweeView ivXiaohuojian,
        @NonNull LinearLayout llInParty,
        @NonNull ConstraintLayout llParent,
        @NonNull LinearLayout llParentOnline,
        @NonNull LinearLayout llTopLeft,
        @NonNull TextView tvAge,
        @NonNull ImageView tvBeanBottomLeft,
        @NonNull TextView tvCoins,
        @NonNull TextView tvInLive,
        @NonNull TextView tvLinkPrice,
        @NonNull TextView tvName,
        @NonNull TextView tvOnline,
        @NonNull View viewBg,
        @NonNull View viewSeBg,
        @NonNull View viewWhite
    ) {
        this.root = root;
        this.friendsItemSex = friendsItemSex;
        this.ivCall = ivCall;
        this.ivDotState = ivDotState;
        this.ivExampleHost = ivExampleHost;
        this.ivHeadPic = ivHeadPic;
        this.ivHeadSmall = ivHeadSmall;
        this.ivInLive = ivInLive;
        this.ivInParty = ivInParty;
        this.ivSimpleview = ivSimpleview;
        this.ivXiaohuojian = ivXiaohuojian;
        this.llInParty = llInParty;
        this.llParent = llParent;
        this.llParentOnline = llParentOnline;
        this.llTopLeft = llTopLeft;
        this.tvAge = tvAge;
        this.tvBeanBottomLeft = tvBeanBottomLeft;
        this.tvCoins = tvCoins;
        this.tvInLive = tvInLive;
        this.tvLinkPrice = tvLinkPrice;
        this.tvName = tvName;
        this.tvOnline = tvOnline;
        this.viewBg = viewBg;
        this.viewSeBg = viewSeBg;
        this.viewWhite = viewWhite;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root's XML layout parameters are not applied; the caller's
     * container decides them when the view is added.
     */
    @NonNull
    public static ItemAnchorPopularListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * The parent only supplies LayoutParams during inflation. Attaching happens afterwards with
     * addView, and only when attachToParent is true, in which case parent must be non-null.
     */
    @NonNull
    public static ItemAnchorPopularListBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_anchor_popular_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemAnchorPopularListBinding.bind(root);
    }

    /**
     * rootView should be the root of this layout. Lookups search only rootView and its
     * descendants, so passing a view from another layout fails at the first ID it lacks.
     */
    @NonNull
    public static ItemAnchorPopularListBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, which is the one reported if the block is left
        // by a break.
        int id;
        missingId: {
            id = R.id.friends_item_sex;
            ImageView friendsItemSex = rootView.findViewById(id);
            if (friendsItemSex == null) {
                break missingId;
            }
            id = R.id.iv_call;
            ImageView ivCall = rootView.findViewById(id);
            if (ivCall == null) {
                break missingId;
            }
            id = R.id.iv_dot_state;
            View ivDotState = rootView.findViewById(id);
            if (ivDotState == null) {
                break missingId;
            }
            id = R.id.iv_example_host;
            ImageView ivExampleHost = rootView.findViewById(id);
            if (ivExampleHost == null) {
                break missingId;
            }
            id = R.id.iv_head_pic;
            ImageView ivHeadPic = rootView.findViewById(id);
            if (ivHeadPic == null) {
                break missingId;
            }
            id = R.id.iv_head_small;
            RadiusImageView ivHeadSmall = rootView.findViewById(id);
            if (ivHeadSmall == null) {
                break missingId;
            }
            id = R.id.iv_in_live;
            ImageView ivInLive = rootView.findViewById(id);
            if (ivInLive == null) {
                break missingId;
            }
            id = R.id.iv_in_party;
            // Example: if the layout declares iv_in_party as a plain ImageView, this assignment
            // throws ClassCastException rather than breaking out, because the generic findViewById
            // cast happens here.
            CamdyImageView ivInParty = rootView.findViewById(id);
            if (ivInParty == null) {
                break missingId;
            }
            id = R.id.iv_simpleview;
            SimpleDraweeView ivSimpleview = rootView.findViewById(id);
            if (ivSimpleview == null) {
                break missingId;
            }
            id = R.id.iv_xiaohuojian;
            SimpleDraweeView ivXiaohuojian = rootView.findViewById(id);
            if (ivXiaohuojian == null) {
                break missingId;
            }
            id = R.id.ll_in_party;
            LinearLayout llInParty = rootView.findViewById(id);
            if (llInParty == null) {
                break missingId;
            }
            // Cast without an ID check and placed after eleven successful lookups, so a root of
            // another type is reported only once ll_in_party has been found.
            ConstraintLayout llParent = (ConstraintLayout) rootView;
            id = R.id.ll_parent_online;
            LinearLayout llParentOnline = rootView.findViewById(id);
            if (llParentOnline == null) {
                break missingId;
            }
            id = R.id.ll_top_left;
            LinearLayout llTopLeft = rootView.findViewById(id);
            if (llTopLeft == null) {
                break missingId;
            }
            id = R.id.tv_age;
            TextView tvAge = rootView.findViewById(id);
            if (tvAge == null) {
                break missingId;
            }
            id = R.id.tv_bean_bottom_left;
            // The layout must declare an ImageView or subclass under tv_bean_bottom_left, or this
            // assignment throws ClassCastException.
            ImageView tvBeanBottomLeft = rootView.findViewById(id);
            if (tvBeanBottomLeft == null) {
                break missingId;
            }
            id = R.id.tv_coins;
            TextView tvCoins = rootView.findViewById(id);
            if (tvCoins == null) {
                break missingId;
            }
            id = R.id.tv_in_live;
            TextView tvInLive = rootView.findViewById(id);
            if (tvInLive == null) {
                break missingId;
            }
            id = R.id.tv_link_price;
            TextView tvLinkPrice = rootView.findViewById(id);
            if (tvLinkPrice == null) {
                break missingId;
            }
            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tv_online;
            TextView tvOnline = rootView.findViewById(id);
            if (tvOnline == null) {
                break missingId;
            }
            id = R.id.view_bg;
            View viewBg = rootView.findViewById(id);
            if (viewBg == null) {
                break missingId;
            }
            id = R.id.view_se_bg;
            View viewSeBg = rootView.findViewById(id);
            if (viewSeBg == null) {
                break missingId;
            }
            id = R.id.view_white;
            View viewWhite = rootView.findViewById(id);
            if (viewWhite == null) {
                break missingId;
            }
            // The root is cast a second time for the root field, so root and llParent refer to the
            // same ConstraintLayout.
            return new ItemAnchorPopularListBinding((ConstraintLayout) rootView, friendsItemSex, ivCall, ivDotState, ivExampleHost, ivHeadPic, ivHeadSmall, ivInLive, ivInParty, ivSimpleview, ivXiaohuojian, llInParty, llParent, llParentOnline, llTopLeft, tvAge, tvBeanBottomLeft, tvCoins, tvInLive, tvLinkPrice, tvName, tvOnline, viewBg, viewSeBg, viewWhite);
        }
        // getResourceName turns the stored int ID into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning a partial binding, so callers never see null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
