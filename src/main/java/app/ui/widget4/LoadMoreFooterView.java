/*
 * Supplies the load-more footer base class from the imported adapter library with the
 * view_load_more layout and the ids of its loading, failed and finished child views, which the
 * library shows according to its load state.
 */
package app.ui.widget4;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import app.ui.R;

public class LoadMoreFooterView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
