/*
 * Lets a user set up a PK contest in the current room: pick two seated members, a rule and a
 * duration, then submit them with RoomServiceProxy.createPkGame. Each picker is a bottom popup
 * that is created on first use and then reused, and its callback writes the choice into a field
 * and the matching label. The confirm button is dimmed and unclickable until both sides have a
 * member. Seat-list events from EventBus refresh the member picker and clear picks of members who
 * are no longer seated. On submit, the rule and time are read back from their labels, not from the
 * selectedRule and selectedTime fields.
 */
package com.obnotro.app.room.pk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.res.R;
import app.ui.pk.PkMicroDialog;
import app.ui.pk.PkRuleDialog;
import app.ui.pk.PkTimeDialog;
import app.state.EnvConfig;
import app.state.UserInfoStore;
import com.elnerex.mobile.xyuserbehavior.UserBehaviorManager;
import app.util.ImageLoader;

import com.belrivex.tami.common.base.BaseActivity;
import com.belrivex.tami.message.pojo.PkInfoMessage;
import com.obnotro.app.room.event.MsgRoomMicroList;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.data.MicroBean;
import com.obnotro.app.room.room.updateinfo.RoomServiceProxy;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PkActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = PkActivity.class.getSimpleName();

    /**
     * Holds label text such as "15 S", which parseDuration turns into seconds.
     */
    private String selectedTime;
    private ImageView backButton;

    private ImageView leftAvatar;
    private ImageView rightAvatar;


    private TextView leftName;
    private TextView rightName;

    private RelativeLayout rulesLayout;
    private RelativeLayout timeLayout;
    private TextView rulesText;
    private TextView timeText;
    private TextView confirmButton;

    private PkRuleDialog rulePickerDialog;
    private PkMicroDialog memberPickerDialog;
    private PkTimeDialog timePickerDialog;

    /**
     * Stays null until a member is picked for that side, and pruneMembers resets it to null when
     * the member leaves the seats. Both sides must be set for confirm to be clickable.
     */
    private MemberBean leftMember;
    private MemberBean rightMember;

    private String selectedRule;

    public static void start(Context context) {
        Intent intent = new Intent(context, PkActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // Registers only if not already registered, because EventBus throws on a second
        // registration. The defaults must be set before initView, which copies them into the
        // labels.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        selectedRule = getString(R.string.str_number_of_votes);

        selectedTime = "15 S";
        initView();
        bindListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pk;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_pk_back) {
            finish();
        } else if (view.getId() == R.id.pk_select_left_avatar) {
            showMemberPicker(1);
        } else if (view.getId() == R.id.pk_select_right_avatar) {
            showMemberPicker(2);
        } else if (view.getId() == R.id.pk_rules_layout) {
            showRulePicker();
        } else if (view.getId() == R.id.pk_time_layout) {
            showTimePicker();
        } else if (view.getId() == R.id.pk_confirm) {
            submitPk();
        }
    }

    /**
     * Relies on both members being set, which updateConfirmButton enforces by keeping confirm
     * unclickable until then. Both user entries use the same service id with each member's user
     * id.
     */
    private void submitPk() {
        final CreatePkGameAo req = new CreatePkGameAo();
        // Channel is 0 when the rule label equals the votes string, and 1 otherwise.
        req.channel = TextUtils.equals(rulesText.getText().toString(), getString(R.string.str_number_of_votes)) ? 0 : 1;
        // For example, "3 Mins" becomes 180.
        req.durationTime = parseDuration(timeText.getText().toString());
        req.roomId = RoomManager.getInstance().getCurrentRoomId();
        req.userId = UserInfoStore.getUserIdString();
        List<CreatePkGameAo.JoinedUserAo> userEntries = new ArrayList<>();
        userEntries.add(new CreatePkGameAo.JoinedUserAo(EnvConfig.getServiceId(), leftMember.userId));
        userEntries.add(new CreatePkGameAo.JoinedUserAo(EnvConfig.getServiceId(), rightMember.userId));
        req.users = userEntries;
        RoomServiceProxy.createPkGame(req, new RetrofitCallback<PkInfoMessage>() {
            @Override
            public void onSuccess(PkInfoMessage newPkInfo) {
                // Only a non-null result closes the screen and logs a start event tagged vote or
                // coin, with the room id.
                if (newPkInfo != null) {
                    finish();
                    HashMap<String, String> info = new HashMap<>();
                    info.put("type", req.channel == 0 ? "vote" : "coin");
                    info.put("roomid", RoomManager.getInstance().getCurrentRoomId());
                    UserBehaviorManager.get().onKVEvent(PkActivity.this, "waka_room_pk_start", info);
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                super.onError(errCode, msg);
                // 3015064 and 3015065 show local strings, and 3015065 also posts a "refresh seat"
                // string event. Any other code shows the server message.
                if (errCode == 3015064) {
                    Toast.makeText(PkActivity.this.context, getString(R.string.str_pk_in_progress), Toast.LENGTH_SHORT).show();
                } else if (errCode == 3015065) {
                    Toast.makeText(PkActivity.this.context, getString(R.string.str_left_seat), Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post("refresh seat");
                } else {
                    Toast.makeText(PkActivity.this.context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Delivered on the main thread, so it can update views directly. The member picker receives
     * the new list even while it is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMicroInfos(MsgRoomMicroList msgRoomMicroList) {
        if (memberPickerDialog != null) {
            memberPickerDialog.setMicroBeans(msgRoomMicroList.microBeans);
        }
        pruneMembers(msgRoomMicroList.microBeans);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // Maps the picked time label to seconds; anything else counts as 15 seconds.
    private long parseDuration(String time) {
        // "15 S", any unknown label and null all yield 15.
        if (time == null) {
            return 15;
        }
        switch (time) {
            case "1 Min":
                return 60;
            case "3 Mins":
                return 180;
            case "5 Mins":
                return 300;
            case "10 Mins":
                return 600;
            case "15 Mins":
                return 900;
            default:
                return 15;
        }
    }

    /**
     * The callback's position parameter shadows this one, so the side comes from the picker, which
     * is told the side through setPkMode. A member already on either side is ignored, so one
     * person cannot fill both sides, and picking a side's current member again changes nothing.
     */
    private void showMemberPicker(final int position) {
        if (memberPickerDialog == null) {
            memberPickerDialog = new PkMicroDialog(PkActivity.this);
            memberPickerDialog.setPickUserListener(new PkMicroDialog.OnPickUserListener() {
                @Override
                public void onUserPicked(MemberBean bean, int position) {
                    if (isAlreadySelected(bean)) {
                        return;
                    }
                    if (position == 1) {
                        leftMember = bean;
                    } else {
                        rightMember = bean;
                    }
                    refreshMemberView(position);
                }
            });
        }
        memberPickerDialog.setPkMode(position);
        memberPickerDialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void showRulePicker() {
        if (rulePickerDialog == null) {
            rulePickerDialog = new PkRuleDialog(PkActivity.this);
            rulePickerDialog.setRulePickListener(new PkRuleDialog.OnRulePickListener() {
                @Override
                public void onRulePicked(String ruleName) {
                    selectedRule = ruleName;
                    rulesText.setText(selectedRule);
                }
            });
        }
        rulePickerDialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void showTimePicker() {
        if (timePickerDialog == null) {
            timePickerDialog = new PkTimeDialog(PkActivity.this);
            timePickerDialog.setSelectTimeListener(new PkTimeDialog.OnSelectTimeListener() {
                @Override
                public void onTimeSelected(String time) {
                    selectedTime = time;
                    timeText.setText(selectedTime);
                }
            });
        }
        timePickerDialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    private void bindListeners() {
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        rulesLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        leftAvatar.setOnClickListener(this);
        rightAvatar.setOnClickListener(this);
        // Must follow setOnClickListener, because setting a listener makes a view clickable again.
        // This call dims and disables confirm while either member is missing.
        updateConfirmButton();
    }

    private boolean isAlreadySelected(MemberBean bean) {
        // A null bean is never a duplicate. userIds are compared with TextUtils.equals, which
        // treats two nulls as equal.
        if (bean == null) {
            return false;
        }
        if (leftMember != null && TextUtils.equals(leftMember.userId, bean.userId)) {
            return true;
        }
        if (rightMember != null && TextUtils.equals(rightMember.userId, bean.userId)) {
            return true;
        }
        return false;
    }

    private void initView() {
        backButton = (ImageView) findViewById(R.id.iv_pk_back);
        leftAvatar = (ImageView) findViewById(R.id.pk_select_left_avatar);
        rightAvatar = (ImageView) findViewById(R.id.pk_select_right_avatar);
        leftName = (TextView) findViewById(R.id.pk_select_left_name);
        rightName = (TextView) findViewById(R.id.pk_select_right_name);
        rulesLayout = (RelativeLayout) findViewById(R.id.pk_rules_layout);
        timeLayout = (RelativeLayout) findViewById(R.id.pk_time_layout);
        rulesText = (TextView) findViewById(R.id.pk_rules_text);
        timeText = (TextView) findViewById(R.id.pk_time_text);
        confirmButton = (TextView) findViewById(R.id.pk_confirm);
        // Shows the defaults set in initData.
        rulesText.setText(selectedRule);
        timeText.setText(selectedTime);
    }

    // Clears a picked member who is no longer on a seat.
    private void pruneMembers(List<MicroBean> beans) {
        // Each side is kept only if its userId matches some seat's userInfo.userId; otherwise it
        // resets to the prompt text and the add icon. An empty seat list clears both picks, and
        // confirm is re-checked at the end.
        if (leftMember != null) {
            boolean shouldClear = true;
            for (MicroBean bean : beans) {
                if (TextUtils.equals(leftMember.userId, bean.userInfo.userId)) {
                    shouldClear = false;
                    break;
                }
            }
            if (shouldClear) {
                leftMember = null;
                leftName.setText(getString(R.string.str_select_people));
                leftAvatar.setImageResource(R.drawable.pk_add_icon);
            }
        }
        if (rightMember != null) {
            boolean shouldClear = true;
            for (MicroBean bean : beans) {
                if (TextUtils.equals(rightMember.userId, bean.userInfo.userId)) {
                    shouldClear = false;
                    break;
                }
            }
            if (shouldClear) {
                rightMember = null;
                rightName.setText(getString(R.string.str_select_people));
                rightAvatar.setImageResource(R.drawable.pk_add_icon);
            }
        }
        updateConfirmButton();
    }

    private void updateConfirmButton() {
        if (leftMember == null || rightMember == null) {
            confirmButton.setAlpha(0.4f);
            confirmButton.setClickable(false);
        } else {
            confirmButton.setAlpha(1.0f);
            confirmButton.setClickable(true);
        }
    }

    /**
     * Position 1 refreshes the left side and any other value refreshes the right side. A side
     * whose member is null is left untouched, a null name shows as empty text, and confirm is
     * re-evaluated in every case.
     */
    private void refreshMemberView(int position) {
        if (position == 1 && leftMember != null) {
            leftName.setText(leftMember.userName != null ? leftMember.userName : "");
            ImageLoader.loadCircleUrl(leftAvatar, leftMember.avatarUrl);
        } else if (position != 1 && rightMember != null) {
            rightName.setText(rightMember.userName != null ? rightMember.userName : "");
            ImageLoader.loadCircleUrl(rightAvatar, rightMember.avatarUrl);
        }
        updateConfirmButton();
    }
}
