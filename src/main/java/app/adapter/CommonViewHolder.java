/*
 * Row holder that finds child views by ID once, caches them, and offers chained setters for text
 * and images. Image setters hand the found view to the shared image loader, and text setters cast
 * the found view to TextView.
 */
package app.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ImageLoader;

/**
 * viewholder 基类
 * 统一封装item view 小部件
 *
 */

public class CommonViewHolder extends RecyclerView.ViewHolder {

    private int itemPosition;
    private View itemView;
    private SparseArray<View> views = new SparseArray<>();

    public View getItemView() {
        return itemView;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public CommonViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public CommonViewHolder setImageUrl(int viewId, String url) {
        ImageLoader.loadFrescoUrl(getView(viewId), url);
        return this;
    }

    public CommonViewHolder setImagePath(int viewId, String path) {
        ImageLoader.loadFrescoFile(getView(viewId), path);
        return this;
    }

    public CommonViewHolder setImageResource(int viewId, int res) {
        ImageLoader.loadFrescoResourceId(getView(viewId), res);
        return this;
    }

    public CommonViewHolder setItemPosition(int positon) {
        itemPosition = positon;
        return this;
    }


    /**
     * Caches the lookup per ID. A null result is stored too, but it still misses on the next call,
     * so the search repeats. The cast is unchecked, so a wrong target type fails at the caller.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Appending an empty string makes the number display as text, so 42 shows "42". Passed as a
     * bare int, setText(int) would take it as a string resource ID.
     */
    public void setIntText(int viewId, int content) {
        ((TextView) getView(viewId)).setText(content + "");
    }

    public void setCharText(int viewId, CharSequence charSequence) {
        ((TextView) getView(viewId)).setText(charSequence);
    }

    public void setStringText(int viewId, String content) {
        ((TextView) getView(viewId)).setText(content);
    }


}
