/*
 * Extends the conversation list so each peer's role and online state is fetched, cached and shown,
 * and tracks taps on rows and portraits. The target ids of the adapter's rows are gathered,
 * skipping empty ids, the literal "null" and "999999999". For non-VIP users every such id is
 * cached as state "0" and no request is made; for VIP users the ids are sent in batches of 20.
 * Replies update RuntimeState.cachedUsers, drop conversations whose peer is a robot and attach
 * each peer's JSON to its row's extra. EventBus events push single status changes or ask for the
 * whole query to run again.
 */
package app.rong.imkit.rongim;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import app.rong.imkit.bean.BatchQueryRoleAndStateInfoAo;
import app.rong.imkit.bean.BatchQueryRoleAndStateInfoBean;

import com.google.gson.Gson;
import com.belrivex.service.data.EventBusBaseData;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.base.AppContext;
import app.analytics.events.UserBehaviorTracker;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.StackTraceLogger;

import app.im.conversation.list.ImConversationListAdapter;
import app.rong.imkit.api2.VivaliveRequests;
import app.message.ExtraCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyConversationListFragment extends NewConversationListFragment {
    private ImConversationListAdapter mAdapter;
    /**
     * Bound to the main looper so the delayed query in onResolveAdapter runs on the UI thread,
     * where the adapter may be touched.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(
            LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // 订阅事件总线，建立事件监听机制
        if (!EventBus.getDefault().isRegistered(MyConversationListFragment.this)) {
            // onCreateView can run more than once for one fragment instance, and EventBus throws
            // on a second registration of the same subscriber, hence the isRegistered guard.
            EventBus.getDefault().register(MyConversationListFragment.this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume keeps the cached states current after returning from another
        // screen.
        batchQueryRoleAndStateInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreateView; without it EventBus would keep delivering
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row with no conversation is ignored entirely: no tracking event is sent and the tap is
        // not forwarded.
        UIConversation uiConversation = mAdapter.getItem(position);
        if (uiConversation == null) {
            return;
        }

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("anchorid", uiConversation.getConversationTargetId());

        if (uiConversation.getMessageContent() != null && uiConversation.getMessageContent().getUserInfo() != null) {
            hashMap.put("anchorname", uiConversation.getMessageContent().getUserInfo().getName());
        }
        // anchorname is added only when the last message carries user info, so the event may hold
        // just anchorid.
        UserBehaviorTracker.getInstance().trackEvent(getActivity(), "Tami_im_message_click", hashMap);

        MessageContent mContent = uiConversation.getMessageContent();
        if (mContent == null) {
            super.onItemClick(parent, view, position, id);
            return;
        }

        mContent.getUserInfo();
        super.onItemClick(parent, view, position, id);
    }

    @Override
    public void onPortraitItemClick(View v, UIConversation data) {
        MessageContent mContent = data.getMessageContent();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("anchorid", data.getConversationTargetId());

        if (mContent != null && mContent.getUserInfo() != null) {
            hashMap.put("anchorname", mContent.getUserInfo().getName());
        }
        // The same event name and keys as a row tap are tracked here, so row and portrait taps are
        // counted together.
        UserBehaviorTracker.getInstance().trackEvent(getActivity(), "Tami_im_message_click", hashMap);

        if (mContent == null) {
            super.onPortraitItemClick(v, data);
            return;
        }

        mContent.getUserInfo();

        super.onPortraitItemClick(v, data);
        StackTraceLogger.logTagged("hadClickRongItemSize", "啦啦啦啦  " + data.getConversationTargetId());
    }

    /**
     * 批量获取用户状态
     */
    private void batchQueryRoleAndStateInfo() {
        // The adapter is created in onResolveAdapter; events or resumes that arrive before then do
        // nothing.
        if (mAdapter == null) {
            return;
        }

        List<String> ids = new ArrayList<>();
        final int size = mAdapter.getCount();

        for (int j = 0; j < size; j++) {
            String id = mAdapter.getItem(j).getConversationTargetId();
            // Rows with an empty target id, the text "null" or "999999999" are never queried or
            // cached.
            if (TextUtils.isEmpty(id) || "null".equals(id) || TextUtils.equals(id, "999999999")) {
                continue;
            }

            try {
                ids.add(id);

                // For a non-VIP user, every eligible id is cached with state "0". The list is
                // then refreshed and the method returns without any request.
                if (!UserInfoUtils2.isVip()) {
                    RuntimeState.cachedUsers.put(id, "0");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!UserInfoUtils2.isVip()) {
            mAdapter.notifyDataSetChanged();
            return;
        }

        // For VIP users the first loop already filled the list, so it is cleared and rebuilt to
        // avoid sending every id twice.
        ids.clear();
        for (int i = 0; i < size; i++) {
            String id = mAdapter.getItem(i).getConversationTargetId();
            if (TextUtils.isEmpty(id) || "null".equals(id) || TextUtils.equals(id, "999999999")) {
                continue;
            }

            try {
                ids.add(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //当ids数量大于20时，就分批次进行获取数据
        final int MAX_COUNT = 20;

        // 获取需要取多少次
        int times = ids.size() / MAX_COUNT;

        // With 45 ids, times is 2 and the batches are [0,20), [20,40) and [40,45). With 40 ids the
        // third batch is [40,40), which is empty, and requestHttp skips it. Fewer than 20 ids go
        // out as one request.
        List<List<String>> newList = new ArrayList<>();
        if (times > 0) {
            for (int i = 0; i <= times; i++) {
                if (i != times) {
                    newList.add(ids.subList(i * MAX_COUNT + 0, (i + 1) * MAX_COUNT));
                } else {
                    newList.add(ids.subList(i * MAX_COUNT + 0, ids.size()));
                }
            }

            for (int i = 0; i < newList.size(); i++) {
                List<String> tempIds = newList.get(i);
                requestHttp(tempIds);
            }
        } else {
            requestHttp(ids);
        }
    }

    private void requestHttp(final List<String> ids) {
        // An empty batch sends nothing, so no callback runs and the adapter is not refreshed for
        // it.
        if (ids.size() > 0) {
            BatchQueryRoleAndStateInfoAo ao = new BatchQueryRoleAndStateInfoAo();
            long time = 0;
            ao.time = String.valueOf(time);
            // Reads the user id from the stored register bean; the request needs a registered user
            // whose userInfo is present.
            ao.userId = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId;

            // Joins the batch into one comma-separated string, so ["a","b","c"] becomes "a,b,c".
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < ids.size(); i++) {
                if (i == ids.size() - 1) {
                    buffer.append(ids.get(i));
                } else {
                    buffer.append(ids.get(i));
                    buffer.append(",");
                }
            }
            ao.ids = buffer.toString();

            VivaliveRequests.batchQueryRoleAndStateInfo(ao, new RetrofitCallback<List<BatchQueryRoleAndStateInfoBean>>() {
                @Override
                public void onSuccess(List<BatchQueryRoleAndStateInfoBean> batchQueryRoleAndStateInfoBeans) {
                    // Activity 已经销毁则不更新
                    if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                        return;
                    }

                    // Every returned state is cached first, including ids that no longer have a
                    // row, so other code reading cachedUsers sees the reply before the rows are
                    // updated.
                    for (BatchQueryRoleAndStateInfoBean bean : batchQueryRoleAndStateInfoBeans) {
                        RuntimeState.cachedUsers.put(bean.id, bean.state);
                    }

                    // Walking the rows from last to first keeps the remaining indices valid when a
                    // robot's conversation is removed mid-loop.
                    for (int i = mAdapter.getCount() - 1; i >= 0; i--) {
                        try {
                            UIConversation item = mAdapter.getItem(i);
                            String id = item.getConversationTargetId();
                            if (TextUtils.isEmpty(id) || "null".equals(id) || TextUtils.equals(id, "999999999")) {
                                continue;
                            }

                            for (int j = batchQueryRoleAndStateInfoBeans.size() - 1; j >= 0; j--) {
                                // Robot peers are removed both from the chat store and from the
                                // adapter's list, but only while the user is still VIP when the
                                // reply arrives.
                                if (UserInfoUtils2.isVip() && batchQueryRoleAndStateInfoBeans.get(j).isRobot() && TextUtils.equals(id, batchQueryRoleAndStateInfoBeans.get(j).id)) {
                                    RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, id, null);
                                    mAdapter.getConversations().remove(item);
                                    ids.remove(id);
                                    break;
                                } else {
                                    if (TextUtils.equals(id, batchQueryRoleAndStateInfoBeans.get(j).id)) {
                                        // Every other matching row gets the whole bean as JSON in
                                        // its extra; the inner loop stops at the first bean with
                                        // that id.
                                        item.setExtra(new Gson().toJson(batchQueryRoleAndStateInfoBeans.get(j)));
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    // Runs once the cache and row extras hold this reply's data, before the list
                    // is redrawn.
                    requestState();

                    // A single refresh after all rows change avoids redrawing the list once per
                    // updated row.
                    mAdapter.notifyDataSetChanged();

                }
            });
        }
    }

    /**
     * 事件总线的回调方法，所有相同事件源的发送都会事件该方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBusData(EventBusBaseData data) {
        // ThreadMode.MAIN delivers this on the UI thread, so the adapter can be refreshed
        // directly.
        if (data.KEY.equals(EventBusBaseData.anchorStatusUpdate)) {
            String userId = data.map.get("userId");
            String status = data.map.get("status");
            String id = data.map.get("id");

            // Non-VIP users never see a live status: any pushed status is cached as "0", the same
            // value the batch query gives them.
            if (!UserInfoUtils2.isVip()) {
                status = "0";
            }

            // The status is cached under the event's "id" entry, not under "userId".
            RuntimeState.cachedUsers.put(id, status);

            // The list is redrawn only when ExtraCache holds that id, so changes for peers outside
            // it cost no refresh.
            if (ExtraCache.cache.containsKey(id)) {
                mAdapter.notifyDataSetChanged();
            }
        } else if (data.KEY.equals(EventBusBaseData.RobotStateUpDate)) {
            // Robot state changes and explicit refresh requests both rerun the full query, which
            // can also drop robot conversations.
            batchQueryRoleAndStateInfo();
        } else if (TextUtils.equals(data.KEY, EventBusBaseData.RongIMListRefresh)) {
            batchQueryRoleAndStateInfo();
        } else if (data.KEY.equals(EventBusBaseData.anchorInRoomStatusUpdate)) {
            String uid = data.map.get("uid");
            if (ExtraCache.cache.containsKey(uid)) {
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        // The adapter is built only once, so repeated calls hand back the same instance and
        // setAdapter can replace it.
        if (mAdapter == null) {
            mAdapter = new ImConversationListAdapter(context);
        }

        // The first state query is put off 500 ms, giving the list a chance to load rows before
        // the ids are collected.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                batchQueryRoleAndStateInfo();
            }
        }, 500);

        return mAdapter;
    }

    public void setAdapter(ImConversationListAdapter adapter) {
        this.mAdapter = adapter;
    }
}
