/*
 * A room-creation screen with a title, a description, a topic tag cloud and a refresh icon that
 * cycles the description through the view model's topics. initData binds the views and click
 * handlers, and a text watcher on the title toggles fonts and the Go Live button state.
 * initListeners builds the CreateRoomModel, observes its room types, refresh counter, create
 * result and created room name, then creates the tag adapter. Go Live validates the trimmed
 * inputs, shows loading and asks the view model to create the room. The create result observer
 * clears the loading and closes the screen on success, while the room name observer enters the new
 * room.
 */
package com.obnotro.app.room.room.create;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.tami.common.base.BaseActivity;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.create.viewmodel.CreateRoomModel;

import app.room.tags.TagAdapter;
import app.util.ImageLoader;
import app.room.util.R;

import java.util.List;

public class CreateRoomActivity extends BaseActivity {

    private CreateRoomModel viewModel;
    private EditText roomNameInput;
    private EditText roomDescriptionInput;
    private TextView goLiveButton;
    private TagAdapter topicAdapter;
    private TagCloudLayout tagLayout;
    private String selectedCname;
    /**
     * Counts refresh presses; each press posts the current value and then increments it, so the
     * first press posts 0.
     */
    private int topicRefreshCount = 0;

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Spins the refresh icon one full turn more than its current rotation over 600 ms, so repeated
     * taps keep turning it forward.
     */
    private void onRefreshTopic(ImageView v, View view) {
        v.animate().rotation(v.getRotation() + 360).setDuration(600).start();
        viewModel.getMicCount().setValue(topicRefreshCount++);
    }

    private void onGoLiveClicked(View v) {
        // Both inputs are trimmed, so a title or description made only of spaces is rejected.
        String roomName = roomNameInput.getText().toString().trim();
        String roomDescription = roomDescriptionInput.getText().toString().trim();
        if (TextUtils.isEmpty(roomName)) {
            ToastUtils.show(R.string.str_room_title_input_not_null);
            return;
        }
        if (TextUtils.isEmpty(roomDescription)) {
            ToastUtils.show(R.string.str_room_description_input_not_null);
            return;
        }
        // The loading indicator stays up until the createResult observer receives a value.
        showLoading();
        viewModel.createRoom(roomName, topicAdapter.getSelectedTypeId(), roomDescription);
    }


    @Override
    public void initData() {
        TextView titleText = findViewById(R.id.title_bar_text);
        titleText.setText(R.string.str_create_room);
        ImageView iv_back = (ImageView) findViewById(R.id.title_bar_back);
        this.roomNameInput = (EditText) findViewById(R.id.et_room_name);
        this.tagLayout = (TagCloudLayout) findViewById(R.id.tag_layout);
        ImageView topicRefresh = (ImageView) findViewById(R.id.iv_create_room_topic_refresh);
        this.roomDescriptionInput = (EditText) findViewById(R.id.et_room_description);
        this.goLiveButton = (TextView) findViewById(R.id.tv_go_live);

        /**
         * 房间标题，监听空内容
         */
        roomNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the field's current text instead of the Editable; both hold the same
                // content after the change.
                String content = CreateRoomActivity.this.roomNameInput.getText().toString();

                onRoomNameChanged(content);
            }
        });

        ImageLoader.loadResource(iv_back, R.drawable.icon_arrow_back);

        iv_back.setOnClickListener((View v) -> {

            onBackClicked(v);
        });
        topicRefresh.setOnClickListener((View v) -> {

            onRefreshTopic(topicRefresh, v);
        });
        goLiveButton.setOnClickListener((View v) -> {
            onGoLiveClicked(v);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_room_create_new;
    }

    @Override
    public void initListeners() {
        // The view model is scoped to this activity, so the observers below share one instance
        // with the click handlers.
        this.viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(CreateRoomModel.class);
        viewModel.getRoomTypes().observe(this, new Observer<List<ChatRoomTypeBean>>() {
            @Override
            public void onChanged(List<ChatRoomTypeBean> roomTypes) {
                // This observer uses topicAdapter, which is assigned at the end of this method, so
                // the adapter must exist before a room type list is delivered.
                topicAdapter.setTags(roomTypes);
            }
        });
        viewModel.getMicCount().observe(this,new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // With no topics loaded, refresh presses leave the description unchanged.
                if(viewModel.getTopics().getValue()==null||viewModel.getTopics().getValue().isEmpty()){
                    return;
                }
                //设置Topic 内容
                CreateRoomActivity.this.roomDescriptionInput.setText(viewModel.getTopics().getValue().get(integer%viewModel.getTopics().getValue().size()).topic);
            }
        });
        viewModel.createResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                dismissLoading();
                // On success the room list refresh is broadcast and the screen closes; on failure
                // only the loading is removed and the inputs stay for a retry.
                if(success) {
                    org.greenrobot.eventbus.EventBus.getDefault().post("refreshRoomList");
                    finish();
                }
            }
        });
        viewModel.roomName.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String name) {
                // For example, "abc_3" enters room "abc" with 3; a name without "_" or with a
                // non-numeric second part throws here.
                String[] cnameSplit = name.split("_");
                RoomManager.getInstance().enterRoomById(activity,cnameSplit[0], Integer.parseInt(cnameSplit[1]));
            }
        });
        // Created after the observers are registered; its tag click listener drives which type id
        // onGoLiveClicked sends.
        this.topicAdapter = new TagAdapter(this.context, null, viewModel.getSeatCount());
        tagLayout.setAdapter(this.topicAdapter);
        tagLayout.setItemClickListener(topicAdapter.getTagClickListener());
    }

    /**
     * 更新房间标题状态
     * roboto_medium字体大小的不同，以及文字颜色，GoLiveButton的背景设定
     */
    private void onRoomNameChanged(String changedText) {
        // Resources.getFont needs API 26, so older devices keep the layout's font; an empty title
        // gives both fields the regular font, otherwise the medium one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (TextUtils.isEmpty(changedText)) {
                roomNameInput.setTypeface(getResources().getFont(R.font.roboto_regular));
                roomDescriptionInput.setTypeface(getResources().getFont(R.font.roboto_regular));
            } else {
                roomNameInput.setTypeface(getResources().getFont(R.font.roboto_medium));
                roomDescriptionInput.setTypeface(getResources().getFont(R.font.roboto_medium));
            }
        }
        // An empty title switches Go Live to the unclickable background and disables clicks; text
        // colour is white in both cases.
        if (!TextUtils.isEmpty(changedText)) {

            goLiveButton.setBackgroundResource(R.drawable.live_daldelor_button_bg);
            goLiveButton.setTextColor(getResources().getColor(R.color.white));
            goLiveButton.setClickable(true);

        } else {

            goLiveButton.setBackgroundResource(R.drawable.live_daldelor_button_bg_unclick);
            goLiveButton.setTextColor(getResources().getColor(R.color.white));
            goLiveButton.setClickable(false);

        }
    }
}
