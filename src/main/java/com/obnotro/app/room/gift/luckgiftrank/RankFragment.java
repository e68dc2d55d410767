/*
 * Shows the lucky-gift ranking for the current room. The first three entries fill a fixed podium
 * of avatar, name, level, fan badge and win number, and the rest go into a paged RecyclerView.
 * initView binds every view, sets up RankListAdapter with a load-more listener and calls
 * getRankData for page 1; scrolling to the list end calls getMoreData for the pages after it. Both
 * requests send the user id, the room id from RoomManager, page and pageSize. They share
 * isQuerying and totalSize to block overlapping load-more and to stop paging once 50 entries are
 * loaded.
 */
package com.obnotro.app.room.gift.luckgiftrank;

import android.text.TextUtils;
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
import com.belrivex.tami.common.widget.FansBadgeView;
import com.belrivex.tami.common.widget.UserLevelView;
import com.obnotro.app.room.room.RoomManager;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.util.R;
import app.room.spannable.RoomApi;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;

import java.util.List;

public class RankFragment extends BaseFragment {

    // view
    // lucky 2
    private ImageView iv_lucky_gift_rank_2_img;
    private TextView tv_luck_gift_rank_2_name;
    private UserLevelView user_level_rank_2;
    private FansBadgeView user_sweet_rank_2;
    private LinearLayout lin_luck_win_2;
    private TextView tv_luck_win_num_2;
    // lucky 1
    private ImageView iv_luck_gift_rank_1_img;
    private TextView tv_luck_gift_rank_1_name;
    private UserLevelView user_level_rank_1;
    private FansBadgeView user_sweet_rank_1;
    private LinearLayout lin_luck_win_1;
    private TextView tv_luck_win_num_1;
    // lucky 3
    private ImageView iv_luck_gift_rank_3_img;
    private TextView tv_luck_gift_rank_3_name;
    private UserLevelView user_level_rank_3;
    private FansBadgeView user_sweet_rank_3;
    private LinearLayout lin_luck_win_3;
    private TextView tv_luck_win_num_3;
    // other
    private RecyclerView rv_rank_list;
    // area background img
    private ImageView iv_bg;

    // data
    private RankListAdapter rankAdapter;
    /**
     * 1-based page sent as pageNo; getMoreData raises it before the request and lowers it on
     * failure.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * True while a rank request is out; getMoreData does nothing while it is set.
     */
    private boolean isQuerying = false;
    /**
     * Entries loaded so far, podium entries included, compared against the cap of 50.
     */
    private int totalSize = 0;

