/*
 * Binds a list-item layout into twenty-four public view fields for direct access when the item is
 * filled in. Either inflate overload inflates R.layout.item_anchor_popular_list_rec and passes the
 * result to bind, and bind also accepts a root inflated elsewhere. bind walks twenty-three
 * findViewById lookups in a fixed order, one nested null check each, and constructs the holder
 * only when all succeed. The root is cast, not looked up, and stored as both rootView and
 * llParent. A missing child ends in a NullPointerException naming that child's id.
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

import app.ui.R;

public final class ItemAnchorPopularListBinding2 implements ViewBinding {
    /**
     * Returned by getRoot. It holds the same object as llParent.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView friendsItemSex;
    @NonNull
    public final ImageView ivCall;
    /**
     * Typed as plain View, so any view class under iv_dot_state binds, and callers get only View
     * methods without casting.
     */
    @NonNull
    public final View ivDotState;
    @NonNull
    public final ImageView ivExampleHost;
    @NonNull
    public final ImageView ivHeadPic;
    @NonNull
    public final RadiusImageView ivHeadSmall;
    @NonNull
    public final ImageView ivInLive;
    @NonNull
    public final CamdyImageView ivInParty;
    /**
     * Typed as SimpleDraweeView, as is ivXiaohuojian. Their casts in bind fail with
     * ClassCastException if the layout declares another class under these ids.
     */
    @NonNull
    public final SimpleDraweeView ivSimpleview;
    @NonNull
    public final SimpleDraweeView ivXiaohuojian;
    @NonNull
    public final LinearLayout llInParty;
    /**
     * Not a child lookup. bind assigns the root itself here, so anything done to llParent applies
     * to the whole item.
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
     * Declared and cast as ImageView. bind's cast throws ClassCastException if the view under
     * tv_bean_bottom_left is of another class.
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
    /**
     * viewBg, viewSeBg and viewWhite, like ivDotState, are plain View. Only their presence is
     * checked.
     */
    @NonNull
    public final View viewBg;
    @NonNull
    public final View viewSeBg;
    @NonNull
    public final View viewWhite;

    /**
     * Private, and only bind calls it, after all twenty-three lookups have returned non-null. No
     * field is null in any instance.
     */
    private ItemAnchorPopularListBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView friendsItemSex, @NonNull ImageView ivCall, @NonNull View ivDotState, @NonNull ImageView ivExampleHost, @NonNull ImageView ivHeadPic, @NonNull RadiusImageView ivHeadSmall, @NonNull ImageView ivInLive, @NonNull CamdyImageView ivInParty, @NonNull SimpleDraweeView ivSimpleview, @NonNull SimpleDraweeView ivXiaohuojian, @NonNull LinearLayout llInParty, @NonNull ConstraintLayout llParent, @NonNull LinearLayout llParentOnline, @NonNull LinearLayout llTopLeft, @NonNull TextView tvAge, @NonNull ImageView tvBeanBottomLeft, @NonNull TextView tvCoins, @NonNull TextView tvInLive, @NonNull TextView tvLinkPrice, @NonNull TextView tvName, @NonNull TextView tvOnline, @NonNull View viewBg, @NonNull View viewSeBg, @NonNull View viewWhite) {
        this.rootView = rootView;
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

    @NonNull
    public static ItemAnchorPopularListBinding2 bind(@NonNull View rootView) {
        // Lookups follow the constructor's parameter order, and each runs only if every earlier
        // one succeeded. At most one missing id is reported per call, even when several are
        // absent.
        int id = R.id.friends_item_sex;
        ImageView friendsItemSex = (ImageView) rootView.findViewById(id);
        if (friendsItemSex != null) {
            id = R.id.iv_call;
            ImageView ivCall = (ImageView) rootView.findViewById(id);
            if (ivCall != null) {
                id = R.id.iv_dot_state;
                // No cast is needed because findViewById already returns View, matching the field
                // type.
                View ivDotState = rootView.findViewById(id);
                if (ivDotState != null) {
                    id = R.id.iv_example_host;
                    ImageView ivExampleHost = (ImageView) rootView.findViewById(id);
                    if (ivExampleHost != null) {
                        id = R.id.iv_head_pic;
                        ImageView ivHeadPic = (ImageView) rootView.findViewById(id);
                        if (ivHeadPic != null) {
                            id = R.id.iv_head_small;
                            RadiusImageView ivHeadSmall = (RadiusImageView) rootView.findViewById(id);
                            if (ivHeadSmall != null) {
                                id = R.id.iv_in_live;
                                ImageView ivInLive = (ImageView) rootView.findViewById(id);
                                if (ivInLive != null) {
                                    id = R.id.iv_in_party;
                                    // A view with this id but of another class throws
                                    // ClassCastException here, not the missing-view
                                    // NullPointerException.
                                    CamdyImageView ivInParty = (CamdyImageView) rootView.findViewById(id);
                                    if (ivInParty != null) {
                                        id = R.id.iv_simpleview;
                                        SimpleDraweeView ivSimpleview = (SimpleDraweeView) rootView.findViewById(id);
                                        if (ivSimpleview != null) {
                                            id = R.id.iv_xiaohuojian;
                                            SimpleDraweeView ivXiaohuojian = (SimpleDraweeView) rootView.findViewById(id);
                                            if (ivXiaohuojian != null) {
                                                id = R.id.ll_in_party;
                                                LinearLayout llInParty = (LinearLayout) rootView.findViewById(id);
                                                if (llInParty != null) {
                                                    // The root cast comes after eleven children are
                                                    // found. A root that is not a ConstraintLayout fails
                                                    // here only when none of those eleven is missing,
                                                    // since otherwise the throw below comes first.
                                                    ConstraintLayout llParent = (ConstraintLayout) rootView;
                                                    id = R.id.ll_parent_online;
                                                    LinearLayout llParentOnline = (LinearLayout) rootView.findViewById(id);
                                                    if (llParentOnline != null) {
                                                        id = R.id.ll_top_left;
                                                        LinearLayout llTopLeft = (LinearLayout) rootView.findViewById(id);
                                                        if (llTopLeft != null) {
                                                            id = R.id.tv_age;
                                                            TextView tvAge = (TextView) rootView.findViewById(id);
                                                            if (tvAge != null) {
                                                                id = R.id.tv_bean_bottom_left;
                                                                ImageView tvBeanBottomLeft = (ImageView) rootView.findViewById(id);
                                                                if (tvBeanBottomLeft != null) {
                                                                    id = R.id.tv_coins;
                                                                    TextView tvCoins = (TextView) rootView.findViewById(id);
                                                                    if (tvCoins != null) {
                                                                        id = R.id.tv_in_live;
                                                                        TextView tvInLive = (TextView) rootView.findViewById(id);
                                                                        if (tvInLive != null) {
                                                                            id = R.id.tv_link_price;
                                                                            TextView tvLinkPrice = (TextView) rootView.findViewById(id);
                                                                            if (tvLinkPrice != null) {
                                                                                id = R.id.tv_name;
                                                                                TextView tvName = (TextView) rootView.findViewById(id);
                                                                                if (tvName != null) {
                                                                                    id = R.id.tv_online;
                                                                                    TextView tvOnline = (TextView) rootView.findViewById(id);
                                                                                    if (tvOnline != null) {
                                                                                        id = R.id.view_bg;
                                                                                        // The last three lookups, view_bg, view_se_bg and
                                                                                        // view_white, need no cast.
                                                                                        View viewBg = rootView.findViewById(id);
                                                                                        if (viewBg != null) {
                                                                                            id = R.id.view_se_bg;
                                                                                            View viewSeBg = rootView.findViewById(id);
                                                                                            if (viewSeBg != null) {
                                                                                                id = R.id.view_white;
                                                                                                View viewWhite = rootView.findViewById(id);
                                                                                                if (viewWhite != null) {
                                                                                                    // llParent is passed twice, once as rootView
                                                                                                    // and once as llParent.
                                                                                                    return new ItemAnchorPopularListBinding2(llParent, friendsItemSex, ivCall, ivDotState, ivExampleHost, ivHeadPic, ivHeadSmall, ivInLive, ivInParty, ivSimpleview, ivXiaohuojian, llInParty, llParent, llParentOnline, llTopLeft, tvAge, tvBeanBottomLeft, tvCoins, tvInLive, tvLinkPrice, tvName, tvOnline, viewBg, viewSeBg, viewWhite);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Worked case: with view_se_bg absent, the chain passes view_bg, sets id to
        // R.id.view_se_bg and gets null. view_white is skipped, and the message carries the
        // view_se_bg resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemAnchorPopularListBinding2 inflate(@NonNull LayoutInflater layoutInflater) {
        // Parentless shortcut. The root gets no container layout params until it is added
        // somewhere.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemAnchorPopularListBinding2 inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // viewGroup is passed with attach false, so the inflater can build layout params from it
        // without adding the view. Adding is left to the branch below.
        View view = layoutInflater.inflate(R.layout.item_anchor_popular_list_rec, viewGroup, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and viewGroup is null. The
            // one-argument overload avoids this by passing false.
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root that bind cast, which is also llParent.
        return this.rootView;
    }
}
