/*
 * Shows a bottom dialog with a room's treasure-box levels and the goods each level holds. The
 * constructor inflates the layout, sizes the window, binds views and the goods grid, and then
 * immediately requests the level list for roomId. On success the list is stored and the current
 * level is read from the first entry. That level is rendered by updateBox and its energy is
 * broadcast as a BoxLevleMessage on EventBus. Tapping one of the three box icons re-renders that
 * level while the field curBoxLevel keeps the server's level. The comparison between the two
 * decides whether the shown box reads as already opened.
 */
package com.app.activitylib.gembox;

import androidx.annotation.NonNull;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.message.pojo.BoxLevleMessage;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.activity.core.R;
import app.activity.api.GameRequests;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.ScreenUtils;
import app.util.UrlConfig;
import app.service.ServiceLocator;
import app.common.ClickUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

public class GemBoxPopView extends Dialog implements View.OnClickListener {
    private ImageView ivMoney;
    private TextView tvGoodsValue;
    private TextView tvGemBoxNum;
    private TextView tvSendGift;
    private GemBoxProgress progressView;
    private ImageView ivCurrentBox;
    private ImageView ivBox1Bg;
    private ImageView ivBox2Bg;
    private ImageView ivBox3Bg;
    private ImageView ivBox1, ivBox2, ivBox3;
    private TextView  tvBoxLevel1, tvBoxLevel2, tvBoxLevel3;
    private TextView  tvBoxCur;
    private ImageView ivMore;
    private Context   context;
    private String    roomId;

    private GridLayoutManager layoutManager;
    private RecyclerView      recyclerView;

    private List<GemBoxBean> gemBoxBeans;
    private int              curBoxLevel;
    private GoodsAdapter adapter;

