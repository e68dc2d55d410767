/*
 * Pages through a fixed list of pre-built views with matching titles, and builds a custom tab view
 * for each position. The adapter creates no pages: instantiateItem attaches the stored view and
 * destroyItem detaches it, so each page object is the view itself, which isViewFromObject checks
 * by identity.
 */
package app.room.rank;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.room.util.R;

import java.util.List;

public class RankTabAdapter extends PagerAdapter {

    private Context context;
    private List<String> titles;
    private List<View> views;

    public RankTabAdapter(Context context, List<String> titles, List<View> views) {
        this.context = context;
        this.titles = titles;
        this.views = views;
    }

    /**
     * Position 0 gets the daily icon and position 1 the unselected weekly icon; any other position
     * keeps the layout's default image. The text is read from titles, so the position must lie
     * inside that list.
     */
    public View createTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.room_list_tab_item, null);
        ImageView mTabContent = view.findViewById(R.id.rank_tab_item_image);
        if (position == 0) {
            mTabContent.setImageResource(R.drawable.rank_list_daily_icon);
        } else if(position == 1){
            mTabContent.setImageResource(R.drawable.rank_list_weekly_icon_unselect);
        }

        TextView mTvContent = view.findViewById(R.id.rank_tab_item_text);
        mTvContent.setText(titles.get(position));

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Null, empty or unequal lists give zero pages, so a size mismatch shows nothing instead
        // of failing on a missing title.
        if (titles == null || titles.size() == 0 || views == null || views.size() == 0) {
            return 0;
        }
        if (views.size() != titles.size()) {
            return 0;
        }
        return views.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A view can have only one parent, so a page must have been removed by destroyItem before
        // it is added again.
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
