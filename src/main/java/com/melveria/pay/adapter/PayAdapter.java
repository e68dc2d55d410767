/*
 * Binds a list of payment methods to rows that show an icon, a selection marker and an optional
 * discount label. Tapping a row clears the selection flag on every item, sets it on the tapped one
 * and redraws the whole list. The row then bound as selected notifies the PayWaySelectListener.
 */
package com.melveria.pay.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melveria.pay.response.PayWayResponse;

import app.util.ImageLoader;
import app.pay.core.R;

import java.util.List;

public class PayAdapter extends BaseQuickAdapter<PayWayResponse, BaseViewHolder> {

    /**
     * Public and also set through setSelectListener. While it is null, selections are not
     * reported.
     */
    public PayWaySelectListener selectListener;

    public PayAdapter(List<PayWayResponse> data) {
        super(R.layout.payview_item, data);

    }

    /**
     * The listener fires on every bind of a selected row, including each notifyDataSetChanged and
     * rebinds while scrolling, so it can be notified repeatedly for the same item.
     */
    @Override
    public void convert(BaseViewHolder helper, final PayWayResponse item) {
        ImageView imageView = helper.getView(R.id.rb_dokypay);
        ImageView ivDokypay = helper.getView(R.id.iv_dokypay);


        ImageLoader.loadUrlResized(ivDokypay, item.icon);


        if (item.isSelect) {
            imageView.setImageResource(R.drawable.icon_pay_form_selected_only);
            if (selectListener != null) {
                selectListener.onPayWaySelected(item);
            }
        } else {
            imageView.setImageResource(R.drawable.icon_pay_form_selected_not_only);
        }

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (PayWayResponse it : getData()) {
                    it.isSelect = false;
                }
                item.isSelect = true;
                notifyDataSetChanged();
            }
        });


        // presentRate is treated as a fraction: 0.25 becomes "25% off". The int cast truncates, so
        // 0.255 shows 25.
        helper.setText(R.id.tv_off, "" + (int) (item.presentRate * 100) + "% off");
        // The label is visible only for payType 0 with a nonzero rate and is hidden in every other
        // case.
        if (item.payType == 0) {
            helper.getView(R.id.tv_off).setVisibility(View.VISIBLE);
            if (item.presentRate == 0) {
                helper.getView(R.id.tv_off).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_off).setVisibility(View.VISIBLE);
            }
        } else {
            helper.getView(R.id.tv_off).setVisibility(View.GONE);
        }



    }


    public void setSelectListener(PayWaySelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface PayWaySelectListener {
        void onPayWaySelected(PayWayResponse payWayResponse);
    }
}
