/*
 * Binds each admin entry to a list row that shows its nickname and resized avatar. The row's
 * remove control opens a confirmation dialog, and confirming it calls back into the owning
 * SuperAdminActivity to revoke that admin. The adapter keeps the activity only to route that
 * callback and to parent the dialog.
 */
package com.obnotro.app.room.room;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnotro.app.room.room.data.QueryAdminListBean;

import androidx.annotation.NonNull;

import app.util.ImageLoader;
import app.room.util.R;
import app.room.dialog.RemoveSuperAdminDialog;

import java.util.List;

public class AdminAdapter extends BaseQuickAdapter<QueryAdminListBean.ListBean, BaseViewHolder> {
    private final SuperAdminActivity activity;

    public AdminAdapter(SuperAdminActivity activity, int layoutResId, List<QueryAdminListBean.ListBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, QueryAdminListBean.ListBean bean) {
        helper.setText(R.id.tv_name, bean.nickname);
        ImageLoader.loadUrlResized((ImageView) helper.getView(R.id.iv), bean.headImg);
        helper.getView(R.id.ll_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog runs the Runnable only on confirmation, so nothing is sent if the
                // user backs out.
                RemoveSuperAdminDialog dialog = new RemoveSuperAdminDialog(activity, new Runnable() {
                    @Override
                    public void run() {
                        // The exact bean instance bound to this row is handed over, which lets the
                        // activity remove it from the same list the adapter displays.
                        activity.removeAdmin(bean);
                    }
                });
                dialog.show();
            }
        });
    }
}
