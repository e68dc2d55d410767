/*
 * Gives typed access to the fifteen child views of the fragment_square layout through final
 * fields. Both inflate overloads create the layout and pass its root to bind. bind looks up the
 * children in the same order as the constructor's parameters and stops at the first one that is
 * not found. It throws with that view's resource name, so an instance exists only when every child
 * was found. getRoot returns the ConstraintLayout root that the lookups searched. Several field
 * names differ from their layout IDs, so an error message names the resource ID, not the field.
 */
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

public final class FragmentSquareBinding2 implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up under the ID constraintLayout_cardnum, so a failure for this field names that
     * resource.
     */
    @NonNull
    public final ConstraintLayout cardNumLayout;

    @NonNull
    public final FilterLayout filterView;

    @NonNull
    public final ImageView freecardSmall;

    /**
     * Looked up under the ID home_tl_topic rather than a name matching the field.
     */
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

    /**
     * Held as a plain View with no cast, so any view type carrying this ID is accepted; the same
     * holds for viewBlack and viewBlackTop.
     */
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
     * Keep this order in step with the call in bind.
     */
    private FragmentSquareBinding2(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cardNumLayout, @NonNull FilterLayout filterView, @NonNull ImageView freecardSmall, @NonNull TabLayout homeTopicTabs, @NonNull ImageView ivBottomGuide, @NonNull ImageView ivFree, @NonNull SVGAImageView ivMatchSe, @NonNull ImageView ivRank, @NonNull RelativeLayout ivTabSquareLayout, @NonNull ConstraintLayout radomParent, @NonNull View statusBarHeight, @NonNull TextView tvFreecardNum, @NonNull View viewBlack, @NonNull View viewBlackTop, @NonNull RtlViewPager viewPager) {
        this.rootView = rootView;
        this.cardNumLayout = cardNumLayout;
        this.filterView = filterView;
        this.freecardSmall = freecardSmall;
        this.homeTopicTabs = homeTopicTabs;
        this.ivBottomGuide = ivBottomGuide;
        this.ivFree = ivFree;
        this.ivMatchSe = ivMatchSe;
        this.ivRank = ivRank;
        this.ivTabSquareLayout = ivTabSquareLayout;
        this.radomParent = radomParent;
        this.statusBarHeight = statusBarHeight;
        this.tvFreecardNum = tvFreecardNum;
        this.viewBlack = viewBlack;
        this.viewBlackTop = viewBlackTop;
        this.viewPager = viewPager;
    }

    @NonNull
    public static FragmentSquareBinding2 bind(@NonNull View rootView) {
        // id keeps the last looked-up view ID so the error can name the missing view
        int id = R.id.constraintLayout_cardnum;
        // The nesting means each lookup runs only if all earlier ones succeeded, keeping id equal
        // to the first missing view's ID.
        ConstraintLayout cardNumLayout = (ConstraintLayout) rootView.findViewById(id);
        if (cardNumLayout != null) {
            id = R.id.filter_view;
            FilterLayout filterView = (FilterLayout) rootView.findViewById(id);
            if (filterView != null) {
                id = R.id.freecard_small;
                ImageView freecardSmall = (ImageView) rootView.findViewById(id);
                if (freecardSmall != null) {
                    id = R.id.home_tl_topic;
                    TabLayout homeTopicTabs = (TabLayout) rootView.findViewById(id);
                    if (homeTopicTabs != null) {
                        id = R.id.iv_bottom_guide;
                        ImageView ivBottomGuide = (ImageView) rootView.findViewById(id);
                        if (ivBottomGuide != null) {
                            id = R.id.iv_free;
                            ImageView ivFree = (ImageView) rootView.findViewById(id);
                            if (ivFree != null) {
                                id = R.id.iv_match_se;
                                // The cast throws ClassCastException, not the NullPointerException
                                // below, if a view with this ID exists but is not an
                                // SVGAImageView; the same applies to every cast lookup here.
                                SVGAImageView ivMatchSe = (SVGAImageView) rootView.findViewById(id);
                                if (ivMatchSe != null) {
                                    id = R.id.iv_rank;
                                    ImageView ivRank = (ImageView) rootView.findViewById(id);
                                    if (ivRank != null) {
                                        id = R.id.iv_tab_square_layout;
                                        RelativeLayout ivTabSquareLayout = (RelativeLayout) rootView.findViewById(id);
                                        if (ivTabSquareLayout != null) {
                                            id = R.id.radomParent;
                                            ConstraintLayout radomParent = (ConstraintLayout) rootView.findViewById(id);
                                            if (radomParent != null) {
                                                id = R.id.statusBarHeight;
                                                View statusBarHeight = rootView.findViewById(id);
                                                if (statusBarHeight != null) {
                                                    id = R.id.tv_freecard_num;
                                                    TextView tvFreecardNum = (TextView) rootView.findViewById(id);
                                                    if (tvFreecardNum != null) {
                                                        id = R.id.view_black;
                                                        View viewBlack = rootView.findViewById(id);
                                                        if (viewBlack != null) {
                                                            id = R.id.view_black_top;
                                                            View viewBlackTop = rootView.findViewById(id);
                                                            if (viewBlackTop != null) {
                                                                id = R.id.view_pager;
                                                                // This is the last check. Only after it passes are
                                                                // all fifteen references known to be non-null.
                                                                RtlViewPager viewPager = (RtlViewPager) rootView.findViewById(id);
                                                                if (viewPager != null) {
                                                                    // The argument order must match the constructor's
                                                                    // parameter list, since several parameters share the
                                                                    // type View or ConstraintLayout and a swap would
                                                                    // still compile.
                                                                    return new FragmentSquareBinding2((ConstraintLayout) rootView, cardNumLayout, filterView, freecardSmall, homeTopicTabs, ivBottomGuide, ivFree, ivMatchSe, ivRank, ivTabSquareLayout, radomParent, statusBarHeight, tvFreecardNum, viewBlack, viewBlackTop, viewPager);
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
        // For example, if iv_free is absent, the first five lookups succeed, id is R.id.iv_free,
        // and the message names that resource. Views later in the order are never checked, so only
        // one missing ID is reported per failure.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static FragmentSquareBinding2 inflate(@NonNull LayoutInflater layoutInflater) {
        // The inflated root gets no parent-derived layout params and is not attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentSquareBinding2 inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the layout root that bind needs;
        // viewGroup, when given, still supplies layout params.
        View inflate = layoutInflater.inflate(R.layout.fragment_square, viewGroup, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null viewGroup, since addView is called on it
            // directly.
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
