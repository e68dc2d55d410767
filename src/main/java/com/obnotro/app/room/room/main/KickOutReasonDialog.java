/*
 * Shows a bottom sheet for choosing why a seated member is removed. The constructor fills the
 * header with the member's name and ID, builds ten fixed reasons into ReasonAdapter, and wires two
 * listeners. Tapping a row clears every flag and selects only that row. The confirm button passes
 * the selected reason and this dialog to KickOutListener without dismissing the dialog itself.
 */
package com.obnotro.app.room.room.main;

import androidx.annotation.NonNull;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnotro.app.room.room.data.KickOutReanBean;
import com.obnotro.app.room.room.data.MicroBean;

import app.room.util.R;

import java.util.ArrayList;

import java.util.List;

/**
 * 踢人原因选择 dialog
 */
public class KickOutReasonDialog extends Dialog {
    /**
     * micro.userInfo is read without a null check, so it must be set. The window is pinned to the
     * bottom with no padding and full width, so the sheet spans the screen.
     */
    public KickOutReasonDialog(@NonNull Context context, MicroBean micro, KickOutListener kickOutListener) {
        super(context, R.style.ActionSheetDialogStyle);
        View view = View.inflate(getContext(), R.layout.dialog_kick_out_reason, null);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        TextView name = findViewById(R.id.tv_kickout_name);
        TextView id = findViewById(R.id.tv_kickout_id);
        name.setText(micro.userInfo.userName);
        // The display ID is preferred. With an empty displayId and uid 123, the header reads
        // "(ID:123)".
        if (!TextUtils.isEmpty(micro.userInfo.displayId)){
            id.setText("(ID:" + micro.userInfo.displayId + ")");
        }else {
            id.setText("(ID:" + micro.userInfo.uid + ")");
        }
        // Each reason carries an int from 0 to 9 that matches its place in this list.
        List<KickOutReanBean> reasons = new ArrayList<>();
        reasons.add(new KickOutReanBean(false, "Abusing on mic/text", 0));
        reasons.add(new KickOutReanBean(false, "Nude picture send in room", 1));
        reasons.add(new KickOutReanBean(false, "Religious/Political comment", 2));
        reasons.add(new KickOutReanBean(false, "Promote other application", 3));
        reasons.add(new KickOutReanBean(false, "illegal profile photo/name", 4));
        reasons.add(new KickOutReanBean(false, "Argument", 5));
        reasons.add(new KickOutReanBean(false, "Sleep during live streaming", 6));
        reasons.add(new KickOutReanBean(false, "Porn contents", 7));
        reasons.add(new KickOutReanBean(false, "Bad attitude", 8));
        reasons.add(new KickOutReanBean(false, "Terrible environment", 9));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        final ReasonAdapter adapter = new ReasonAdapter();
        adapter.setNewData(reasons);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));

        final TextView sureButton = (TextView)findViewById(R.id.tv_sure_kickout);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every flag before setting the tapped one keeps at most one reason
                // selected. Full alpha marks the confirm button as usable.
                for (KickOutReanBean bean: reasons) {
                    bean.isSelect = false;
                }
                reasons.get(position).isSelect = true;
                adapter.notifyDataSetChanged();
                sureButton.setAlpha(1f);
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping confirm with nothing selected does nothing. Dismissing is left to the
                // listener, which receives this dialog.
                KickOutReanBean reason = null;
                for (KickOutReanBean bean : reasons){
                    if (bean.isSelect){
                        reason = bean;
                        break;
                    }
                }
                if (reason == null){
                    return;
                }
                if (kickOutListener != null){
                    kickOutListener.onReasonChosen(KickOutReasonDialog.this, reason);
                }
            }
        });
    }

    /**
     * Starts with no data; convert draws each row's check icon from isSelect, so each selection
     * change needs the notify in the click handler.
     */
    public class ReasonAdapter extends BaseQuickAdapter<KickOutReanBean, BaseViewHolder>{
        public ReasonAdapter() {
            super(R.layout.layout_item_kickout_reason,null);
        }

        @Override
        public void convert(BaseViewHolder helper, KickOutReanBean item) {
            helper.setText(R.id.tv,item.reason);
            if (item.isSelect){
                helper.setImageResource(R.id.iv,R.drawable.iv_reason_select);
            }else {
                helper.setImageResource(R.id.iv,R.drawable.iv_reason_unselect);
            }
        }
    }

    /**
     * Called only when a reason is selected; dialog is this KickOutReasonDialog.
     */
    public interface KickOutListener{
        void onReasonChosen(Dialog dialog, KickOutReanBean reason);
    }
}
