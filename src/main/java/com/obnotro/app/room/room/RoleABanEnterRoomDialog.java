/*
 * Dialog with two buttons built from a layout: cancel only closes it, while confirm closes it and
 * opens the purchase screen.
 */
package com.obnotro.app.room.room;

import android.view.View;

import com.belrivex.tami.common.base.BaseDialogFragment;

import app.room.util.RoomNavigator;
import app.ui2.R;

/**
 * 进房次数已达上限（EntryRoomLimiter）：提示充值后再进房
 */
public class RoleABanEnterRoomDialog extends BaseDialogFragment {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_role_a_ban_enter_room;
    }

    @Override
    public void initView() {
        getContentView().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getContentView().findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The purchase screen opens only while the fragment still has an activity;
                // otherwise the tap just closes the dialog.
                if (getActivity() != null) {
                    RoomNavigator.openPurchase(getActivity());
                }
            }
        });
    }
}
