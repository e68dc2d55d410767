/*
 * Shows the VIP subscription packages in a horizontal list, lets the user mark one, and hands the
 * marked one to the pay service's pay dialog. The packages come from the pay service's cached
 * list, or from a request when that list is null or empty, and in either case the first one is
 * preselected. The dialog listens on the EventBus from view creation until the view is destroyed.
 * A VipState event closes it and runs the stored runnable, but only if the user is now VIP.
 */
package com.belrivex.tami.tami.vip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrivex.service.app.IAppInfoService;
import com.belrivex.service.pay.IPayService;
import com.belrivex.service.pay.LiveProductItem;
import com.belrivex.tami.tami.ActivityMgr;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.service.ServiceLocator;
import app.source.VipState;
import app.ui.binding.BuyVipDialogBinding;
import app.ui2.R;
import app.user.UserInfoUtils2;

import java.util.List;

/**
 * The VIP offer as a sheet over the current screen: the subscription packages, the chosen one
 * bought through the pay service. The runnable set by setRun runs once the user is VIP.
 */
public class TamiBuyVipDialog extends DialogFragment {

    /**
     * Set by the caller and may be null. It runs right after the dialog dismisses itself on a
     * VipState event that finds the user VIP.
     */
    private Runnable run;
    /**
     * The marked package, shared by row binding, row clicks and the confirm button. It is null
     * until a non-empty list arrives.
     */
    private LiveProductItem selectedItem;

    public void setRun(Runnable run) {
        this.run = run;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        BuyVipDialogBinding binding = BuyVipDialogBinding.inflate(inflater, container, false);
        IPayService payService = ServiceLocator.getService(IPayService.class);
        BaseQuickAdapter<LiveProductItem, BaseViewHolder> adapter = new BaseQuickAdapter<LiveProductItem, BaseViewHolder>(R.layout.tami_vip_package_item) {
            @Override
            protected void convert(BaseViewHolder helper, LiveProductItem item) {
                helper.setText(R.id.tv_name, item.getTitle());
                helper.setText(R.id.tv_number, item.getName());
                // Rows are compared by identity. The highlight works because selectedItem is
                // always taken from the same list the adapter holds.
                helper.itemView.setSelected(item == selectedItem);
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            selectedItem = adapter.getItem(position);
            // Every row is rebound, so the old row loses its highlight while the new one gains it.
            adapter.notifyDataSetChanged();
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.setAdapter(adapter);
        List<LiveProductItem> items = payService.getSubProductItemsVip();
        // The cached list is used when it has items. Otherwise a request is made, and an empty or
        // null reply leaves the list empty with nothing marked.
        if (items != null && items.size() > 0) {
            selectedItem = items.get(0);
            adapter.setNewData(items);
        } else {
            payService.requestGetSubItemsVip(getContext(), new RetrofitCallback<List<LiveProductItem>>() {
                @Override
                public void onSuccess(List<LiveProductItem> list) {
                    if (list != null && list.size() > 0) {
                        selectedItem = list.get(0);
                        adapter.setNewData(list);
                    }
                }
            });
        }
        // With no package marked, for example while the request is still pending, a tap does
        // nothing.
        binding.llConfirm.setOnClickListener(v -> {
            if (selectedItem != null) {
                payService.showPayDialog(getActivity(), selectedItem, 0, null, null, "TamiBuyVipDialog", 1);
            }
        });
        IAppInfoService appInfoService = ServiceLocator.getService(IAppInfoService.class);
        binding.tvUserAgree.setOnClickListener(v -> ActivityMgr.startWebPage(getContext(), appInfoService.getUrlProtocol(), getString(R.string.str_user_agreement)));
        binding.tvPrivacy.setOnClickListener(v -> ActivityMgr.startWebPage(getContext(), appInfoService.getUrlPrivacy(), getString(R.string.str_privacy_policy)));
        // Registered here and unregistered in onDestroyView, so each created view gets exactly one
        // registration matching its lifetime.
        EventBus.getDefault().register(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFinish(VipState event) {
        // A VipState event that leaves the user non-VIP, such as a failed purchase, is ignored and
        // the dialog stays open.
        if (UserInfoUtils2.isVip()) {
            // Allowing state loss keeps the dismiss from failing when the event arrives after the
            // host has saved its state.
            dismissAllowingStateLoss();
            if (run != null) {
                run.run();
            }
        }
    }
}