    public GemBoxPopView(Context context, String roomId) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        this.roomId = roomId;
        // Must run after context and roomId are assigned, because setupWindow inflates with
        // context and its request sends roomId.
        setupWindow();
    }

    /**
     * Instance initializers run before the constructor body, so this decoration already exists
     * when bindViews adds it during setupWindow. It gives every cell 9dp of space on its right and
     * bottom.
     */
    public RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.right = ScreenUtils.dp2px(getContext(), 9.0F);
            outRect.bottom = ScreenUtils.dp2px(getContext(), 9.0F);
        }
    };

    private void setupWindow() {
        View contentView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(this.getLayoutId(), null
        );
        this.setContentView(contentView);

        Window mWindow = this.getWindow();
        this.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
        mWindow.getAttributes().dimAmount = 0.5f;
        ScreenUtils.getScreenWidth(context);
        // The dialog spans the full screen width, takes the height of its content and is anchored
        // to the bottom of the screen.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(layoutParams);
        mWindow.setGravity(Gravity.BOTTOM);
        bindViews(contentView);

        // Called after bindViews, because the response callback writes into the bound views and
        // the adapter.
        loadGemBoxes();
    }

    private void bindClickListeners() {
        ivBox1.setOnClickListener(this);
        ivBox2.setOnClickListener(this);
        ivBox3.setOnClickListener(this);
        ivCurrentBox.setOnClickListener(this);
        ivMore.setOnClickListener(this);
    }

    private void loadGemBoxes() {
        HashMap<String, String> body = new HashMap<>();
        body.put("roomId", roomId);
        // The request is asynchronous. A failure only goes to super, so gemBoxBeans stays null,
        // and later taps on a box do nothing because updateBox returns early on null.
        GameRequests.queryRoomBoxLevel(body, new RetrofitCallback<List<GemBoxBean>>() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
            }

            @Override
            public void onSuccess(List<GemBoxBean> gemBoxBeans) {
                GemBoxPopView.this.gemBoxBeans = gemBoxBeans;
                if (gemBoxBeans != null && gemBoxBeans.size() > 0){
                    GemBoxBean firstBox = gemBoxBeans.get(0);
                    // The first entry's curBoxLevel is used as an index into the list. For
                    // example, level 1 in a list of three renders and broadcasts entry 1. A level
                    // at or beyond the list size renders nothing and posts no message.
                    curBoxLevel = firstBox.curBoxLevel;
                    updateBox(gemBoxBeans, curBoxLevel);
                    if (curBoxLevel >= gemBoxBeans.size()){
                        return;
                    }
                    GemBoxBean currentBox = gemBoxBeans.get(curBoxLevel);

                    BoxLevleMessage bean = new BoxLevleMessage();
                    bean.boxLevel = currentBox.boxLevel;
                    bean.boxLevelEnergy = currentBox.boxLevelEnergy;
                    bean.curEnergy = currentBox.curEnergy;
                    bean.curBoxLevel = curBoxLevel;
                    bean.roomId = roomId;
                    // Posts the current level's progress for any subscriber, tagged with this
                    // dialog's roomId.
                    EventBus.getDefault().post(bean);
                }
            }

        });
    }

    /**
     * Renders the entry at index curBoxLevel. The parameter shadows the field, which still holds
     * the server's current level. Requires bindViews to have run. A null list, an empty list or an
     * index past the end leaves the views unchanged.
     */
    private void updateBox(List<GemBoxBean> gemBoxBeans, int curBoxLevel) {
        if (gemBoxBeans == null || gemBoxBeans.size() <= 0){
            return;
        }
        if (curBoxLevel >= gemBoxBeans.size()){
            return;
        }
        GemBoxBean gemBoxBean = gemBoxBeans.get(curBoxLevel);
        String content = gemBoxBean.content;

        // Only indexes 0, 1 and 2 switch the box image, the highlight backgrounds and the level
        // labels. Any higher index keeps the previous images but still updates the text, progress
        // and goods below.
        if (curBoxLevel == 0) {
            ivCurrentBox.setImageResource(R.drawable.gem_box_lv1);
            ivBox1Bg.setVisibility(View.VISIBLE);
            ivBox2Bg.setVisibility(View.GONE);
            ivBox3Bg.setVisibility(View.GONE);
            tvBoxLevel1.setVisibility(View.VISIBLE);
            tvBoxLevel2.setVisibility(View.INVISIBLE);
            tvBoxLevel3.setVisibility(View.INVISIBLE);
        } else if (curBoxLevel == 1) {
            ivCurrentBox.setImageResource(R.drawable.gem_box_2);
            ivBox1Bg.setVisibility(View.GONE);
            ivBox2Bg.setVisibility(View.VISIBLE);
            ivBox3Bg.setVisibility(View.GONE);
            tvBoxLevel1.setVisibility(View.INVISIBLE);
            tvBoxLevel2.setVisibility(View.VISIBLE);
            tvBoxLevel3.setVisibility(View.INVISIBLE);
        } else if (curBoxLevel == 2) {
            ivCurrentBox.setImageResource(R.drawable.gem_box_lv3);
            ivBox1Bg.setVisibility(View.GONE);
            ivBox2Bg.setVisibility(View.GONE);
            ivBox3Bg.setVisibility(View.VISIBLE);
            tvBoxLevel1.setVisibility(View.INVISIBLE);
            tvBoxLevel2.setVisibility(View.INVISIBLE);
            tvBoxLevel3.setVisibility(View.VISIBLE);
        }

        // Shows the "opened" text when the displayed level is below the server's level. For
        // example, with the field at 2, tapping the first box (0) gives the opened text, and
        // tapping the third box (2) gives the send-gifts text.
        if (this.curBoxLevel > curBoxLevel) {
            tvSendGift.setText(getContext().getString(R.string.str_the_treasure_box_has_been_opened));
        } else {
            tvSendGift.setText(getContext().getString(R.string.str_send_gifts_to_open_the_treasure_box));
        }

        // Float division gives the fill fraction. For example, curEnergy 30 and boxLevelEnergy 120
        // give progress 0.25 and the label "30/120".
        progressView.setProgress(gemBoxBean.curEnergy / (float) gemBoxBean.boxLevelEnergy);
        tvBoxCur.setText(gemBoxBean.curEnergy + "/" + gemBoxBean.boxLevelEnergy);

        List<GoodsBean> goodsBeans = JsonUtils.parseList(content, GoodsBean.class);
        if (goodsBeans != null && !goodsBeans.isEmpty()) {
            // remove(0) takes the first good out of the parsed list for the header row, so the
            // grid shows only the rest. Five goods give one header item and four grid cells in two
            // rows. A null or empty parse leaves the header and grid as they were.
            GoodsBean goodsBean = goodsBeans.remove(0);
            tvGoodsValue.setText(goodsBean.goodsValue);
            ImageLoader.loadUrl(ivMoney, goodsBean.goodsUrl);

            try {
                // The count badge appears only for a numeric goodsNum above 1. A non-numeric value
                // throws before setText runs, which leaves the badge's visibility and text
                // unchanged.
                tvGemBoxNum.setVisibility(Integer.parseInt(goodsBean.goodsNum) > 1 ? View.VISIBLE : View.GONE);
                tvGemBoxNum.setText("x" + goodsBean.goodsNum);
            } catch (Exception e) {
                e.printStackTrace();
            }
            adapter.setNewData(goodsBeans);
        }
    }

    public void bindViews(View contentView) {
        ivMoney = contentView.findViewById(R.id.iv_money);
        tvGoodsValue = contentView.findViewById(R.id.tv_coins);
        tvGemBoxNum = contentView.findViewById(R.id.gem_box_num);
        tvSendGift = contentView.findViewById(R.id.tv_send_gift);
        progressView = contentView.findViewById(R.id.tv_send_gift_bar);
        ivCurrentBox = contentView.findViewById(R.id.iv_current_box);
        ivBox1Bg = contentView.findViewById(R.id.iv_box_1_bg);
        ivBox2Bg = contentView.findViewById(R.id.iv_box_2_bg);
        ivBox3Bg = contentView.findViewById(R.id.iv_box_3_bg);
        ivBox1 = contentView.findViewById(R.id.iv_box_1);
        ivBox2 = contentView.findViewById(R.id.iv_box_2);
        ivBox3 = contentView.findViewById(R.id.iv_box_3);
        tvBoxLevel1 = contentView.findViewById(R.id.gem_box_level1);
        tvBoxLevel2 = contentView.findViewById(R.id.gem_box_level2);
        tvBoxLevel3 = contentView.findViewById(R.id.gem_box_level3);
        tvBoxCur = contentView.findViewById(R.id.gem_box_cur);
        ivMore = contentView.findViewById(R.id.iv_more);
        recyclerView = contentView.findViewById(R.id.recyclerView_pop_action);
        // Listeners are attached here because the fields they use were assigned just above.
        bindClickListeners();
        // A two-column grid with scrolling turned off in both directions, so the list never
        // scrolls.
        layoutManager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        // The adapter starts with no list, and getItemCount reports 0 until setNewData supplies
        // goods.
        adapter = new GoodsAdapter(null);
        recyclerView.setAdapter(adapter);
    }

    public int getLayoutId() {
        return R.layout.activity_gem_box;
    }

    @Override
    public void onClick(View v) {
        // Taps that come too soon after a previous tap, as ClickUtils judges it, are ignored.
        if (ClickUtils.isFastClick()) {
            return;
        }

        // ivCurrentBox is registered as a listener but has no branch here, so tapping it does
        // nothing.
        if (v.equals(ivBox1)) {
            updateBox(gemBoxBeans, 0);
        } else if (v.equals(ivBox2)) {
            updateBox(gemBoxBeans, 1);
        } else if (v.equals(ivBox3)) {
            updateBox(gemBoxBeans, 2);
        } else if (v.equals(ivMore)) {
            // Opens the rules help page in a web view, titled with the rules string.
            ServiceLocator.getService(TamiService.class).startWebView(getContext(), UrlConfig.getLuckyBoxHelpUrl(), getContext().getString(R.string.str_rules));
        }
    }

    /**
     * An inner, non-static class so that onCreateViewHolder can use the dialog's getContext for
     * inflation.
     */
    public class GoodsAdapter extends RecyclerView.Adapter<GoodsViewHolder> {
        private List<GoodsBean> goodsBeans;

        public GoodsAdapter(List<GoodsBean> goodsBeans) {
            this.goodsBeans = goodsBeans;
        }

        @Override
        public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {
            holder.bind(goodsBeans.get(position));
        }

        @NonNull
        @Override
        public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent view, so the parent's layout parameters are not applied to
            // the item's root.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.activity_gem_box_item, null);
            return new GoodsViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return goodsBeans == null ? 0: goodsBeans.size();
        }

        /**
         * Replaces the list reference outright and redraws every cell. It receives the list that
         * updateBox has already trimmed of its first item.
         */
        public void setNewData(List<GoodsBean> gemBoxBeans) {
            goodsBeans = gemBoxBeans;
            notifyDataSetChanged();
        }
    }

    public static class GoodsViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivMoney;
        public TextView  tvGoodsValue;
        public TextView  tvGemBoxNum;

        public GoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            ivMoney = itemView.findViewById(R.id.iv_money);
            tvGoodsValue = itemView.findViewById(R.id.tv_coins);
            tvGemBoxNum = itemView.findViewById(R.id.gem_box_num);
        }


        /**
         * Applies the same badge rule as the header: the badge is shown only for a numeric count
         * above 1, and a bad count leaves the badge untouched.
         */
        public void bind(GoodsBean goodsBean) {
            ImageLoader.loadUrl(ivMoney, goodsBean.goodsUrl);
            tvGoodsValue.setText(goodsBean.goodsValue);
            try {
                tvGemBoxNum.setVisibility(Integer.parseInt(goodsBean.goodsNum) > 1 ? View.VISIBLE : View.GONE);
                tvGemBoxNum.setText("x" + goodsBean.goodsNum);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