    public static Fragment getInstance() {
        RankFragment instance = new RankFragment();
        return instance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rank;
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
        // Each podium group is kept in fields because getRankData's callback fills them after the
        // request returns.
        iv_lucky_gift_rank_2_img = rootView.findViewById(R.id.iv_lucky_gift_rank_2_img);
        tv_luck_gift_rank_2_name = rootView.findViewById(R.id.tv_luck_gift_rank_2_name);
        user_level_rank_2 = rootView.findViewById(R.id.user_level_rank_2);
        user_sweet_rank_2 = rootView.findViewById(R.id.user_sweet_rank_2);
        lin_luck_win_2 = rootView.findViewById(R.id.lin_luck_win_2);
        tv_luck_win_num_2 = rootView.findViewById(R.id.tv_luck_win_num_2);
        iv_luck_gift_rank_1_img = rootView.findViewById(R.id.iv_luck_gift_rank_1_img);
        tv_luck_gift_rank_1_name = rootView.findViewById(R.id.tv_luck_gift_rank_1_name);
        user_level_rank_1 = rootView.findViewById(R.id.user_level_rank_1);
        user_sweet_rank_1 = rootView.findViewById(R.id.user_sweet_rank_1);
        lin_luck_win_1 = rootView.findViewById(R.id.lin_luck_win_1);
        tv_luck_win_num_1 = rootView.findViewById(R.id.tv_luck_win_num_1);
        iv_luck_gift_rank_3_img = rootView.findViewById(R.id.iv_luck_gift_rank_3_img);
        tv_luck_gift_rank_3_name = rootView.findViewById(R.id.tv_luck_gift_rank_3_name);
        user_level_rank_3 = rootView.findViewById(R.id.user_level_rank_3);
        user_sweet_rank_3 = rootView.findViewById(R.id.user_sweet_rank_3);
        lin_luck_win_3 = rootView.findViewById(R.id.lin_luck_win_3);
        tv_luck_win_num_3 = rootView.findViewById(R.id.tv_luck_win_num_3);
        rv_rank_list = rootView.findViewById(R.id.rv_rank_list);
        iv_bg = rootView.findViewById(R.id.iv_bg);

        //设置layout管理,默行时为垂直方向
        rv_rank_list.setLayoutManager(new LinearLayoutManager(mContext));

        //创建适配器
        rankAdapter = new RankListAdapter(R.layout.item_rank_list);
        //设置适配器
        rv_rank_list.setAdapter(rankAdapter);

        // Bound to rv_rank_list, so the adapter calls getMoreData when the list reaches its end.
        rankAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getMoreData();
            }
        }, rv_rank_list);

        getRankData();
    }

    private void getMoreData() {
        if (isQuerying) return;
        // Raised before the request: page 1 becomes 2, and onError rolls it back to 1 so a retry
        // asks for page 2 again.
        page++;
        LuckyGiftRankAo ao = new LuckyGiftRankAo();
        ao.userId = UserInfoUtils2.getUserIdString();
        ao.pageNo = page;
        ao.pageSize = pageSize;
        // The room id comes from the room RoomManager currently holds, so every page is for the
        // same room.
        ao.roomId= RoomManager.getInstance().getRoomData().getRoomBean().roomId;
        RoomApi.getLuckGiftRank(ao, new RetrofitCallback<LuckyGiftRankBeans>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                isQuerying = false;
                page--;
                if (rankAdapter != null) rankAdapter.loadMoreFail();
            }

            // Offline and exception cases go through onError with code 0, so they also roll back
            // page and mark the load-more as failed.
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
            public void onSuccess(LuckyGiftRankBeans luckyGiftRankBean) {
                if (rankAdapter == null) return;
                rankAdapter.loadMoreComplete();
                // A null response or an empty list on a later page is taken as the end, so
                // load-more is turned off.
                if (luckyGiftRankBean == null || luckyGiftRankBean.getRankList() == null || luckyGiftRankBean.getRankList().size()==0) {
                    rankAdapter.setEnableLoadMore(false);
                    rankAdapter.loadMoreComplete();
                    return;
                }

                List<LuckyGiftRankBeans.RankListBean> rankList = luckyGiftRankBean.getRankList();
                if (rankList == null || rankList.size() == 0) return;
                // Later pages are appended whole, with none taken for the podium; the adapter
                // numbers them by position, so they continue after the first page's list rows.
                rankAdapter.addData(rankList);
                totalSize += rankList.size();
                // Caps the ranking at 50 entries: a first page of 10 and four more pages of 10
                // reach 50, then isQuerying is set and load-more is disabled.
                if (totalSize >= 50) {
                    isQuerying = true;
                    rankAdapter.setEnableLoadMore(false);
                }
            }
        });
    }

    private void getRankData() {
        // Set before the request so a load-more fired before page 1 returns is ignored; onError
        // and onFinish clear it.
        isQuerying = true;
        LuckyGiftRankAo ao = new LuckyGiftRankAo();
        ao.userId = UserInfoUtils2.getUserIdString();
        ao.pageNo = page;
        ao.pageSize = pageSize;
        ao.roomId= RoomManager.getInstance().getRoomData().getRoomBean().roomId;
        RoomApi.getLuckGiftRank(ao, new RetrofitCallback<LuckyGiftRankBeans>() {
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
            public void onSuccess(LuckyGiftRankBeans luckyGiftRankBean) {
                if (rankAdapter != null) rankAdapter.loadMoreComplete();
                if (luckyGiftRankBean == null) return;
                List<LuckyGiftRankBeans.RankListBean> rankList = luckyGiftRankBean.getRankList();
                // An empty first page turns off load-more and hides all three podium names.
                if (rankList == null || rankList.size() == 0) {
                    rankAdapter.setEnableLoadMore(false);
                    rankAdapter.loadMoreComplete();
                    tv_luck_gift_rank_1_name.setVisibility(View.GONE);
                    tv_luck_gift_rank_2_name.setVisibility(View.GONE);
                    tv_luck_gift_rank_3_name.setVisibility(View.GONE);
                    return;
                }

                // Counts every entry of page 1 toward the cap, including the three shown on the
                // podium.
                totalSize = rankList.size();

                // Entry 0 fills the first-place podium with avatar, shortened name, level, fan
                // badge and win number.
                if (rankList.size() >= 1) {
                    // 1
                    LuckyGiftRankBeans.RankListBean rankListBeanI = rankList.get(0);
                    ImageLoader.loadFillAvatarUrl(iv_luck_gift_rank_1_img, rankListBeanI.getHeadImg(), 0);
                    String nickName = rankListBeanI.getNickName();
                    if (!TextUtils.isEmpty(nickName)) {
                        // Names of 5 or more characters are cut to the first 5 plus "...":
                        // "abcdefg" shows "abcde...", and a name of exactly 5 characters also gets
                        // the dots.
                        if (rankListBeanI.getNickName().length() >= 5) {
                            tv_luck_gift_rank_1_name.setText(nickName.substring(0, 5) + "...");
                        } else {
                            tv_luck_gift_rank_1_name.setText(rankListBeanI.getNickName());
                        }
                    }
                    // Level and fan badge are set only when isAnchor() is false; otherwise those
                    // views are left as they are.
                    if (!rankListBeanI.isAnchor()) {
                        user_level_rank_1.setUserLevel(rankListBeanI.getGrade());
                        user_sweet_rank_1.setFansLevel(rankListBeanI.getFansLevel(), rankListBeanI.getFansTitle());
                    }
                    tv_luck_win_num_1.setText("" + rankListBeanI.getExp());
                } else {
                    tv_luck_win_num_1.setVisibility(View.GONE);
                }

                // Entry 1 fills the second-place podium the same way as the first.
                if (rankList.size() >= 2) {
                    LuckyGiftRankBeans.RankListBean rankListBeanII = rankList.get(1);
                    ImageLoader.loadFillAvatarUrl(iv_lucky_gift_rank_2_img, rankListBeanII.getHeadImg(), 0);
                    String nickName = rankListBeanII.getNickName();
                    if (!TextUtils.isEmpty(nickName)) {
                        if (rankListBeanII.getNickName().length() >= 5) {
                            tv_luck_gift_rank_2_name.setText(nickName.substring(0, 5) + "...");
                        } else {
                            tv_luck_gift_rank_2_name.setText(rankListBeanII.getNickName());
                        }
                    }
                    if (!rankListBeanII.isAnchor()) {
                        user_level_rank_2.setUserLevel(rankListBeanII.getGrade());
                        user_sweet_rank_2.setFansLevel(rankListBeanII.getFansLevel(), rankListBeanII.getFansTitle());
                    }
                    tv_luck_win_num_2.setText("" + rankListBeanII.getExp());
                } else {
                    tv_luck_win_num_2.setVisibility(View.GONE);
                }
                // Entry 2 fills the third-place podium; its level and badge depend on the role
                // string rather than isAnchor().
                if (rankList.size() >= 3) {
                    LuckyGiftRankBeans.RankListBean rankListBeanIII = rankList.get(2);
                    ImageLoader.loadFillAvatarUrl(iv_luck_gift_rank_3_img, rankListBeanIII.getHeadImg(), 0);
                    String nickName = rankListBeanIII.getNickName();
                    if (!TextUtils.isEmpty(nickName)) {
                        if (rankListBeanIII.getNickName().length() >= 5) {
                            tv_luck_gift_rank_3_name.setText(nickName.substring(0, 5) + "...");
                        } else {
                            tv_luck_gift_rank_3_name.setText(rankListBeanIII.getNickName());
                        }
                    }
                    // Level and fan badge are set only when role does not contain "3".
                    if (!rankListBeanIII.role.contains("3")) {
                        user_level_rank_3.setUserLevel(rankListBeanIII.getGrade());
                        user_sweet_rank_3.setFansLevel(rankListBeanIII.getFansLevel(), rankListBeanIII.getFansTitle());
                    }
                    tv_luck_win_num_3.setText("" + rankListBeanIII.getExp());
                } else {
                    tv_luck_win_num_3.setVisibility(View.GONE);
                }
                // Entries from index 3 on go to the list: 10 entries put indexes 3 to 9, seven
                // rows, in the adapter, and exactly 3 entries set an empty list.
                if (rankList.size() >= 3) {
                    List<LuckyGiftRankBeans.RankListBean> subList = rankList.subList(3, rankList.size());
                    rankAdapter.setNewData(subList);
                }
            }
        });

    }

    /**
     * Binds one ranking entry per row of item_rank_list: rank number, avatar, shortened name,
     * level, fan badge and win number.
     */
    public static class RankListAdapter extends BaseQuickAdapter<LuckyGiftRankBeans.RankListBean, BaseViewHolder> {

        public RankListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(BaseViewHolder helper, LuckyGiftRankBeans.RankListBean item) {
            // Null items are skipped, so their row views keep what they showed before.
            if (item == null) return;
            String headImg = item.getHeadImg();
            int position = helper.getLayoutPosition();
            TextView tv_rank_num = helper.getView(R.id.tv_rank_num);
            // Rank is layout position plus 4 because ranks 1 to 3 sit on the podium; position 0
            // shows 4 and position 6 shows 10.
            tv_rank_num.setText(String.valueOf(position + 4));
            ImageView iv_rank_pic = helper.getView(R.id.iv_rank_pic);
            ImageLoader.loadFillAvatarUrl(iv_rank_pic, headImg, 0);
            TextView tv_rank_name = helper.getView(R.id.tv_rank_name);
            String nickName = item.getNickName();
            if (!TextUtils.isEmpty(nickName)) {
                // Same cut as the podium: 5 or more characters become the first 5 plus "...".
                if (nickName.length() >= 5) {
                    tv_rank_name.setText(nickName.substring(0, 5) + "...");
                } else {
                    tv_rank_name.setText(nickName);
                }
            }
            // Only the level depends on role not containing "3"; the fan badge below is set for
            // every row.
            if (!item.role.contains("3")) {
                UserLevelView user_level_rank = helper.getView(R.id.user_level_rank);
                user_level_rank.setUserLevel(item.getGrade());
            }
            FansBadgeView fans_level_rank = helper.getView(R.id.fans_level_rank);
            fans_level_rank.setFansLevel(item.getFansLevel(), item.getFansTitle());
            TextView tv_luck_win_num_1 = helper.getView(R.id.tv_luck_win_num_1);
            // The win number is getExp(), turned into text by joining it to an empty string.
            tv_luck_win_num_1.setText("" + item.getExp());
        }
    }

}
