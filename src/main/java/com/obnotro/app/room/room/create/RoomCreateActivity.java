/*
 * Runs the room-creation screen: it prefills the room name from the user's nickname, fetches topic
 * tags into a tag cloud, and shows one sub-topic line at a time for the chosen tag. The tag click
 * handler, the topic fetch callback and the refresh button all update the shared lists and
 * indexes. createRoom later reads those same fields, so the selected tag and the visible sub-topic
 * decide the request's topic and topicId. A successful request enters the room and closes the
 * screen.
 */
package com.obnotro.app.room.room.create;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.tami.common.base.BaseActivity;
import com.belrivex.tami.message.pojo.TopicDetailData;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.TopicBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.analytics.events.UserBehaviorTracker;
import app.user.UserInfoUtils2;
import app.common.ClickUtils;
import app.common.ViewClickHelper;
import app.room.lib.core.R;
import app.room.tags.RoomRequests;
import app.room.topic.TopicService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomCreateActivity extends BaseActivity implements View.OnClickListener {

    private EditText roomNameEdit;
    private TextView goLiveButton;
    private TagCloudLayout tagCloudLayout;
    private TagAdapter tagAdapter;
    /**
     * Sub-topics of the currently selected tag; topicDetailIndex points into this list.
     */
    private List<TopicDetailData> topicDetails = new ArrayList<>();
    private TextView topicDescView;
    private ImageView topicRefreshView;

    /**
     * All fetched tags, in the same order as the adapter's list, so a click position and
     * selectedTagIndex index both lists alike.
     */
    private List<TopicBean> topics = new ArrayList<>();
    // 话题下子话题的索引
    private int topicDetailIndex = 0;
    /**
     * Defaults to 0, so the first fetched tag is treated as selected once the adapter renders it.
     */
    private int selectedTagIndex = 0;
    /**
     * Stays empty until a tag is clicked or TagAdapter.getView renders the tag at
     * selectedTagIndex, and the Go Live check rejects an empty value.
     */
    private String selectedTag = "";

    @Override
    public int getLayoutId() {
        return R.layout.a_activity_room_create;
    }

    @Override
    public void initData() {
        super.initData();

        tagCloudLayout = findViewById(R.id.tagLayout);
        // 房间名称
        roomNameEdit = findViewById(R.id.et_room_name);
        String nickname = UserInfoUtils2.getNickname();
        if (nickname != null) {
            roomNameEdit.setText(nickname);
        }
        roomNameEdit.addTextChangedListener(createRoomNameWatcher());
        // 去直播
        goLiveButton = findViewById(R.id.tv_go_live);

        // 话题
        topicDescView = findViewById(R.id.create_room_topic_desc);
        topicDescView.setSelected(true);
        topicRefreshView = findViewById(R.id.create_room_topic_refresh);

        goLiveButton.setOnClickListener(this);
        topicRefreshView.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        // The adapter starts with a null list, so getCount returns 0 until loadTopics supplies
        // data.
        tagAdapter = new TagAdapter(context, null);
        tagCloudLayout.setAdapter(tagAdapter);

        tagCloudLayout.setItemClickListener(new TagCloudLayout.ItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // getView inflates a fresh view on every call, so these toggles only decide the
                // new selectedTagIndex; notifyDataSetChanged then redraws the checked state.
                // Clicking a new tag at 2 while 0 is selected gives an unchecked fresh view, which
                // toggles to checked, so the index becomes 2. Clicking the selected tag again
                // gives a checked view, which toggles off, so nothing changes.
                CheckedTextView tv = (CheckedTextView) tagAdapter.getView(selectedTagIndex, null, null);
                if (tv.isChecked()) {
                    tv.toggle();
                }
                tv = (CheckedTextView) tagAdapter.getView(position, null, null);
                tv.toggle();
                if (tv.isChecked()) {
                    selectedTagIndex = position;
                    selectedTag = tv.getText().toString().trim();
                }
                tagAdapter.notifyDataSetChanged();
                ViewClickHelper.hideSoftInput(tv);
                // When the clicked tag has no sub-topics, the previous tag's sub-topics stay on
                // screen.
                if(topics.get(position).topics != null){
                    topicDetails.clear();
                    topicDetails.addAll(topics.get(position).topics);
                    topicDetailIndex = 0;
                    refreshTopicText();
                }
            }
        });

        loadTopics();

        // Sets the button state once for the prefilled nickname, because the watcher only fires on
        // later edits.
        refreshGoLiveState(roomNameEdit.getText().toString().trim());
    }

    @Override
    public void onClick(View v) {
        // Drops clicks that ClickUtils reports as too fast, so one tap cannot send two create
        // requests.
        if (ClickUtils.isFastClick()) {
            return;
        }

        int id = v.getId();
        if (R.id.iv_back == id) {
            finish();
        } else if (R.id.tv_go_live == id) {
            String room_title = roomNameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(room_title)) {
                ToastUtils.show(R.string.str_room_title_input_not_null);
                return;
            }
            if (TextUtils.isEmpty(selectedTag)) {
                ToastUtils.show(R.string.str_room_tag_input_not_null);
                return;
            }
            createRoom(room_title);
        } else if (id == R.id.create_room_topic_refresh) {
            // Can run past the end of the list; refreshTopicText wraps it back to 0.
            topicDetailIndex++;
            refreshTopicText();
        }
    }

    private void loadTopics() {
        TopicService.fetchTopics(null, new RetrofitCallback<List<TopicBean>>() {
            @Override
            public void onSuccess(List<TopicBean> topicBeans) {
                // A null or empty result leaves the tags and the topic line as they were.
                if(topicBeans != null && topicBeans.size()>0 && tagAdapter != null){
                    topics.clear();
                    topics.addAll(topicBeans);
                    tagAdapter.updateTopics(topicBeans);
                    topicDetails.clear();
                    // Shows the first tag's sub-topics, matching the default selectedTagIndex of
                    // 0.
                    if(topicBeans.get(0).topics != null){
                        topicDetails.addAll(topicBeans.get(0).topics);
                    }
                    refreshTopicText();
                }
            }
        });
    }

    private TextWatcher createRoomNameWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passes the untrimmed text, so a name made only of spaces still enables the
                // button; onClick trims the name and rejects it.
                String name = roomNameEdit.getText().toString();
                // 直播加粗
                refreshGoLiveState(name);
            }
        };
    }

    /**
     * Bold text and an enabled, highlighted button go together, and both depend on whether the
     * name is empty.
     */
    private void refreshGoLiveState(String roomName) {
        if (TextUtils.isEmpty(roomName)) {
            roomNameEdit.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            roomNameEdit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        if (!TextUtils.isEmpty(roomName)) {
            goLiveButton.setBackgroundResource(R.drawable.live_a_button_bg);
            goLiveButton.setTextColor(getResources().getColor(R.color.white));
            goLiveButton.setClickable(true);
        } else {
            goLiveButton.setBackgroundResource(R.drawable.live_a_button_uncheck_bg);
            goLiveButton.setTextColor(getResources().getColor(R.color.white_50));
            goLiveButton.setClickable(false);
        }
    }

    private void refreshTopicText() {
        if(topicDetails.size() > 0){
            // Wraps the index around; with 3 sub-topics, index 3 goes back to 0.
            if(topicDetailIndex >= topicDetails.size()){
                topicDetailIndex = 0;
            }
            topicDescView.setText(topicDetails.get(topicDetailIndex).topic);
        }

    }

    /**
     * Builds the request from the user's stored profile plus the selected tag and sub-topic. The
     * loading state is cleared in all three callbacks.
     */
    private void createRoom(final String title) {
        showLoading();
        RoomAo ao = new RoomAo();
        ao.cover = UserInfoUtils2.getRegisterBean(context).userInfo.headImg;
        ao.tag = selectedTag;
        ao.title = title;
        ao.userId = UserInfoUtils2.getRegisterBean(context).userInfo.userId;
        ao.uid = UserInfoUtils2.getRegisterBean(context).userInfo.id;
        // Bounds checks leave topic and topicId unset when the lists are shorter than the indexes,
        // for example before the topics have loaded.
        if (topics != null && topics.size() > selectedTagIndex) {
            ao.topic = topics.get(selectedTagIndex).tag;
        }
        if (topicDetails != null && topicDetails.size() > topicDetailIndex) {
            ao.topicId = topicDetails.get(topicDetailIndex).topicId;
        }

        RoomRequests.fetchRoomStatus(ao, new RetrofitCallback<Map>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                ToastUtils.show(context,errorMessage,Toast.LENGTH_SHORT);
                dismissLoading();
            }

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissLoading();
            }

            @Override
            public void onSuccess(Map map) {
                dismissLoading();
                UserBehaviorTracker.getInstance().trackEvent(context, "Page_daldelor_room_Create_success", new HashMap<>());
                if (map != null) {
                    String cname = (String) map.get("cname");
                    if (!TextUtils.isEmpty(cname)) {
                        // Expects the form name_number; "abc_12" enters room "abc" with the
                        // integer 12.
                        String[] splitCname = cname.split("_");
                        RoomManager.getInstance().getRoomData().setIntMicroListSize(10);
                        RoomManager.getInstance().enterRoomById(activity, splitCname[0], Integer.parseInt(splitCname[1]));
                    }
                    // Closes the screen after any non-null response, even when cname is empty and
                    // no room is entered.
                    finish();
                } else {
                    ToastUtils.show(context,String.valueOf(map),Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * An inner class, so getView can read and write the activity's selectedTagIndex and
     * selectedTag.
     */
    public class TagAdapter extends BaseAdapter {
        private Context context;
        private List<TopicBean> topics;

        public TagAdapter(Context context, List<TopicBean> labels) {
            this.context = context;
            this.topics = labels;
        }

        public void updateTopics(List<TopicBean> labels) {
            this.topics = labels;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return topics != null && !topics.isEmpty() ? topics.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return topics.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates without a parent and without reusing convertView, so every call returns a
            // new, independent view.
            convertView = LayoutInflater.from(context).inflate(R.layout.a_room_tag_item, null);

            TopicBean tag = topics.get(position);
            CheckedTextView tagTextView = convertView.findViewById(R.id.tv_room_tag);
            tagTextView.setText(tag.tag);
            // Marks the tag at selectedTagIndex as checked, and as a side effect copies its text
            // into selectedTag.
            if (topics.indexOf(tag) == selectedTagIndex){
                selectedTag = tag.tag;
                tagTextView.setChecked(true);
            }

            return convertView;
        }
    }
}
