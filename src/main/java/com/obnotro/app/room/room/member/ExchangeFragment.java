/*
 * Lets the user convert beans into coins. It shows the coin (gold) and bean balances, loads the
 * conversion tiers from RoomService2 into a three-column grid, and tracks which tier is selected.
 * Each tap on a tier updates selectPosition and the canExchange flag, and the confirm button
 * checks that flag before it sends a convertCoin request for the selected tier's beans. On success
 * it writes the returned bean balance and the added coins into the saved register bean, then posts
 * EventBus events for the new gold total and for ExchangeDialogDismiss. The fragment registers
 * with EventBus in afterInject and unregisters in onDestroy, and it redraws the bean balance on a
 * queryWalletInfo event.
 */
package com.obnotro.app.room.room.member;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.base.BaseFragment;
import com.belrivex.tami.common.user.BaseAo;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.UserInfoBean;
import com.obnotro.app.room.purchase.data.Room_AccountDetail;
import com.obnotro.app.room.room.data.Ao.ConvertCoinAo;
import com.obnotro.app.room.room.data.BeanConvertCoinConfigBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.chatroom.module.main.R;
import app.room.api2.RoomService2;
import app.ui.widget.ExchangeSuccessDialog;
import app.service.ServiceLocator;
import app.user.UserInfoUtils2;
import app.base.AppContext;
import com.quvideo.vivashow.library.commonutils.NetworkUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExchangeFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private PurchaseAdapter adapter;
    /**
     * Index of the highlighted tier in the adapter data. It starts at 0, so the first tier is
     * preselected, which matches liveProductItem being set to tier 0 once the config loads.
     */
    private int selectPosition = 0;
    public TextView tv_dou;
    /**
     * Set while a convertCoin request is outstanding. The confirm listener returns early while it
     * is true, so repeated taps send only one request.
     */
    public boolean hadClick;
    /**
     * Whether the bean balance covers the selected tier. It stays false until the config arrives,
     * so the confirm listener returns before it touches the adapter, which is still null at that
     * point.
     */
    public boolean canExchange = false;
    public View cl_confirm;
    /**
     * Tier being converted. The success callback reads it again for the coin amount it shows and
     * adds to gold.
     */
    private BeanConvertCoinConfigBean liveProductItem;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_exchange;
    }

    @Override
    public void afterInject(View view) {
        super.afterInject(view);
        // Paired with unregister in onDestroy; getEventBusData only receives events while the
        // fragment is registered.
        EventBus.getDefault().register(this);
        TextView tvBean = view.findViewById(R.id.tv_bean);
        tv_dou = view.findViewById(R.id.tv_dou);
        UserInfoBean userInfoBean = UserInfoUtils2.getUserInfo();
        // tvBean shows gold and tv_dou shows the bean balance, both read from the cached user info
        // when the view is set up.
        tvBean.setText(String.valueOf(userInfoBean.gold));
        tv_dou.setText(String.valueOf(userInfoBean.walletInfobean));
        cl_confirm = view.findViewById(R.id.cl_confirm);
        // The adapter and the RecyclerView are only built in onSuccess, so nothing is listed until
        // this request returns.
        RoomService2.getInstance().getBeanConvertCoinConfig(new BaseAo(), new RetrofitCallback<List<BeanConvertCoinConfigBean>>() {
            @Override
            public void onSuccess(List<BeanConvertCoinConfigBean> beanList) {

                adapter = new PurchaseAdapter(beanList);
                // Flags every tier the balance can afford so that convert() dims the rest. For
                // example, with 100 beans, tiers costing 50 and 100 show at full alpha and a tier
                // costing 200 shows at half.
                for(int i=0;i<beanList.size();i++){
                    if (userInfoBean.walletInfobean >= beanList.get(i).getBean()){
                        beanList.get(i).canExchange = true;
                    }
                }
                // The confirm state follows tier 0 because selectPosition starts at 0. An empty
                // list leaves canExchange false and the button dimmed.
                if (!beanList.isEmpty() && userInfoBean.walletInfobean >= beanList.get(0).getBean()){
                    cl_confirm.setAlpha(1f);
                    canExchange = true;
                }else {
                    cl_confirm.setAlpha(0.5f);
                }
                if (beanList.size()>0){
                    liveProductItem = beanList.get(0);
                }

                recyclerView = view.findViewById(R.id.recyclerView);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Clears the old highlight before setting the new one. itemSwitch only
                        // reaches rows that are laid out; rebound rows take their state from
                        // selectPosition in convert().
                        if (selectPosition >= 0) {
                            itemSwitch(selectPosition, false);
                        }
                        itemSwitch(position, true);
                        selectPosition = position;
                        // The balance compared here is read from the cached user info on each tap.
                        if (UserInfoUtils2.getUserInfo().walletInfobean >=beanList.get(position).getBean()){
                            cl_confirm.setAlpha(1f);
                            canExchange = true;
                        }
                        else{
                            // Reset on every tap so that an affordable earlier choice cannot leave
                            // confirm enabled for a tier that costs too much.
                            canExchange = false;
                            ToastUtils.show("Beans insufficient balance");
                            cl_confirm.setAlpha(0.5f);
                        }
                    }
                });
            }
        });
        cl_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: request in flight, affordability, network, then selection
                // bounds. Each failure returns without sending a request.
                if (hadClick) {
                    return;
                }
                if (!canExchange){
                    ToastUtils.show("Beans insufficient balance");
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.show(mContext, getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    return;
                }
                // Returns if selectPosition is outside the current data, so getItem is only called
                // with a valid index.
                if (adapter.getData().size() <= selectPosition) {
                    return;
                }
                liveProductItem = adapter.getItem(selectPosition);
                if (liveProductItem == null) {
                    return;
                }
                // Marks a conversion request in flight. It is cleared again when the request
                // ends, whatever the outcome.
                hadClick = true;

                ConvertCoinAo param = new ConvertCoinAo();
                // Sends the tier's bean cost. The Integer in the response is stored as the new
                // bean balance.
                param.beans = liveProductItem.getBean();
                param.userId = UserInfoUtils2.getUserIdString();

                RoomService2.getInstance().convertCoin(param,new RetrofitCallback<Integer>() {


                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hadClick = false;
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        hadClick = false;
                        // getActivity() is null once the fragment is detached; the dialog is then
                        // skipped, but the balances are still saved.
                        if (getActivity() != null) {
                            ExchangeSuccessDialog dialog = new ExchangeSuccessDialog(getActivity(),liveProductItem.getCoin());
                            dialog.show();
                        }

                        // Updates the persisted register bean. For example, 500 gold plus a tier
                        // worth 100 coins saves 600, and walletInfobean takes the returned value.
                        RegisterBean bean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
                        bean.userInfo.walletInfobean = integer;

                        bean.userInfo.gold +=liveProductItem.getCoin();
                        UserInfoUtils2.saveRegisterBean(AppContext.getContext(),bean);
                        Room_AccountDetail userGold = new Room_AccountDetail();
                        // Reads gold back after saving, so subscribers get the updated total.
                        userGold.gold = UserInfoUtils2.getGold();
                        EventBus.getDefault().post(userGold);

                        //兑换成功
                        EventBusBaseData data = new EventBusBaseData();
                        // Tells listeners of this key that the exchange went through.
                        data.KEY = EventBusBaseData.ExchangeDialogDismiss;
                        EventBus.getDefault().post(data);

                    }
                });
            }
        });

        // Requests fresh wallet info from TamiService. getEventBusData redraws tv_dou when a
        // queryWalletInfo event arrives.
        ServiceLocator.getService(TamiService.class).getWalletInfo();
    }
    /**
     * Toggles the selected state on the row at this layout position and on its coin and bean
     * labels. Rows off screen have no holder and are skipped.
     */
    private void itemSwitch(int selectPosition, boolean isSelected) {
        if(recyclerView!=null) {
            BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForLayoutPosition(selectPosition);
            if (holder != null) {
                holder.itemView.setSelected(isSelected);
                holder.getView(R.id.tv_cion).setSelected(isSelected);
                holder.getView(R.id.tv_dou).setSelected(isSelected);
            }
        }
        if (adapter != null && adapter.getData() != null && selectPosition >= 0 && selectPosition < adapter.getData().size()) {
            BeanConvertCoinConfigBean skuDetails = adapter.getItem(selectPosition);
        }
    }

    /**
     * Inner class, so convert() can read the fragment's selectPosition to decide each row's
     * highlight.
     */
    public class PurchaseAdapter extends BaseQuickAdapter<BeanConvertCoinConfigBean, BaseViewHolder> {

        public PurchaseAdapter(List<BeanConvertCoinConfigBean> data) {
            super(R.layout.room_dialog_exchange_item, data);
        }

        @Override
        public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // Inflates the item layout without attaching it to the parent; the RecyclerView
            // attaches it.
            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.room_dialog_exchange_item, parent, false);
            return new BaseViewHolder(rootView);
        }

        @Override
        public void convert(BaseViewHolder holder, BeanConvertCoinConfigBean item) {
            // Alpha comes from the canExchange flag set on each tier after loading.
            if(item.canExchange){
                holder.getConvertView().setAlpha(1f);
            }else {
                holder.getConvertView().setAlpha(0.5f);
            }
            holder.setText(R.id.tv_cion, String.valueOf(item.getCoin()));
            holder.setText(R.id.tv_dou, String.valueOf(item.getBean()));
            // Selection is compared through the item's index in mData, so recycled rows take the
            // highlight from selectPosition rather than from their previous contents.
            holder.itemView.setSelected(selectPosition == mData.indexOf(item));
            holder.getView(R.id.tv_cion).setSelected(selectPosition == mData.indexOf(item));
            holder.getView(R.id.tv_dou).setSelected(selectPosition == mData.indexOf(item));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // Shows the bean balance again once the wallet info was queried
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBusData(EventBusBaseData data) {
        // Other keys are ignored. The label is filled from the cached user info, not from the
        // event payload.
        if (TextUtils.equals(data.KEY, EventBusBaseData.queryWalletInfo)) {
            UserInfoBean userInfoBean = UserInfoUtils2.getUserInfo();
            tv_dou.setText(String.valueOf(userInfoBean.walletInfobean));
        }
    }
}
