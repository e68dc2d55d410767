/*
 * A room-creation screen with a room name and an announcement field, prefilled from the user's
 * nickname and a default description string. The create button validates both fields, builds a
 * RoomAo from the registered user's info and sends it through RoomRequests.fetchRoomStatus. On
 * success, the returned cname is split on "_" into a string part and an integer part, which are
 * passed to RoomManager to enter the new room. The screen then posts "CreateRoomSuccess" on
 * EventBus and closes.
 */
package com.obnotro.app.room.room.create;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.tami.common.base.BaseActivity;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.widget.GradientTextView;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.util.R;
import app.room.tags.RoomRequests;
import app.effect.SvgaHelper;
import app.user.UserInfoUtils2;
import app.analytics.events.UserBehaviorTracker;
import app.base.AppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建房间页面
 */
public class CreateNewRoomActivity extends BaseActivity implements View.OnClickListener{
    private View stateBar;
    private ImageView backButton;
    private GradientTextView createTitleText;
    private ImageView partyImage;
    private SVGAImageView createBgSvga;
    private EditText roomNameInput;
    private EditText roomAnnounceInput;
    private TextView createRoomButton;

    /**
     *  View 绑定
     */
    private void initViews(){
        stateBar = findViewById(R.id.ll_state_bar);
        backButton = findViewById(R.id.iv_create_back);
        createTitleText = findViewById(R.id.tv_str_create);
        partyImage = findViewById(R.id.iv_str_party);
        createBgSvga = findViewById(R.id.svg_create);
        roomNameInput = findViewById(R.id.et_room_name);
        roomAnnounceInput = findViewById(R.id.et_room_announce);
        createRoomButton = findViewById(R.id.tv_create_room);

        backButton.setOnClickListener(this);
        createRoomButton.setOnClickListener(this);


        // The title gradient runs from opaque white to semi-transparent white (alpha 0x5E).
        createTitleText.setColorArray(new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#5EFFFFFF")});

        SvgaHelper.playByName(AppContext.getContext(), "create_room_bg.svga", createBgSvga);

        // The default room name wraps the nickname in two hearts on each side; the user can edit
        // it before creating.
        roomNameInput.setText("❤❤"+ UserInfoUtils2.getNickname()+"❤❤");
        roomAnnounceInput.setText(getString(R.string.str_create_room_desc));

    }

    public void createRoom() {
        String title = roomNameInput.getText().toString();
        String notice = roomAnnounceInput.getText().toString();
        // TextUtils.isEmpty does not trim, so a name or announcement made only of spaces passes
        // both checks.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show(R.string.str_room_name_not_empty);
            return;
        }

        if (TextUtils.isEmpty(notice)) {
            ToastUtils.show(R.string.str_room_announce_not_empty);
            return;
        }
        // The cover, userId and uid come from the registered user; type is fixed at 0, and topic
        // and tag are sent empty.
        RoomAo ao = new RoomAo();
        ao.cover = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.headImg;
        ao.type = 0;
        ao.title = title;
        ao.userId = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId;
        ao.uid = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.id;
        ao.topic = "";
        ao.tag = "";
        ao.announcement = notice;
        RoomRequests.fetchRoomStatus(ao, new RetrofitCallback<Map>() {
            @Override
            public void onError(int code, String msg) {
                // A failed request only shows the server message; the screen stays open for
                // another try.
                super.onError(code, msg);
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(Map data) {
                // The success event is tracked before the response is checked, so it is recorded
                // even when data is null.
                UserBehaviorTracker.getInstance().trackEvent(CreateNewRoomActivity.this.context, "Page_daldelor_room_Create_success", new HashMap<>());
                if (data != null) {
                    String cname = (String) data.get("cname");
                    if (!TextUtils.isEmpty(cname) && cname != null) {
                        // For example, a cname of "abc_3" enters room "abc" with 3; a cname
                        // without "_" or with a non-numeric second part throws here.
                        String[] cnameSplit = cname.split("_");
                        RoomManager.getInstance().getRoomData().setIntMicroListSize(10);
                        RoomManager.getInstance().enterRoomById(activity,cnameSplit[0], Integer.parseInt(cnameSplit[1]));
                        org.greenrobot.eventbus.EventBus.getDefault().post("CreateRoomSuccess");
                    }
                    // Any non-null response closes the screen, even one with an empty cname that
                    // enters no room; a null response leaves it open.
                    finish();
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_new_room;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back closes the screen without creating anything; the create button runs createRoom.
        if(id == R.id.iv_create_back){

            finish();

        }
        else if(id == R.id.tv_create_room){//创建房间

           createRoom();
        }
    }
}
