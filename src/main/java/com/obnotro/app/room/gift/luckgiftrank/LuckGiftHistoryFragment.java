/*
 * Shows the current user's lucky-gift history as a paged list. initView builds the RecyclerView
 * and adapter, registers the load-more listener and calls getData for page 1. Each later scroll to
 * the list end calls getMoreData for the next page. Both requests share page, isQuerying and
 * totalSize: isQuerying blocks a second load-more while a request is out, and totalSize counts
 * loaded rows so paging stops at 100. HistoryAdapter turns each record into a row with an
 * alternating background.
 */
package com.obnotro.app.room.gift.luckgiftrank;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivex.tami.common.base.BaseFragment;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.util.R;
import app.room.spannable.RoomApi;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;

import java.util.List;

public class LuckGiftHistoryFragment extends BaseFragment {

    // view
    private RecyclerView rv_history;

    // data
    private HistoryAdapter adapter;
    /**
     * 1-based page number sent as pageNo; getMoreData raises it before each request and lowers it
     * again when that request fails.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * True while a request is in flight; getMoreData returns without requesting while it is set.
     */
    private boolean isQuerying = false;
    /**
     * Rows loaded so far: set to the first page's size, then grown by each later page and checked
     * against 100.
     */
    private int totalSize = 0;

    public static Fragment getInstance() {
        return new LuckGiftHistoryFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_luckgift_history;
    }

    @Override
    public void afterInject(View rootView) {
        super.afterInject(rootView);
        initView(rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        totalSize = 0;
    }

    private void initView(View rootView) {
        rv_history = rootView.findViewById(R.id.rv_history);
        rv_history.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new HistoryAdapter(R.layout.item_luck_gift_history);
        rv_history.setAdapter(adapter);

        // The listener is bound to rv_history, so the adapter calls getMoreData when the list is
        // scrolled to its end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                getMoreData();
            }
        }, rv_history);

        getData();
    }

    private void getData() {
        // Set before the request so a load-more fired before page 1 returns is ignored; onError
        // and onFinish clear it.
        isQuerying = true;
        LuckyGiftRankAo ao = new LuckyGiftRankAo();
        ao.userId = UserInfoUtils2.getUserIdString();
        ao.pageNo = page;
        ao.pageSize = pageSize;
        RoomApi.getLuckGiftHistory(ao, new RetrofitCallback<List<RankHistoryBean>>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                isQuerying = false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                isQuerying = false;
            }

            @Override
            public void onSuccess(List<RankHistoryBean> rankHistoryBean) {
                if (adapter == null) return;
                adapter.loadMoreComplete();
                // A null or empty first page turns off load-more and shows the empty-status layout
                // instead of rows.
                if (rankHistoryBean == null || rankHistoryBean.size() == 0) {
                    adapter.setEnableLoadMore(false);
                    adapter.loadMoreComplete();
                    adapter.setEmptyView(R.layout.a_status_empty);
                    return;
                }
                // setNewData below replaces the whole list, so the row count is reset to this
                // page's size rather than added to.
                totalSize = rankHistoryBean.size();
                adapter.setNewData(rankHistoryBean);
            }
        });

    }

    private void getMoreData() {
        if (isQuerying) return;
        // Page is raised first: from 1 the request asks for page 2, and onError puts it back to 1
        // so a retry asks for page 2 again.
        page++;
        LuckyGiftRankAo ao = new LuckyGiftRankAo();
        ao.userId = UserInfoUtils2.getUserIdString();
        ao.pageNo = page;
        ao.pageSize = pageSize;
        RoomApi.getLuckGiftHistory(ao, new RetrofitCallback<List<RankHistoryBean>>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                isQuerying = false;
                page--;
                if (adapter != null) adapter.loadMoreFail();
            }

            // Offline and exception cases both go through onError with code 0, so they also roll
            // back page and mark the load-more as failed.
            @Override
            public void onNoNetWork() {
                onError(0, null);
            }

            @Override
            public void onException(Throwable e) {
                onError(0, null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                isQuerying = false;
            }

            @Override
            public void onSuccess(List<RankHistoryBean> rankHistoryBean) {
                if (adapter == null) return;
                adapter.loadMoreComplete();
                // An empty later page is taken as the end of the data, so load-more is turned off.
                if (rankHistoryBean == null || rankHistoryBean.size() == 0) {
                    adapter.setEnableLoadMore(false);
                    adapter.loadMoreComplete();
                    return;
                }
                adapter.addData(rankHistoryBean);
                totalSize += rankHistoryBean.size();
                // Caps the history at 100 rows: with pageSize 10, the first page plus nine more
                // bring totalSize to 100, then isQuerying is set and load-more is disabled.
                if (totalSize >= 100) {
                    isQuerying = true;
                    adapter.setEnableLoadMore(false);
                }
            }
        });
    }

    /**
     * Binds one RankHistoryBean per row of item_luck_gift_history: gift image, gift count, cost,
     * receiver prize and prize.
     */
    public static class HistoryAdapter extends BaseQuickAdapter<RankHistoryBean,BaseViewHolder> {

        public HistoryAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(BaseViewHolder helper, RankHistoryBean item) {
            int position = helper.getLayoutPosition();
            LinearLayout lin_item_his = helper.getView(R.id.lin_item_his);
            // Even layout positions get a transparent background and odd ones white_10, so
            // positions 0 and 2 are clear and 1 and 3 tinted.
            if (position%2==0){
                lin_item_his.setBackground(helper.itemView.getContext().getResources().getDrawable(R.color.transparent));
            }else {
                lin_item_his.setBackground(helper.itemView.getContext().getResources().getDrawable(R.color.white_10));
            }
            ImageView iv_gift_img = helper.getView(R.id.iv_gift_img);
            ImageLoader.loadUrlResized(iv_gift_img, item.giftUrl);
            TextView tv_gift_num = helper.getView(R.id.tv_gift_num);
            TextView tv_cost_num = helper.getView(R.id.tv_cost_num);
            // Count shown with an x prefix; giftNum 3 shows as x3.
            tv_gift_num.setText("x" + item.giftNum);
            tv_cost_num.setText(item.cost);
            TextView tv_him_num = helper.getView(R.id.tv_him_num);
            tv_him_num.setText(item.receiverPrize);
            TextView tv_prize_num = helper.getView(R.id.tv_prize_num);
            tv_prize_num.setText(item.prize);
        }
    }
}
