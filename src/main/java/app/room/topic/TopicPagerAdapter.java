/*
 * Feeds a ViewPager with page views built elsewhere, paired by index with TopicBean entries whose
 * tag field is the page title. setPages swaps both lists and refreshes. The pager shows pages only
 * when both lists are non-empty and the same length. getItemPosition lets the pager discard views
 * that are no longer in the list.
 */
package app.room.topic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import android.view.View;
import android.view.ViewGroup;

import com.obnotro.app.room.room.data.TopicBean;

import java.util.List;

public class TopicPagerAdapter extends PagerAdapter {

    private List<TopicBean> tags;
    private List<View> pageViews;

    public void setPages(List<TopicBean> tags, List<View> pageViews) {
        // A null tag list makes the whole call a no-op and keeps the previous lists, while a null
        // view list is accepted.
        if (tags != null) {
            this.tags = tags;
            this.pageViews = pageViews;
            notifyDataSetChanged();
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Views no longer in pageViews are dropped so the pager instantiates the current ones.
        int index = pageViews == null ? -1 : pageViews.indexOf(object);
        // For example, a view at index 1 of three pages keeps position 1, and a view no longer in
        // the list gets POSITION_NONE and is removed.
        return index < 0 || index >= getCount() ? POSITION_NONE : index;
    }

    // Pages are only shown when every tag has a matching view
    @Override
    public int getCount() {
        if (pageViews == null || pageViews.size() == 0) {
            return 0;
        } else if (tags == null || tags.size() == 0) {
            return 0;
        } else if (pageViews.size() != tags.size()) {
            // For example, three views and two tags give zero pages instead of an index mismatch.
            return 0;
        } else
            return pageViews.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tags.get(position).tag;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // The same View instance serves as the page key, which is why isViewFromObject compares by
        // identity.
        View view = pageViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
