/*
 * Builds the room invitation dialog and turns accepting into entering the invited room. initViews
 * looks up its views by id in the layout named by getLayoutId and styles them from the
 * InviteRoomMsg's type. Type 1 is styled as a chat party, type 2 as a CP party and type 3 as a
 * live room, while type 0 keeps the layout's look. A nonzero diamond reward then switches the text
 * to a game invite. Join calls RoomManager.enterRoomInternal, and its callback dismisses the
 * dialog and, for seat invites, posts an event one second later. show is skipped while the app is
 * paused or the session version is not 2.
 */
package app.dialog2;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.tami.common.bean.InviteRoomMsg;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.EventBusBean.ApplyOnSeatInvite;

import app.room.util.R;
import app.util.ImageLoader;
import app.util.ThreadUtils;
import app.effect.SvgaHelper;
import app.effect.EffectRenderer;
import app.tami.ui.BaseDialog;
import app.user.RuntimeState;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * <房间邀请弹窗>
 */

public class RoomInviteDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Message the whole dialog is built from, including the room id, the type, the password flag
     * and the reward used on join.
     */
    private InviteRoomMsg inviteMsg;

    public RoomInviteDialog(@NonNull @NotNull Context context, InviteRoomMsg inviteRoomMsg) {
        super(context);
        inviteMsg = inviteRoomMsg;
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_receive_room_invite;
    }

    @Override
    public void initViews() {
        // Outside touches do not close the dialog, so it ends only through reject, join or code.
        setCanceledOnTouchOutside(false);
        SVGAImageView ivBg = findViewById(R.id.room_invite_bg);
        ImageView ivAvatar = findViewById(R.id.room_invite_avatar);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView usernameTV = findViewById(R.id.room_invite_username);
        ImageView ivCover = findViewById(R.id.room_invite_cover);
        TextView titleTV = findViewById(R.id.room_invite_title);
        TextView tvJoin = findViewById(R.id.tv_join);
        TextView tvDiamonds = findViewById(R.id.tv_diamonds);
        ImageView ivState = findViewById(R.id.room_invite_flag);
        ImageView ivLeft = findViewById(R.id.iv_icon_left);
        TextView tvChatRoomTag = findViewById(R.id.tv_chat_room_tag);
        TextView tvDatingRoomTag = findViewById(R.id.tv_dating_room_tag);
        TextView tvcpRoomTag = findViewById(R.id.tv_cp_room_tag);
        TextView announcement = findViewById(R.id.room_invite_accounment);
        LinearLayout rejectLL = findViewById(R.id.room_invite_reject);
        LinearLayout llBg = findViewById(R.id.ll_bg);
        LinearLayout joinLL = findViewById(R.id.room_invite_join);
        RelativeLayout rlGiveDiamonds = findViewById(R.id.rl_give_diamonds);
        TextView tvInParty = findViewById(R.id.tv_in_party);
        // Every view is looked up first, but with no message nothing is filled or wired, and the
        // dialog keeps the layout defaults with no click handlers.
        if (inviteMsg == null) {
            return;
        }
        ImageLoader.loadCircleUrl(ivAvatar, inviteMsg.avatarUrl);
        usernameTV.setText(inviteMsg.username);
        ImageLoader.loadRoundedUrlWithDp(ivCover, inviteMsg.cover, 12);
        titleTV.setText(inviteMsg.title);
        // The flag view is shown only when a flag URL is present, so an empty or null value hides
        // it and loads nothing.
        if (TextUtils.isEmpty(inviteMsg.nationalFlag)) {
            ivState.setVisibility(View.GONE);
        } else {
            ivState.setVisibility(View.VISIBLE);
            ImageLoader.loadCircleUrl(ivState, inviteMsg.nationalFlag);
        }
        SimpleDraweeView ivLeftIcon = findViewById(R.id.iv_left);
        // Each styled case sets the background, the party or live label, an SVGA animation, the
        // tag text and colour, the tag icon, the title and the left icon together. Type 0 and
        // unknown types change none of these.
        switch (inviteMsg.type) {
            case 0:
                // 上麦邀请
                break;
            case 1:
                // 语聊
                llBg.setBackgroundResource(R.drawable.shape_in_party_bg);
                tvInParty.setText(mContext.getString(R.string.str_In_Party));
                SvgaHelper.playByName(mContext, "in_party_bg.svga", ivBg);

                tvChatRoomTag.setText(mContext.getString(R.string.str_chat));
                tvChatRoomTag.setBackgroundResource(R.drawable.shape_10r_ffcd54);
                Drawable chat = mContext.getResources().getDrawable(R.drawable.icon_chat);
                // setCompoundDrawables draws a drawable at its own bounds, so the bounds are set
                // to its minimum size first, or the icon would not show.
                chat.setBounds(0, 0, chat.getMinimumWidth(), chat.getMinimumHeight());
                tvChatRoomTag.setCompoundDrawables(chat, null, null, null);

                tvTitle.setText(mContext.getText(R.string.str_invite_you_join_party));
                EffectRenderer.loadResourceInto(R.drawable.iv_bofang, ivLeftIcon);
                break;
            case 2:
                // 交友
                llBg.setBackgroundResource(R.drawable.shape_in_party_bg);
                tvInParty.setText(mContext.getString(R.string.str_In_Party));
                SvgaHelper.playByName(mContext, "in_party_bg.svga", ivBg);


                tvChatRoomTag.setText(mContext.getString(R.string.str_cp));
                tvChatRoomTag.setBackgroundResource(R.drawable.shape_10r_9f40ff_7c40ff);
                Drawable cp = mContext.getResources().getDrawable(R.drawable.icon_cp);
                cp.setBounds(0, 0, cp.getMinimumWidth(), cp.getMinimumHeight());
                tvChatRoomTag.setCompoundDrawables(cp, null, null, null);


                tvTitle.setText(mContext.getText(R.string.str_invite_you_join_party));
                EffectRenderer.loadResourceInto(R.drawable.iv_bofang, ivLeftIcon);
                break;
            case 3:
                // 直播邀请
                llBg.setBackgroundResource(R.drawable.shape_in_live_bg);
                tvInParty.setText(mContext.getString(R.string.str_live));
                SvgaHelper.playByName(mContext, "in_live_bg.svga", ivBg);

                tvChatRoomTag.setText(mContext.getString(R.string.str_live));
                tvChatRoomTag.setBackgroundResource(R.drawable.shape_10r_ff448b_ff45c0);
                Drawable live = mContext.getResources().getDrawable(R.drawable.icon_live);
                live.setBounds(0, 0, live.getMinimumWidth(), live.getMinimumHeight());
                tvChatRoomTag.setCompoundDrawables(live, null, null, null);

                tvTitle.setText(mContext.getText(R.string.str_invite_you_join_live));
                EffectRenderer.loadResourceInto(R.drawable.icon_live, ivLeftIcon);
                break;
            default:
                break;
        }
        // The announcement line is hidden when the text is empty or null, and shown with that text
        // otherwise.
        if (TextUtils.isEmpty(inviteMsg.announcement)) {
            announcement.setVisibility(View.GONE);
        } else {
            announcement.setVisibility(View.VISIBLE);
            announcement.setText(inviteMsg.announcement);
        }
        rejectLL.setOnClickListener(this);
        joinLL.setOnClickListener(this);
        //幸运游戏
        if (inviteMsg.diamonds == 0) {
        } else {
            // Any nonzero diamonds value turns the invite into a game invite. For example, 50
            // shows "+50" and the play-game button. This runs after the switch, so its title
            // overrides the one set per type.
            ivLeft.setBackgroundResource(R.drawable.icon_greedy_game_20);
            tvJoin.setText(R.string.str_play_game);
            rlGiveDiamonds.setVisibility(View.VISIBLE);
            tvDiamonds.setText("+" + inviteMsg.diamonds);
            tvTitle.setText(mContext.getText(R.string.str_invite_you_join_party_play));
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.room_invite_reject) {
            dismiss();
        } else if (id == R.id.room_invite_join) {
            // mContext is cast to Activity, so this dialog must be created with an Activity
            // context. Only a needPassword of exactly 1 asks for a password, and the room id comes
            // from the invite message.
            RoomManager.getInstance().enterRoomInternal((Activity) mContext, "", inviteMsg.roomId, 1, inviteMsg.needPassword == 1, new Runnable() {
                @Override
                public void run() {
                    try {
                        // Dismissal is wrapped so that an exception from a dialog whose window is
                        // already gone does not stop the delayed step below.
                        dismiss();
                    } catch (Exception e) {
                    }
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The event is posted one second after the callback, and only for type
                            // 0 seat invites. Other invite types just enter the room.
                            if (inviteMsg.type == 0) {
                                //收到上麦邀请。进入房间1秒钟后发送事件
                                EventBus.getDefault().post(new ApplyOnSeatInvite());
                            }
                        }
                    }, 1000L);

                }
            });
        }
    }

    @Override
    public void show() {
        // Both checks return silently without showing, so a caller cannot tell that the invite was
        // dropped.
        if (RuntimeState.isPaused) {
            return;
        }
        if (RuntimeState.sessionVersion != 2) {
            return;
        }
        super.show();
    }
}
