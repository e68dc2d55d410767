package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.tami.common.widget.RtlViewPager;
import com.obnotro.app.room.filter.FilterLayout;

import app.ui2.R;

/**
 * Holds typed references to the views of the fragment_square layout, whose root is a
 * ConstraintLayout. Every field is non-null after bind returns.
 */
public final class FragmentSquareBinding2 implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout cardNumLayout;

    @NonNull
    public final FilterLayout filterView;

    @NonNull
    public final ImageView freecardSmall;

    @NonNull
    public final TabLayout homeTopicTabs;

    @NonNull
    public final ImageView ivBottomGuide;

    @NonNull
    public final ImageView ivFree;

    @NonNull
    public final SVGAImageView ivMatchSe;

    @NonNull
    public final ImageView ivRank;

    @NonNull
    public final RelativeLayout ivTabSquareLayout;

    @NonNull
    public final ConstraintLayout radomParent;

    @NonNull
    public final View statusBarHeight;

    @NonNull
    public final TextView tvFreecardNum;

    @NonNull
    public final View viewBlack;

    @NonNull
    public final View viewBlackTop;

    @NonNull
    public final RtlViewPager viewPager;

    /**
     * constraintLayout is the root, so constraintLayout2 becomes cardNumLayout and
     * constraintLayout3 becomes radomParent. Keep this order in step with the call in bind.
     */
    private FragmentSquareBinding2(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull FilterLayout filterLayout, @NonNull ImageView imageView, @NonNull TabLayout tabLayout, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull SVGAImageView svgaImageView, @NonNull ImageView imageView4, @NonNull RelativeLayout relativeLayout, @NonNull ConstraintLayout constraintLayout3, @NonNull View view, @NonNull TextView textView, @NonNull View view2, @NonNull View view3, @NonNull RtlViewPager rtlViewPager) {
        this.rootView = constraintLayout;
        this.cardNumLayout = constraintLayout2;
        this.filterView = filterLayout;
        this.freecardSmall = imageView;
        this.homeTopicTabs = tabLayout;
        this.ivBottomGuide = imageView2;
        this.ivFree = imageView3;
        this.ivMatchSe = svgaImageView;
        this.ivRank = imageView4;
        this.ivTabSquareLayout = relativeLayout;
        this.radomParent = constraintLayout3;
        this.statusBarHeight = view;
        this.tvFreecardNum = textView;
        this.viewBlack = view2;
        this.viewBlackTop = view3;
        this.viewPager = rtlViewPager;
    }

    /**
     * All fifteen child views are required and are checked in a fixed order. The first missing ID
     * stops the chain and is reported by the throw below. A found view of the wrong class throws
     * ClassCastException at its cast.
     */
    @NonNull
    public static FragmentSquareBinding2 bind(@NonNull View rootView) {
        // id keeps the last looked-up view ID so the error can name the missing view
        int id = R.id.constraintLayout_cardnum;
        // This local constraintLayout is the card-number layout, and constraintLayout2 below is
        // radomParent. Both local names are shifted by one against the constructor's parameter
        // names.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView.findViewById(id);
        if (constraintLayout != null) {
            id = R.id.filter_view;
            FilterLayout filterLayout = (FilterLayout) rootView.findViewById(id);
            if (filterLayout != null) {
                id = R.id.freecard_small;
                ImageView imageView = (ImageView) rootView.findViewById(id);
                if (imageView != null) {
                    // homeTopicTabs is bound from home_tl_topic, and cardNumLayout from
                    // constraintLayout_cardnum. Field names do not always follow the ID, so search
                    // by ID when renaming.
                    id = R.id.home_tl_topic;
                    TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
                    if (tabLayout != null) {
                        id = R.id.iv_bottom_guide;
                        ImageView imageView2 = (ImageView) rootView.findViewById(id);
                        if (imageView2 != null) {
                            id = R.id.iv_free;
                            ImageView imageView3 = (ImageView) rootView.findViewById(id);
                            if (imageView3 != null) {
                                id = R.id.iv_match_se;
                                SVGAImageView svgaImageView = (SVGAImageView) rootView.findViewById(id);
                                if (svgaImageView != null) {
                                    id = R.id.iv_rank;
                                    ImageView imageView4 = (ImageView) rootView.findViewById(id);
                                    if (imageView4 != null) {
                                        id = R.id.iv_tab_square_layout;
                                        RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(id);
                                        if (relativeLayout != null) {
                                            id = R.id.radomParent;
                                            ConstraintLayout constraintLayout2 = (ConstraintLayout) rootView.findViewById(id);
                                            if (constraintLayout2 != null) {
                                                id = R.id.statusBarHeight;
                                                View statusBarView = rootView.findViewById(id);
                                                if (statusBarView != null) {
                                                    id = R.id.tv_freecard_num;
                                                    TextView textView = (TextView) rootView.findViewById(id);
                                                    if (textView != null) {
                                                        id = R.id.view_black;
                                                        View blackView = rootView.findViewById(id);
                                                        if (blackView != null) {
                                                            id = R.id.view_black_top;
                                                            View blackTopView = rootView.findViewById(id);
                                                            if (blackTopView != null) {
                                                                id = R.id.view_pager;
                                                                RtlViewPager rtlViewPager = (RtlViewPager) rootView.findViewById(id);
                                                                if (rtlViewPager != null) {
                                                                    // The root must be a ConstraintLayout, otherwise
                                                                    // this cast throws ClassCastException after all
                                                                    // fifteen lookups have passed.
                                                                    return new FragmentSquareBinding2((ConstraintLayout) rootView, constraintLayout, filterLayout, imageView, tabLayout, imageView2, imageView3, svgaImageView, imageView4, relativeLayout, constraintLayout2, statusBarView, textView, blackView, blackTopView, rtlViewPager);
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
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static FragmentSquareBinding2 inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent only supplies LayoutParams. Attaching happens through addView, and only when
     * attachToParent is true, which then requires a non-null viewGroup.
     */
    @NonNull
    public static FragmentSquareBinding2 inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_square, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
