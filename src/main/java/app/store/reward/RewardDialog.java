/*
 * Shows the awards from a RechargeReward in a dialog: exactly one award gets its own single-item
 * view group, while any other count is bound into a two-column grid. Both paths render the name,
 * image, a days-or-count caption and a level badge by the same rules. The dialog also opens the
 * reward web page from its activity area and closes on its confirm button.
 */
package app.store.reward;

import androidx.annotation.NonNull;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.message.pojo.RechargeReward;

import app.base.AppContext;
import app.effect.SvgaHelper;
import app.room.util.R;
import app.service.ServiceLocator;
import app.tami.ui.BaseDialog;
import app.tami.ui.SpacingItemDecoration;
import app.util.ImageLoader;
import app.util.ScreenUtils;

/**
 * 奖励
 */
public class RewardDialog extends BaseDialog {
    /**
     * rechargeReward and its award list are read in initViews, so neither may be null.
     */
    public RewardDialog(@NonNull Context context, RechargeReward rechargeReward) {
        super(context);
        this.rechargeReward = rechargeReward;
    }
    /**
     * Set once in the constructor and read only when initViews builds the views.
     */
    public RechargeReward rechargeReward;
    @Override
    public void initViews() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Two spans per row, scrolling vertically.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2,RecyclerView.VERTICAL,false));
        ImageView iv_reward=(ImageView)findViewById(R.id.iv_reward);
        // newChargeAward picks which of two header backgrounds is shown.
        if (rechargeReward.newChargeAward){
            iv_reward.setImageResource(R.drawable.iv_reward_top_dialog_bg_new);
        }else {
            iv_reward.setImageResource(R.drawable.iv_reward_top_dialog_bg_old);
        }
        // Exactly one award swaps the grid for the single-item container; zero or several awards
        // take the grid path.
        if (rechargeReward.award.size()==1){
            recyclerView.setVisibility(View.GONE);
            findViewById(R.id.parent_only_one).setVisibility(View.VISIBLE);
            ImageView iv = (ImageView) findViewById(R.id.iv);
            TextView tv_name = (TextView) findViewById(R.id.tv_name);
            RechargeReward.Bean bean = rechargeReward.award.get(0);
            ImageLoader.loadUrlResized(iv, bean.goodsUrl);
            tv_name.setText(bean.goodsName);
            TextView tv_content = (TextView) findViewById(R.id.tv_content);
            // specialShow switches the caption to a duration built from useDays through
            // str_days_x; otherwise it reads "x " plus goodsNum, such as "x 3".
            if (bean.specialShow){
                tv_content.setText(AppContext.getContext().getString(R.string.str_days_x,String.valueOf(bean.useDays)));
            }else {
                tv_content.setText("x " + bean.goodsNum);
            }
            ImageView iv_level=(ImageView)findViewById(R.id.iv_level);
            SVGAImageView iv_svga=(SVGAImageView)findViewById(R.id.iv_level_svga);
            // Levels 0 and 1 set a static badge on iv_level, while 2 and 3 play an SVGA animation
            // on iv_level_svga instead; any other level leaves both views as laid out.
            switch (bean.goodsLevel){
                case 0:
                   iv_level.setImageResource(R.drawable.ic_store_level_a);
                    break;
                case 1:
                    iv_level.setImageResource(R.drawable.ic_store_level_b);
                    break;
                case 2:
                    SvgaHelper.playByName(AppContext.getContext(),"store_s_level.svga",iv_svga);
                    break;
                case 3:
                    SvgaHelper.playByName(AppContext.getContext(),"store_ss_level.svga",iv_svga);
                    break;
            }
        }else {
            // Each award in the list is bound to an item_exclusive row with the same caption and
            // badge rules as the single-award view.
            recyclerView.setAdapter(new BaseQuickAdapter<RechargeReward.Bean, BaseViewHolder>(R.layout.item_exclusive,rechargeReward.award) {
                @Override
                public void convert(@NonNull BaseViewHolder holder, RechargeReward.Bean item) {
                    ImageView iv = (ImageView) holder.getView(R.id.iv);
                    holder.setText(R.id.tv_name, item.goodsName);
                    ImageLoader.loadUrlResized(iv, item.goodsUrl);
                    TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                    if (item.specialShow){
                        tv_content.setText(AppContext.getContext().getString(R.string.str_days_x,String.valueOf(item.useDays)));
                    }else {
                        tv_content.setText("x " + item.goodsNum);
                    }
                    ImageView iv_level=(ImageView)holder.getView(R.id.iv_level);
                    SVGAImageView iv_svga=(SVGAImageView)holder.getView(R.id.iv_level_svga);
                    switch (item.goodsLevel){
                        case 0:
                            iv_level.setImageResource(R.drawable.ic_store_level_a);
                            break;
                        case 1:
                            iv_level.setImageResource(R.drawable.ic_store_level_b);
                            break;
                        case 2:
                            SvgaHelper.playByName(AppContext.getContext(),"store_s_level.svga",iv_svga);
                            break;
                        case 3:
                            SvgaHelper.playByName(AppContext.getContext(),"store_ss_level.svga",iv_svga);
                            break;
                    }
                }
            });
            //上下左右间距相同
            int scrrenWidth = ScreenUtils.dp2px(AppContext.getContext(), 4);
            // One decoration is added each time initViews runs.
            recyclerView.addItemDecoration(new SpacingItemDecoration(scrrenWidth, scrrenWidth, scrrenWidth, scrrenWidth));
        }
        // Tapping the activity area asks TamiService to open the reward H5 page; the dialog stays
        // open.
        findViewById(R.id.view_activity_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TamiService tamiService = ServiceLocator.getService(TamiService.class);
                tamiService.goRewardH5();
            }
        });
        findViewById(R.id.tv_gotit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button only dismisses the dialog.
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        // This layout must hold every view id looked up in initViews.
        return R.layout.dialog_exclusiverewards;
    }
}
