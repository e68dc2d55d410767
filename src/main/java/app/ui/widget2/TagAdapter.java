/*
 * A ListView-style adapter that shows each tag as its text followed by its count. setTags replaces
 * the list and refreshes the view, and a null list counts as empty.
 */
package app.ui.widget2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.belrivex.tami.tami.mine.data.TagBean;

import app.ui.R;

import java.util.List;

public class TagAdapter extends BaseAdapter {
    private Context context;
    private List<TagBean> tags;

    public TagAdapter(Context context, List<TagBean> tags) {
        this.context = context;
        this.tags = tags;
    }

    public void setTags(List<TagBean> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returning 0 for a null list keeps getView and getItem from being called on it.
        if (tags == null || tags.isEmpty()) {
            return 0;
        }
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when setTags swaps the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is never reused.
        View view = LayoutInflater.from(context).inflate(R.layout.home_room_tag_item, null);
        TagBean tagBean = tags.get(position);
        CheckedTextView tagView = view.findViewById(R.id.tv_room_tag);
        // The label joins tag and count with a space: tag "Music" with num 12 shows "Music 12".
        tagView.setText(tagBean.tag + " " + tagBean.num);

        return view;
    }
}
