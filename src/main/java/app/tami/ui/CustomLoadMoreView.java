/*
 * Gives the adapter library's LoadMoreView the footer layout and the IDs of its loading,
 * load-failed and load-end views.
 */
package app.tami.ui;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import app.main.common.core.R;

public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.simple_load_more_layout;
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
