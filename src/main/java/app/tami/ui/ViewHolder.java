/*
 * Gives a RecyclerView row cached, chainable access to its child views: getView searches itemView
 * for an id on first use and stores the result in a SparseArray. setText and setImageUrl both go
 * through getView, so binding a recycled row again skips findViewById.
 */
package app.tami.ui;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ImageLoader;

/**
 * Row views of a BaseListAdapter, looked up once per id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id. An id that is not found is stored as null, and SparseArray.get then
     * returns null again, so that id is searched on every call.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        ImageLoader.loadUrl(view, url);
        return this;
    }
}
