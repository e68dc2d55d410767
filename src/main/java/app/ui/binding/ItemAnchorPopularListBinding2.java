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

/**
 * Typed references to the views of R.layout.item_anchor_popular_list_rec. Every field is required:
 * bind either finds all of them or throws, so none is ever null.
 */
public final class ItemAnchorPopularListBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView friendsItemSex;
    @NonNull
    public final ImageView ivCall;
    /**
     * Typed as plain View, so the layout element with this ID can be any view class without a cast
     * failure.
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
    @NonNull
    public final SimpleDraweeView ivSimpleview;
    @NonNull
    public final SimpleDraweeView ivXiaohuojian;
    @NonNull
    public final LinearLayout llInParty;
    /**
     * Same object as rootView; it is the cast root, not a lookup result.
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
     * Typed ImageView, so the element with this ID must be an ImageView or a subclass, or the cast
     * in bind throws ClassCastException.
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
     * Argument order must match the assignments below; many neighbouring parameters share a type,
     * so a swapped pair still compiles but binds the wrong view.
     */
    private ItemAnchorPopularListBinding2(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull View view, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull RadiusImageView radiusImageView, @NonNull ImageView imageView5, @NonNull CamdyImageView camdyImageView, @NonNull SimpleDraweeView simpleDraweeView, @NonNull SimpleDraweeView simpleDraweeView2, @NonNull LinearLayout linearLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3, @NonNull TextView textView, @NonNull ImageView imageView6, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6, @NonNull View view2, @NonNull View view3, @NonNull View view4) {
        this.rootView = constraintLayout;
        this.friendsItemSex = imageView;
        this.ivCall = imageView2;
        this.ivDotState = view;
        this.ivExampleHost = imageView3;
        this.ivHeadPic = imageView4;
        this.ivHeadSmall = radiusImageView;
        this.ivInLive = imageView5;
        this.ivInParty = camdyImageView;
        this.ivSimpleview = simpleDraweeView;
        this.ivXiaohuojian = simpleDraweeView2;
        this.llInParty = linearLayout;
        this.llParent = constraintLayout2;
        this.llParentOnline = linearLayout2;
        this.llTopLeft = linearLayout3;
        this.tvAge = textView;
        this.tvBeanBottomLeft = imageView6;
        this.tvCoins = textView2;
        this.tvInLive = textView3;
        this.tvLinkPrice = textView4;
        this.tvName = textView5;
        this.tvOnline = textView6;
        this.viewBg = view2;
        this.viewSeBg = view3;
        this.viewWhite = view4;
    }

    /**
     * findViewById searches the root and all its descendants and returns the first match, so a
     * duplicated ID binds only the first view found.
     */
    @NonNull
    public static ItemAnchorPopularListBinding2 bind(@NonNull View view) {
        // Lookups run in field order and stop at the first null; id is updated before each one so
        // the failure message can name it.
        int id = R.id.friends_item_sex;
        ImageView imageView = (ImageView) view.findViewById(id);
        if (imageView != null) {
            id = R.id.iv_call;
            ImageView imageView2 = (ImageView) view.findViewById(id);
            if (imageView2 != null) {
                id = R.id.iv_dot_state;
                View dotStateView = view.findViewById(id);
                if (dotStateView != null) {
                    id = R.id.iv_example_host;
                    ImageView imageView3 = (ImageView) view.findViewById(id);
                    if (imageView3 != null) {
                        id = R.id.iv_head_pic;
                        ImageView imageView4 = (ImageView) view.findViewById(id);
                        if (imageView4 != null) {
                            id = R.id.iv_head_small;
                            RadiusImageView radiusImageView = (RadiusImageView) view.findViewById(id);
                            if (radiusImageView != null) {
                                id = R.id.iv_in_live;
                                ImageView imageView5 = (ImageView) view.findViewById(id);
                                if (imageView5 != null) {
                                    id = R.id.iv_in_party;
                                    CamdyImageView camdyImageView = (CamdyImageView) view.findViewById(id);
                                    if (camdyImageView != null) {
                                        id = R.id.iv_simpleview;
                                        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(id);
                                        if (simpleDraweeView != null) {
                                            id = R.id.iv_xiaohuojian;
                                            SimpleDraweeView simpleDraweeView2 = (SimpleDraweeView) view.findViewById(id);
                                            if (simpleDraweeView2 != null) {
                                                id = R.id.ll_in_party;
                                                LinearLayout linearLayout = (LinearLayout) view.findViewById(id);
                                                if (linearLayout != null) {
                                                    // The root is cast only after the first eleven
                                                    // lookups pass, so a missing view among them is
                                                    // reported as a NullPointerException even if the
                                                    // root is not a ConstraintLayout.
                                                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                                    id = R.id.ll_parent_online;
                                                    LinearLayout linearLayout2 = (LinearLayout) view.findViewById(id);
                                                    if (linearLayout2 != null) {
                                                        id = R.id.ll_top_left;
                                                        LinearLayout linearLayout3 = (LinearLayout) view.findViewById(id);
                                                        if (linearLayout3 != null) {
                                                            id = R.id.tv_age;
                                                            TextView textView = (TextView) view.findViewById(id);
                                                            if (textView != null) {
                                                                id = R.id.tv_bean_bottom_left;
                                                                ImageView imageView6 = (ImageView) view.findViewById(id);
                                                                if (imageView6 != null) {
                                                                    id = R.id.tv_coins;
                                                                    TextView textView2 = (TextView) view.findViewById(id);
                                                                    if (textView2 != null) {
                                                                        id = R.id.tv_in_live;
                                                                        TextView textView3 = (TextView) view.findViewById(id);
                                                                        if (textView3 != null) {
                                                                            id = R.id.tv_link_price;
                                                                            TextView textView4 = (TextView) view.findViewById(id);
                                                                            if (textView4 != null) {
                                                                                id = R.id.tv_name;
                                                                                TextView textView5 = (TextView) view.findViewById(id);
                                                                                if (textView5 != null) {
                                                                                    id = R.id.tv_online;
                                                                                    TextView textView6 = (TextView) view.findViewById(id);
                                                                                    if (textView6 != null) {
                                                                                        id = R.id.view_bg;
                                                                                        View bgView = view.findViewById(id);
                                                                                        if (bgView != null) {
                                                                                            id = R.id.view_se_bg;
                                                                                            View seBgView = view.findViewById(id);
                                                                                            if (seBgView != null) {
                                                                                                id = R.id.view_white;
                                                                                                View whiteView = view.findViewById(id);
                                                                                                if (whiteView != null) {
                                                                                                    // constraintLayout is passed twice, once as rootView
                                                                                                    // and once as llParent.
                                                                                                    return new ItemAnchorPopularListBinding2(constraintLayout, imageView, imageView2, dotStateView, imageView3, imageView4, radiusImageView, imageView5, camdyImageView, simpleDraweeView, simpleDraweeView2, linearLayout, constraintLayout, linearLayout2, linearLayout3, textView, imageView6, textView2, textView3, textView4, textView5, textView6, bgView, seBgView, whiteView);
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
        // Reached from any failed check; id names the first missing view in lookup order, so if
        // tv_age and tv_name are both absent only tv_age is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * With no parent, the layout_ attributes on the XML root are not applied, since LayoutInflater
     * has no parent to build layout params from.
     */
    @NonNull
    public static ItemAnchorPopularListBinding2 inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemAnchorPopularListBinding2 inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating without attaching returns the item root instead of the parent, which bind
        // needs; the parent, when given, still supplies layout params.
        View view = layoutInflater.inflate(R.layout.item_anchor_popular_list_rec, viewGroup, false);
        // Pass a non-null viewGroup whenever attachToParent is true.
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
