/*
 * Shows the current user's own voice room as a card: a create prompt when there is none, otherwise
 * cover, title, flag, announcement, type tag, heat and decoration. At start the card is filled
 * from a per-user cached RoomBean JSON kept through SpUtils. A child Room_VoiceRoomListFragment is
 * then added, and its onOwnRoomFound callback refreshes both the card and that cache. Both paths
 * render through setSelfRoomInfo, which calls setRoomTagByType for open rooms. The fragment
 * listens for EventBus string events from afterInject until onDestroy, and tapping the card opens
 * the create-room flow.
 */
package com.obnotro.app.room.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.tami.common.base.BaseFragment;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.common.widget.RoomListFlagView;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.widget.RoomCoverView;

import app.room.util.R;
import app.room.create.CreateRoomKt;
import app.common.SpUtils;
import app.effect.EffectRenderer;
import app.user.AppConfig;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.StackTraceLogger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Room_MineRoomFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = Room_MineRoomFragment.class.getSimpleName();
    /**
     * Fixed middle part of the cache key built in getRoomInfoKey; the rest of the key is the build
     * flag, the user id and the region.
     */
    public static final String MINE_ROOM_INFO="mine_room_info_";

    private View v_room_layout;
    /**
     * Cover view that shows the room cover, or the add icon when the user has no room, and
     * switches to game mode for game rooms.
     */
    private RoomCoverView iv_mine_img;
    private LinearLayout ll_room_no;
    private RelativeLayout rl_room_yes;
    private ImageView iv_flag;
    private TextView tv_name;
    private TextView tv_tag;
    private CamdyImageView ivLiving;
    private TextView tv_desc;
    private TextView tv_online_num;
    private ImageView iv_decoration;
    private RoomListFlagView roomListFlagView;
    private ImageView gameSign;

    private ImageView iv_avatar_close_bg;
    private TextView tv_close;

    /**
     * Child list fragment that reports the user's own room back through its UpdateListener; it is
     * created in addRoomListFm.
     */
    private Room_VoiceRoomListFragment hayyaRoomListFragment;


    public static Fragment newInstance() {
        Room_MineRoomFragment fragment = new Room_MineRoomFragment();
        return fragment;
    }

    @Override
    public void afterInject(View view) {
        super.afterInject(view);
        // EventBus rejects registering the same subscriber twice, so this check keeps a repeated
        // afterInject from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Views must be bound before the listener is set and before checkCreateRoom renders the
        // cached room. The list fragment is added last so that its callback finds the card ready.
        initView(view);
        initListener();
        checkCreateRoom();
        addRoomListFm();
    }

    private void addRoomListFm() {
        hayyaRoomListFragment = Room_VoiceRoomListFragment.newInstance(1, null);
        FragmentTransaction ts = getChildFragmentManager().beginTransaction();
        ts.add(R.id.room_mine_container, hayyaRoomListFragment);
        ts.commit();
        // commit only schedules the transaction, so the listener is in place before the child
        // fragment runs and can report.
        hayyaRoomListFragment.setUpdateListener(new Room_VoiceRoomListFragment.UpdateListener() {
            @Override
            public void onLoadingChanged(boolean loading) {

            }

            @Override
            public void onOwnRoomFound(RoomBean selfBean) {
                // A found room is shown and written to the per-user cache, so the next
                // checkCreateRoom can show it before the list loads.
                if (selfBean != null) {
                    setSelfRoomInfo(selfBean);
                    SpUtils.putString(mContext, getRoomInfoKey(), JsonUtils.toJson(selfBean));
                } else {
                    // With no own room the card goes back to the create prompt, and the cached
                    // entry is overwritten so the old room's JSON is no longer stored.
                    setSelfRoomInfo(null);
                    SpUtils.putString(mContext, getRoomInfoKey(), JsonUtils.toJson(""));
                }
            }
        });
    }

    private void checkCreateRoom() {
        // Nothing stored gives an empty string. The parsed result is rendered as is, and
        // setSelfRoomInfo treats a null bean as "no room".
        String selfRoomInfo = SpUtils.getString(mContext, getRoomInfoKey(), "");
        RoomBean selfBean = JsonUtils.fromJson(selfRoomInfo, RoomBean.class);
        StackTraceLogger.logTagged("OkHttpResult","selfBean="+new Gson().toJson(selfBean));
        setSelfRoomInfo(selfBean);
    }

    private void initView(View view) {
        v_room_layout = view.findViewById(R.id.room_info_layout);
        iv_mine_img = (RoomCoverView)view.findViewById(R.id.iv_room_thumb);
        ll_room_no = (LinearLayout) view.findViewById(R.id.create_room_no_layout);
        rl_room_yes = (RelativeLayout) view.findViewById(R.id.create_room_info_layout);
        iv_flag = (ImageView) view.findViewById(R.id.iv_country_img);
        tv_name = (TextView) view.findViewById(R.id.tv_room_title);
        tv_tag = (TextView) view.findViewById(R.id.tv_chat_room_tag);
        ivLiving = (CamdyImageView) view.findViewById(R.id.iv_living_gif);
        tv_desc = (TextView) view.findViewById(R.id.tv_room_owner);
        tv_online_num = view.findViewById(R.id.tv_online_number);
        roomListFlagView = (RoomListFlagView) view.findViewById(R.id.room_list_flag);
        iv_avatar_close_bg = view.findViewById(R.id.iv_avatar_close_bg);
        tv_close = view.findViewById(R.id.tv_close);
        gameSign = view.findViewById(R.id.room_game_sign);
        iv_decoration = view.findViewById(R.id.room_list_item_decoration);
        // The badge image and text are set once here; later code only toggles the view's
        // visibility.
        roomListFlagView.setBitmapDrawable(R.drawable.room_list_flag_mine,getString(R.string.str_mine));
        roomListFlagView.setVisibility(View.GONE);
    }

    private void initListener() {
        // Only the room_info_layout container gets this listener, so onClick checks for that id.
        v_room_layout.setOnClickListener(this);
    }

    private String getRoomInfoKey(){
        // Combining the QA flag, prefix, user id and region gives each user, build type and region
        // its own cached room. For example, QA false, user 42 and India true give
        // "false_mine_room_info_42_true". userInfo.userId is read without null checks, so the
        // registered user info must already be loaded.
        return AppConfig.isQaBuild()+"_"+MINE_ROOM_INFO+ UserInfoUtils2.getRegisterBean(mContext).userInfo.userId +"_"+AppConfig.isIndiaRegion();
    }

    /**
     * Renders either the create prompt (null) or the room card. Each branch sets the visibility of
     * both layouts and of the badge, because the same views are reused when the cache reports
     * first and the list fragment reports later.
     */
    private void setSelfRoomInfo(RoomBean item) {
        if (item !=null){
            ll_room_no.setVisibility(View.GONE);
            rl_room_yes.setVisibility(View.VISIBLE);

            ImageLoader.loadThumbnailWithPlaceholder(iv_mine_img,item.cover, R.drawable.daldelor_pic_place_holder);
            tv_name.setText( item.title==null?"":item.title);
            // Both an empty value and the literal string "null" count as no flag.
            if (!TextUtils.isEmpty(item.nationalFlag) && !TextUtils.equals("null",item.nationalFlag)) {
                iv_flag.setVisibility(View.VISIBLE);
                ImageLoader.loadThumbnail(iv_flag, item.nationalFlag);
            } else {
                iv_flag.setVisibility(View.GONE);
            }
            tv_desc.setText(TextUtils.isEmpty(item.announcement)?"":item.announcement);
            // A closed room hides the live icon and the heat and shows the closed overlay. The
            // tag, game sign and cover game mode are only refreshed for open rooms.
            if (item.status == 2) {/*2: 房间已关闭*/
                ivLiving.setVisibility(View.GONE);
                tv_online_num.setVisibility(View.GONE);
                iv_avatar_close_bg.setVisibility(View.VISIBLE);
                tv_close.setVisibility(View.VISIBLE);
            } else {
                ivLiving.setVisibility(View.VISIBLE);
                tv_online_num.setVisibility(View.VISIBLE);
                iv_avatar_close_bg.setVisibility(View.GONE);
                tv_close.setVisibility(View.GONE);
                // Heat is shown as the online number; for example, heat 37 displays "37".
                tv_online_num.setText(String.valueOf(item.heat));
                // Any non-null gameCover, even an empty string, marks a game room: the cover
                // switches to game mode and the game sign is shown.
                iv_mine_img.setGameMode(item.gameCover!=null);
                ImageLoader.loadUrlResized(gameSign, item.gameCover!=null?item.gameCover:"");
                gameSign.setVisibility(item.gameCover!=null ? View.VISIBLE:View.GONE);
                setRoomTagByType(mContext,item);
            }
            // Only the first prop is shown. The flag view is made visible only here; initView, the
            // no-prop case and the null branch hide it.
            if (item.propDetails != null && item.propDetails.size() > 0) {
                RoomBean.PropDetailsBean propDetailsBean = item.propDetails.get(0);
                ImageLoader.loadBitmapFlipped(mContext,propDetailsBean.propUrl, iv_decoration);
                roomListFlagView.setVisibility(View.VISIBLE);
            } else {
                // Clearing the drawable keeps an earlier room's decoration from staying on the
                // reused view.
                iv_decoration.setImageDrawable(null);
                roomListFlagView.setVisibility(View.GONE);
            }
        }else {
            ll_room_no.setVisibility(View.VISIBLE);
            rl_room_yes.setVisibility(View.GONE);
            // The cover view is reused to show the add-room image.
            iv_mine_img.setImageResource( R.drawable.ic_create_room_add);
            roomListFlagView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(String event) {
        if ("CreateRoomSuccess".equals(event)) {
            ToastUtils.show("CreateRoomSuccess");
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_room_new;
    }

    @Override
    public void onClick(View v) {
        // Tapping the card opens the create-room flow whether or not a room is shown.
        if (v.getId() == R.id.room_info_layout) {
            CreateRoomKt.openCreateRoom(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in afterInject, so the destroyed fragment receives no
        // further events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Sets the tag text, gradient background, left icon and live icon. A non-null gameCover takes
     * precedence over type; otherwise type 1 is Dating, 2 is CP and any other value is Chat. Heat
     * above zero loads the animated online image through EffectRenderer, and zero or less loads a
     * static offline image. For example, type 2 with heat 0 and no gameCover gives CP with the
     * offline cp image. The mContext parameter shadows the field.
     */
    public void setRoomTagByType(Context mContext, RoomBean item){
        if (item.gameCover!= null){
            tv_tag.setText("Game");
            tv_tag. setBackgroundResource(R.drawable.shape_10r_389fff_295cff);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_game);
            // setCompoundDrawables draws with the drawable's own bounds, so these are first set to
            // its minimum size; without bounds the icon would not show.
            drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_tag.setCompoundDrawables(drawable,null,null,null);
            if (item.heat>0) {
                EffectRenderer.loadResourceInto(R.drawable.room_list_on_line_game, ivLiving);
            }else{
                ivLiving.setImageResource(R.drawable.room_list_off_line_game);
            }
        }else {
            switch (item.type) {
                case 1:
                    tv_tag.setText("Dating");
                    tv_tag.setBackgroundResource(R.drawable.shape_10r_ff438b_ff45bf);
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_dating);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_tag.setCompoundDrawables(drawable, null, null, null);
                    if (item.heat > 0) {
                        EffectRenderer.loadResourceInto(R.drawable.room_list_on_line_dating, ivLiving);
                    } else {
                        ivLiving.setImageResource(R.drawable.room_list_off_line_dating);
                    }
                    break;
                case 2://cp
                    tv_tag.setText("CP");
                    tv_tag.setBackgroundResource(R.drawable.shape_10r_9f40ff_7c40ff);
                    Drawable drawable0 = mContext.getResources().getDrawable(R.drawable.icon_cp);
                    drawable0.setBounds(0, 0, drawable0.getMinimumWidth(), drawable0.getMinimumHeight());
                    tv_tag.setCompoundDrawables(drawable0, null, null, null);

                    if (item.heat > 0) {
                        EffectRenderer.loadResourceInto(R.drawable.room_list_on_line_cp, ivLiving);
                    } else {
                        ivLiving.setImageResource(R.drawable.room_list_off_line_cp);
                    }
                    break;
                default:
                    tv_tag.setText("Chat");
                    tv_tag.setBackgroundResource(R.drawable.shape_10r_ffcd54);
                    Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.icon_chat);
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    tv_tag.setCompoundDrawables(drawable1, null, null, null);
                    if (item.heat > 0) {
                        EffectRenderer.loadResourceInto(R.drawable.room_list_on_line_chat, ivLiving);
                    } else {
                        ivLiving.setImageResource(R.drawable.room_list_off_line_chat);
                    }
                    break;
            }
        }
    }
}
