/*
 * Lets the user pick a new tag for a room from a topic list loaded from the server. The RoomAo
 * comes from the launching Intent, and TagAdapter draws each topic with a check mark on the one
 * matching the room's current tag. Tapping a row writes that topic into the RoomAo and sends it
 * through RoomServiceProxy.updateRoomInfo. On success a RoomInfoUpdateBean carrying the tag name
 * is posted on the default EventBus and the screen closes.
 */
package com.obnotro.app.room.room.updateinfo;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.tami.common.base.BaseActivity;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.EventBusBean.RoomInfoUpdateBean;
import com.obnotro.app.room.room.data.TopicBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.util.R;
import app.room.topic.TopicService;
import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

public class RoomTagUpdateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Inner rather than static, so convert can read the activity's roomAo when deciding which row
     * to mark.
     */
    public class TagAdapter extends BaseQuickAdapter<TopicBean, BaseViewHolder> {

        public TagAdapter(int layoutResId, List<TopicBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, TopicBean item) {
            ImageView selectImg = helper.getView(R.id.iv_tag_select);
            TextView tagText = helper.getView(R.id.tv_room_tag);
            tagText.setText(item.tag);
            // Mark the tag the room currently has
            if (TextUtils.equals(item.tag, roomAo.tag)) {
                selectImg.setVisibility(View.VISIBLE);
            } else {
                selectImg.setVisibility(View.GONE);
            }

        }
    }

    private RecyclerView tagList;
    private RoomAo roomAo;
    private RoomTagUpdateActivity.TagAdapter tagAdapter;

    private void loadTopics() {
        TopicService.fetchTopics(null, new RetrofitCallback<List<TopicBean>>() {
            @Override
            public void onSuccess(List<TopicBean> topicBeans) {
                // A null or empty reply, or a missing adapter, leaves the current rows in place;
                // no error handler is overridden here, so this method shows nothing on failure.
                if (null != topicBeans && topicBeans.size() > 0 && null != tagAdapter) {
                    tagAdapter.setNewData(topicBeans);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.a_activity_room_tag_update;
    }

    @Override
    public void initData() {
        super.initData();

        if (getIntent() != null && getIntent().getExtras() != null) {
            roomAo = (RoomAo) getIntent().getExtras().get("roomAo");
        }
        tagList = findViewById(R.id.rv_room_tag);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tagList.setLayoutManager(new LinearLayoutManager(context));
        // Starts with no rows; loadTopics fills it once the fetch answers.
        tagAdapter = new RoomTagUpdateActivity.TagAdapter(R.layout.a_room_update_tag_item, null);
        tagList.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TopicBean tagBean = (TopicBean) adapter.getData().get(position);
                // Both the tag text and the tagId are copied from the tapped row into the shared
                // RoomAo before the request. Example: tapping Games while the room is tagged Music
                // sends tag Games with its tagId.
                roomAo.tag = tagBean.tag;
                roomAo.tagId = tagBean.tagId;
                RoomServiceProxy.updateRoomInfo(roomAo, new RetrofitCallback<Map>() {
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        ToastUtils.show(context, msg, 0);
                    }

                    @Override
                    public void onSuccess(Map map) {
                        ToastUtils.show(context, R.string.str_update_room_tag, 0);

                        RoomInfoUpdateBean roomInfoUpdateBean = new RoomInfoUpdateBean();
                        roomInfoUpdateBean.type = 3;
                        // Listeners get the tag text from the tapped row; this screen sets type 3.
                        roomInfoUpdateBean.roomTagName = tagBean.tag;

                        EventBus.getDefault().post(roomInfoUpdateBean);
                        finish();
                    }
                });
            }
        });
        // Called after the adapter exists, since the success handler fills only a non-null
        // tagAdapter.
        loadTopics();
    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_back == v.getId()) {
            finish();
        }
    }
}
