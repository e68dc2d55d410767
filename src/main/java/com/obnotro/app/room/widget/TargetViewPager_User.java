/*
 * Shows a horizontally paged set of target cards, one page per card, in one of four layouts chosen
 * by an integer type. setCardData builds a TargetPagerAdapter over the list and installs it on
 * this pager. It also swaps in a fresh page-change listener, which moves the selected indicator
 * icon and passes the position to an ItemChangeListener, and after 200 ms it jumps to the
 * adapter's active card. The adapter inflates each page and fills its label, width, lock state and
 * progress from the card's fields. For types 2 and 3 it also wires an info button to a popup.
 */
package com.obnotro.app.room.widget;

import app.room.util.R;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.belrivex.tami.common.widget.RoundHorizontalProgressBar;
import com.belrivex.tami.common.widget.RtlViewPager;
import com.obnotro.app.room.room.data.TargetBean;

import app.base.AppContext;

import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class TargetViewPager_User extends RtlViewPager {
    /**
     * Indicator host and its icons; onPageSelected touches the icons only when both of these are
     * non-null.
     */
    private ViewGroup pageContainer = null;
    private List<ImageView> imageViews = null;

    /**
     * List and type from the latest setCardData call, the same ones handed to the adapter.
     */
    private List<TargetBean.Card> cards = null;
    /**
     * Set to this in init by both constructors, so calls through pager act on this view itself.
     */
    private TargetViewPager_User pager = null;
    private TargetPagerAdapter adapter = null;


    /**
     * Drawable ids applied to the indicator icon of the selected page and to the icon of the page
     * being left.
     */
    private int selectedIconRes = -1;
    private int normalIconRes = -1;
    /**
     * Card count from the latest setCardData; onPageSelected ignores any position outside 0 to
     * itemCount - 1.
     */
    private int itemCount = 0;

    private int type = -1;


    private ItemChangeListener itemChangeListener;

    /**
     * Kept so the next setCardData can remove it before adding its replacement.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = null;

    public TargetViewPager_User(Context context) {
        super(context);
        init(context);
    }

    public boolean flag=false;


    public TargetViewPager_User(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Shared by both constructors.
     */
    private void init(Context context) {
        this.pager = this;
    }

    /**
     * Returns whatever setOnItemChangeListener stored, or null if it was never called.
     */
    public ItemChangeListener getmOnItemChangeListener() {
        return itemChangeListener;
    }


    /**
     * Every call builds a new adapter and replaces the page listener added by the previous call,
     * so each selection reaches only the latest one.
     */
    public final void setCardData(List<TargetBean.Card> cards, final int type) {
        // cards must be non-null, since its size is read before anything else.
        itemCount = cards.size();
        this.cards = cards;
        this.type = type;
        adapter = new TargetPagerAdapter(getContext(), cards, type);
        pager.setAdapter(adapter);
        if (pageChangeListener != null) {
            pager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            // Index of the icon last marked selected. It starts at 0 for every new listener, so
            // the first selection resets icon 0 before marking the new one.
            int lastPosition = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position < 0 || position >= itemCount) {
                    return;
                }

                // Both icon updates are bounds-checked against imageViews, so pages beyond the
                // icon list change no icon but still reach the listener below.
                if (pageContainer != null && imageViews != null) {
                    if (lastPosition < imageViews.size()) {
                        ImageView lastView = imageViews.get(lastPosition);
                        lastView.setImageResource(normalIconRes);
                    }

                    lastPosition = position;
                    if (position < imageViews.size()) {
                        ImageView currentView = imageViews.get(position);
                        currentView.setImageResource(selectedIconRes);
                    }
                }

                // Reached for every in-range position, whether or not any icons were updated.
                if (itemChangeListener != null) {
                    itemChangeListener.onItemChanged(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        pager.addOnPageChangeListener(pageChangeListener);

        // jump to the active card once the pages have been created
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // activeIndex reads 0 when no card has state 1.
                int pos = adapter.getActiveIndex();
                pager.setCurrentItem(pos);
            }
        }, 200);


    }


    public void setOnItemChangeListener(ItemChangeListener itemChangeListener) {
        this.itemChangeListener = itemChangeListener;
    }

    public interface ItemChangeListener {
        void onItemChanged(int position);
    }

    /**
     * Each page is a freshly inflated view that also serves as its own page key.
     */
    public class TargetPagerAdapter extends PagerAdapter {
        private Context context;
        private List<TargetBean.Card> cards;
        private int type;

        /**
         * Position of the last card with state 1, found when the adapter is built and updated as
         * pages are instantiated; it stays 0 when no card has state 1.
         */
        private int activeIndex = 0;

        public int getActiveIndex() {
            return activeIndex;
        }

        /**
         * Starts activeIndex at the last index whose card has state 1: for states 0, 1, 0, 1 it is
         * 3. Null data leaves it at 0.
         */
        public TargetPagerAdapter(@NonNull Context context, List<TargetBean.Card> datas, int type) {
            this.context = context;
            this.cards = datas;
            this.type = type;
            if (datas != null) {
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).state == 1) {
                        activeIndex = i;
                    }
                }
            }
        }

        /**
         * After this, getCount reports 0 pages.
         */
        public void releaseCards() {
            cards = null;
        }


        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object passed in is the view that instantiateItem added and returned, so
            // removing it undoes that call.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return cards != null ? cards.size() : 0;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = null;
            // Only types 0 through 3 select a layout here.
            switch (type) {
                case 0:
                    view = LayoutInflater.from(context).inflate(R.layout.item_room_target_view, null);
                    break;
                case 1:
                    view = LayoutInflater.from(context).inflate(R.layout.item_anchor_target_view, null);
                    break;
                case 2:
                    view = LayoutInflater.from(context).inflate(R.layout.item_cproom_target_view, null);
                    break;
                case 3:
                    view = LayoutInflater.from(context).inflate(R.layout.item_fans_target_view, null);
                    break;
            }
            // position indexes both the card list and the 26 class labels, so labels exist for
            // positions 0 to 25 only.
            TargetBean.Card currItem = cards.get(position);
            TextView tvClass = view.findViewById(R.id.tv_class);
            List<String> classNames = new ArrayList<>();
            fillClassNames(classNames);
            String classname = classNames.get(position);
            tvClass.setText(classname);
            ImageView iv_body_bg = view.findViewById(R.id.iv_body_bg);
            // Body background is 83.2% of screen width: on a 1080 px screen that is 898.56,
            // truncated to 898 px.
            int width = (int) (ScreenUtils.getScreenWidth(context) * 0.832);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv_body_bg.getLayoutParams();
            layoutParams.width = width;
            iv_body_bg.setLayoutParams(layoutParams);

            ImageView iv_target_state = view.findViewById(R.id.iv_target_state);
            // activeIndex is overwritten by whichever state-1 page was instantiated most recently.
            // The value read by the delayed jump therefore depends on which pages the pager has
            // built by then.
            if (currItem.state == 1) {
                activeIndex = position;
                view.findViewById(R.id.view_black_bg).setVisibility(View.GONE);
                iv_target_state.setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.view_black_bg).setVisibility(VISIBLE);
                iv_target_state.setVisibility(VISIBLE);
                // State 0 shows the complete icon. Any state other than 0 or 1 shows the lock
                // icon. Both appear over the dark overlay.
                if (currItem.state == 0) {
                    iv_target_state.setBackgroundResource(R.drawable.icon_target_item_complete);
                } else {
                    iv_target_state.setBackgroundResource(R.drawable.icon_target_item_lock);
                }
            }
            TextView tv_exp = view.findViewById(R.id.tv_exp);
            // Types 0 and 1 show gift experience, 2 pick counts and 3 fans counts. A card with
            // giftCurExp 30 and giftExpLimit 100 shows "30/100" and a bar at 30 of 100. Types 0
            // and 3 use room_target_progressbar, while 1 and 2 use progress_bar_2.
            if (type == 0) {
                String pg = currItem.giftCurExp + "/" + currItem.giftExpLimit;
                tv_exp.setText(pg);
                RoundHorizontalProgressBar pb1 = view.findViewById(R.id.room_target_progressbar);
                pb1.setMax(currItem.giftExpLimit);
                pb1.setProgress(currItem.giftCurExp);
            } else if (type == 1) {
                String pg = currItem.giftCurExp + "/" + currItem.giftExpLimit;
                tv_exp.setText(pg);
                RoundHorizontalProgressBar pb1 = view.findViewById(R.id.progress_bar_2);
                pb1.setMax(currItem.giftExpLimit);
                pb1.setProgress(currItem.giftCurExp);
            } else if (type == 2) {
                String pg = currItem.pickTimesCurExp + "/" + currItem.pickTimesExpLimit;
                tv_exp.setText(pg);
                RoundHorizontalProgressBar pb1 = view.findViewById(R.id.progress_bar_2);
                pb1.setMax(currItem.pickTimesExpLimit);
                pb1.setProgress(currItem.pickTimesCurExp);
                // Only types 2 and 3 wire the info button, and the popup text follows the
                // adapter's type.
                view.findViewById(R.id.iv_question_info).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showInfoPopup(type, v);
                    }
                });
            } else if (type == 3) {
                String pg = currItem.fansCurExp + "/" + currItem.fansExpLimit;
                tv_exp.setText(pg);
                RoundHorizontalProgressBar pb1 = view.findViewById(R.id.room_target_progressbar);
                pb1.setMax(currItem.fansExpLimit);
                pb1.setProgress(currItem.fansCurExp);
                view.findViewById(R.id.iv_question_info).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showInfoPopup(type, v);
                    }
                });
            }
            // Adding the view here and returning that same view is what lets isViewFromObject and
            // destroyItem match pages by identity.
            container.addView(view);
            return view;
        }


        /**
         * Builds the popup with AppContext rather than the adapter's context. Type 2 gets the pick
         * text, the right-hand background and a 155 dp shift left; every other type gets the fans
         * text, the left-hand background and a 27 dp shift left. The window is 194 by 47 dp and
         * focusable, raised 61 dp from the anchor's lower edge.
         */
        private void showInfoPopup(int type, View v) {
            // With no anchor, nothing is shown.
            if (v == null) {
                return;
            }
            View content = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.pop_video_live_duration, null);
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            TextView tv = content.findViewById(R.id.tv);
            int xoff = 0;
            if (type == 2) {
                tv.setText(AppContext.getContext().getString(R.string.str_pick_user_info));
                content.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.iv_pop_target_bg_right));
                xoff = -ScreenUtils.dp2px(AppContext.getContext(), 155);
            } else {
                tv.setText(AppContext.getContext().getString(R.string.str_new_fans_info));
                content.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.iv_pop_target_bg_left));
                xoff = ScreenUtils.dp2px(AppContext.getContext(), -27);
            }
            PopupWindow p = new PopupWindow(content,
                    ScreenUtils.dp2px(AppContext.getContext(), 194),
                    ScreenUtils.dp2px(AppContext.getContext(), 47),
                    true);
            p.setBackgroundDrawable(new ColorDrawable());
            p.showAsDropDown(v, xoff, -ScreenUtils.dp2px(AppContext.getContext(), 61));
        }

        /**
         * Appends 26 labels in resource order a to z, each with a trailing space. instantiateItem
         * rebuilds this list for every page it creates.
         */
        private void fillClassNames(List<String> classNames) {
            classNames.add(AppContext.getContext().getString(R.string.str_class_a) + " ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_b) + " ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_c) + " ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_d) + " ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_e) + " ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_f) + " ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_g) + " ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_h) + " ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_i) + " ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_j) + " ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_k) + " ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_l) + " ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_m) + " ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_n) + " ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_o) + " ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_p) + " ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_q) + " ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_r) + " ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_s) + " ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_t) + " ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_u) + " ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_v) + " ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_w) + " ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_x) + " ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_y) + " ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_z) + " ");
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are keyed by their own view, so the key and the view are the same object.
            return view == object;
        }
    }
}
