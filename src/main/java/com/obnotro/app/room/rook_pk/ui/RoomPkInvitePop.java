/*
 * Bottom dialog, 380dp tall, where the room side starts a PK in one of three ways. It can pick a
 * duration from a server list and confirm it, ask the server for a random match, or open the
 * incoming-invitation list. initViews binds the views, installs the duration grid and requests the
 * options. A tap on a duration stores it in selectedTime and enables the confirm button. Confirm,
 * a match result and the invitation tab are all handed to the listener from setListener; with no
 * listener set, confirm and invitation clicks do nothing outward, and a successful match only
 * closes the dialog.
 */
package com.obnotro.app.room.rook_pk.ui;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activitylib.AppActivityManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.user.UserInfoUtils2;
import com.belrivex.tami.common.details.RoomDetailsLayout;
import app.tami.ui.BaseDialog3;
import app.util.DateUtils;
import app.util.ScreenUtils;
import com.belrivex.tami.message.pojo.RoomPkInviteMsg;
import com.obnotro.app.room.R;
import app.room.pk.api.RoomPkApi;
import app.room.pk2.PkRuleDialog;
import com.obnotro.app.room.rook_pk.bean.RoomPkAo;
import com.obnotro.app.room.rook_pk.bean.RoomPkMatchBean;
import com.obnotro.app.room.rook_pk.bean.RoomPkTimeBean;
import com.obnotro.app.room.room.RoomManager;
import com.vidstatus.mobile.common.service.RetrofitCallback;
import app.common.ClickUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class RoomPkInvitePop extends BaseDialog3 implements View.OnClickListener {
    private TextView classicView, divideView, confirmView;
    private ImageView ruleIcon, divideWhyIcon;
    private TimeOptionAdapter timeAdapter;
    /**
     * Duration of the chosen option; 0 means nothing is chosen yet and keeps confirm disabled.
     */
    private long selectedTime = 0;
    private RoomDetailsLayout inviteDetails;
    private OnSelectInvitePkListener listener;
    private View tabPoint;
    private LinearLayout matchLayout, invitationLayout;

    public RoomPkInvitePop(Context context) {
        super(context, false);
    }

    public interface OnSelectInvitePkListener {
        void onTimeConfirmed(long time, int mode);

        void onInvitationClicked();

        void onMatched(RoomPkMatchBean bean);
    }

    /**
     * Dims confirm to 40% opacity and blocks clicks until a duration is chosen.
     */
    private void updateConfirmButton() {
        boolean isAvailable = selectedTime != 0;
        confirmView.setAlpha(isAvailable ? 1.0f : 0.4f);
        confirmView.setClickable(isAvailable);
    }

    /**
     * Sends an empty request; a null or empty answer keeps the current grid rather than clearing
     * it.
     */
    public void loadTimeOptions() {
        RoomPkAo pkAo = new RoomPkAo();
        RoomPkApi.queryPkTimeOptions(pkAo, new RetrofitCallback<List<RoomPkTimeBean>>() {
            @Override
            public void onSuccess(List<RoomPkTimeBean> roomPkTimeBeans) {
                if (roomPkTimeBeans != null && roomPkTimeBeans.size() > 0) {
                    timeAdapter.setNewData(roomPkTimeBeans);
                }
            }
        });
    }

    /**
     * Sends the current user and room ids; a server error is shown as a toast and leaves the
     * dialog open.
     */
    private void requestMatch() {
        RoomPkAo pkAo = new RoomPkAo();
        pkAo.userId = UserInfoUtils2.getUserIdString();
        pkAo.roomId = RoomManager.getInstance().getCurrentRoomId();
        RoomPkApi.initPkMatch(pkAo, new RetrofitCallback<RoomPkMatchBean>() {
            @Override
            public void onError(int code, String error) {
                super.onError(code, error);
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(RoomPkMatchBean roomPkMatchBean) {
                if (roomPkMatchBean != null) {
                    // The dialog closes before the listener runs, so the listener can open the
                    // next screen over a closed dialog.
                    RoomPkInvitePop.this.dismiss();
                    if (listener != null) {
                        listener.onMatched(roomPkMatchBean);
                    }
                }
            }
        });
    }

    @Override
    public void initViews(View view) {
        classicView = view.findViewById(R.id.room_pk_invite_classic);
        divideView = view.findViewById(R.id.room_pk_invite_divide);
        divideWhyIcon = view.findViewById(R.id.room_pk_invite_divide_why);
        confirmView = view.findViewById(R.id.room_pk_invite_confirm);
        matchLayout = view.findViewById(R.id.room_pk_match_layout);
        ruleIcon = view.findViewById(R.id.room_pk_rule);
        invitationLayout = view.findViewById(R.id.room_pk_invitation);
        tabPoint = view.findViewById(R.id.room_pk_tab_point);

        inviteDetails = view.findViewById(R.id.room_pk_invite_details);
        inviteDetails.setMode(1);

        ruleIcon.setOnClickListener(this);
        classicView.setOnClickListener(this);
        divideView.setOnClickListener(this);
        divideWhyIcon.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        invitationLayout.setOnClickListener(this);
        matchLayout.setOnClickListener(this);
        // This must follow setOnClickListener, which makes the view clickable again; called
        // earlier, confirm would start enabled with no duration chosen.
        updateConfirmButton();

        RecyclerView rv = view.findViewById(R.id.room_pk_invite_rv);
        rv.setLayoutManager(new GridLayoutManager(context, 3));
        rv.setAdapter(timeAdapter = new TimeOptionAdapter(null));
        // Single choice: every option is unchecked, then only the tapped one is checked. For
        // example, tapping position 2 of three options stores that option's timeOption and enables
        // confirm.
        timeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<RoomPkTimeBean> data = timeAdapter.getData();
                for (RoomPkTimeBean datum : data) {
                    datum.isCheck = false;
                }
                //选择哪一个
                RoomPkTimeBean pkTimeBean = data.get(position);
                pkTimeBean.isCheck = true;
                selectedTime = pkTimeBean.timeOption;
                // The whole list is redrawn because the previously checked row may be anywhere in
                // the grid.
                timeAdapter.notifyDataSetChanged();
                updateConfirmButton();
            }
        });
        // Called after timeAdapter is created, because the success callback writes into it.
        loadTimeOptions();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_room_pk_time_layout;
    }

    /**
     * The guard makes repeated calls harmless, for example when a match callback arrives after the
     * user has already closed the dialog.
     */
    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public int getHeight() {
        return ScreenUtils.dp2px(380);
    }

    /**
     * Shows the dot on the invitation tab while the shared pending count is above zero; before
     * initViews, tabPoint is null and the call does nothing.
     */
    public void updateTabPoint() {
        if (tabPoint != null) {
            tabPoint.setVisibility(AppActivityManager.getInstance().pendingCount > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void setListener(OnSelectInvitePkListener listener) {
        this.listener = listener;
    }

    private void selectTab(int index) {
    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps are dropped, so a double tap cannot send two match requests.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.room_pk_rule) {
            // The context is cast to Activity, so the dialog must be built with an Activity for
            // the rule popup to open.
            PkRuleDialog dialog = new PkRuleDialog((Activity) context);
            dialog.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.room_pk_invite_classic) {
            selectTab(0);
        } else if (id == R.id.room_pk_invite_divide) {
            selectTab(2);
        } else if (id == R.id.room_pk_invite_confirm) {
            // A click with no duration chosen reloads the options instead of confirming, in case
            // the first load returned nothing.
            if (selectedTime == 0L) {
                loadTimeOptions();
                return;
            }
            if (listener != null) {
                // The mode is always -1 here.
                listener.onTimeConfirmed(selectedTime, -1);
            }
        } else if (id == R.id.room_pk_invitation) {
            // Clears the shared pending count and posts a message with showPoint false, so other
            // listeners can hide their invitation dots as this dialog hides its own.
            AppActivityManager.getInstance().pendingCount = 0;
            RoomPkInviteMsg inviteMsg = new RoomPkInviteMsg();
            inviteMsg.showPoint = false;
            EventBus.getDefault().post(inviteMsg);
            tabPoint.setVisibility(View.GONE);
            if (listener != null) {
                listener.onInvitationClicked();
            }
        } else if (id == R.id.room_pk_match_layout) {
            requestMatch();
        }
    }


    /**
     * Draws each duration cell; the checked flag on the bean decides which style a cell gets when
     * it is redrawn.
     */
    public static class TimeOptionAdapter extends BaseQuickAdapter<RoomPkTimeBean, BaseViewHolder> {

        public TimeOptionAdapter(List<RoomPkTimeBean> data) {
            super(R.layout.room_pk_time_item, data);
        }

        @Override
        public void convert(BaseViewHolder helper, RoomPkTimeBean item) {
            TextView mTextView = helper.getView(R.id.room_pk_time_item_tv);
            // timeOption is passed to DateUtils, which turns it into the minutes label shown in
            // the cell.
            mTextView.setText(DateUtils.getMinutesSpentTime(item.timeOption));
            // A checked cell gets the outlined background and white text; any other cell gets the
            // plain background and 80% white text.
            if (item.isCheck) {
                mTextView.setBackgroundResource(R.drawable.shape_5r_f00d8d1_s_1);
                mTextView.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
            } else {
                mTextView.setBackgroundResource(R.drawable.shape_5r_15_ffffff);
                mTextView.setTextColor(mContext.getResources().getColor(R.color.white_p80));
            }

        }
    }


}
