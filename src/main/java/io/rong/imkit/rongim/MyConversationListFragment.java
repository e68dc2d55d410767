/*
 * Extends the new conversation list fragment to keep each peer's online state current. On resume,
 * on two EventBus events and 500 ms after the adapter is resolved, it collects the list's target
 * ids and queries their states in batches of 30. Results go into UserHolder.onlineStateMap and
 * into each conversation's extra JSON. Conversations whose state is "3" are removed. For non-VIP
 * users no request is made and states are set to "0" locally. Single status-update events patch
 * the map directly. Click handlers log an analytics event before delegating to the base class.
 */
package io.rong.imkit.rongim;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dynamicload.framework.util.FrameworkUtil;
import com.google.gson.Gson;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.tami.common.analytics.Analytics;
import com.belrivex.tami.common.user.UserHolder;
import com.belrivex.tami.common.user.UserManager;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import io.rong.imkit.RongIM;
import io.rong.imkit.api.IMKitNetworkProxy;
import io.rong.imkit.bean.BatchQueryRoleAndStateInfoAo;
import io.rong.imkit.bean.BatchQueryRoleAndStateInfoBean;
import io.rong.imkit.helper.IMDataHelper;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyConversationListFragment extends NewConversationListFragment {

    /**
     * May be injected through setAdapter before onResolveAdapter runs; otherwise it is created
     * there.
     */
    private MyConversationListAdapter mAdapter;

    public  void setAdapter(MyConversationListAdapter adapter){
        mAdapter=adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView can run again for the same instance, and EventBus throws if an object
        // registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {

        if(mAdapter==null)
            mAdapter = new MyConversationListAdapter(context);

        // The query reads the adapter's items, so it is posted 500 ms later on the main looper
        // instead of running before the adapter has even been returned.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                batchQueryRoleAndStateInfo();
            }
        }, 500);

        return mAdapter;
    }

    private void batchQueryRoleAndStateInfo(){
        if(mAdapter==null)
            return;
        List<String> listStr =new ArrayList<>();

        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            UIConversation model = mAdapter.getItem(i);
            String conversationTargetId = model.getConversationTargetId();
            // Skips empty ids, the literal string "null" and the system account "999999999"; the
            // same filter is repeated in the callback.
            if(!TextUtils.isEmpty(conversationTargetId)&&!"null".equals(conversationTargetId)&&!TextUtils.equals(conversationTargetId,"999999999"))
            {
                try{
                    listStr.add(conversationTargetId);
                    // For a non-VIP user, the first valid id is set to "0" and the method returns
                    // before any network request. The adapter's notifyDataSetChanged then defaults
                    // the remaining ids to "0".
                    if(!UserManager.isVip()){
                        UserHolder.onlineStateMap.put(conversationTargetId,"0");
                        mAdapter.notifyDataSetChanged();
                        return;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }


        // Only VIP users reach this point. The ids gathered above are dropped, and the list is
        // rebuilt with the same filter.
        listStr.clear();
        for (int i = 0; i < count; i++) {
            UIConversation model = mAdapter.getItem(i);
            String conversationTargetId = model.getConversationTargetId();
            if(!TextUtils.isEmpty(conversationTargetId)&&!"null".equals(conversationTargetId)&&!TextUtils.equals(conversationTargetId,"999999999"))
            {
                try{
                listStr.add(conversationTargetId);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
        // Query the states in batches of 30 ids
        int size = 30;
        // Example: 65 ids give is=2 and batches [0,30), [30,60) and [60,65). With 60 ids the last
        // batch is subList(60,60), which is empty and is skipped by requestHttp. With 29 ids, is=0
        // and a single request is sent.
        int is = listStr.size() / size;
        List<List<String>> mix = new ArrayList<>();
        if (is > 0) {
            for (int i = 0; i <= is; i++) {
                if (i != is) {
                    List<String> subList = listStr.subList(i * size + 0, (i + 1) * size);
                    mix.add(subList);
                } else {
                    List<String> subList = listStr.subList(i * size + 0, listStr.size());
                    mix.add(subList);
                }
            }
            for (int i = 0; i < mix.size(); i++) {
                List<String> subList = mix.get(i);
                requestHttp(subList);
            }
        } else {
            requestHttp(listStr);
        }
    }


    /**
     * Sends one request for up to 30 ids, joined by commas ("a","b" becomes "a,b"), together with
     * the current user's id and time "0". An empty list sends nothing.
     */
    private void requestHttp(List<String> listStr) {
        if (listStr.size() > 0) {
            BatchQueryRoleAndStateInfoAo batchQueryRoleAndStateInfoAo = new BatchQueryRoleAndStateInfoAo();
            batchQueryRoleAndStateInfoAo.time = String.valueOf(0);
            batchQueryRoleAndStateInfoAo.userId = UserManager.getUser(FrameworkUtil.getContext()).userInfo.userId;
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < listStr.size(); i++) {
                if(i==listStr.size()-1){
                    stringBuffer.append(listStr.get(i));
                }else{
                    stringBuffer.append(listStr.get(i)).append(",");
                }
            }
            batchQueryRoleAndStateInfoAo.ids = stringBuffer.toString();

            IMKitNetworkProxy.batchQueryRoleAndStateInfo(batchQueryRoleAndStateInfoAo, new RetrofitCallback<List<BatchQueryRoleAndStateInfoBean>>() {
                @Override
                public void onSuccess(List<BatchQueryRoleAndStateInfoBean> t) {
                    // The response can arrive after the screen is gone, so results are dropped
                    // when the activity is null, finishing or destroyed.
                    if (getActivity() == null || getActivity().isFinishing()||getActivity().isDestroyed()) {
                        return;
                    }
                    // Server states overwrite any local defaults, keyed by each returned id in the
                    // shared map.
                    for (int i = 0; i < t.size(); i++) {
                        BatchQueryRoleAndStateInfoBean batchQueryRoleAndStateInfoBean = t.get(i);
                        UserHolder.onlineStateMap.put(batchQueryRoleAndStateInfoBean.id,batchQueryRoleAndStateInfoBean.state);
                    }

                    int count = mAdapter.getCount();
                    for (int i = 0; i < count; i++) {
                        UIConversation model = mAdapter.getItem(i);
                        String conversationTargetId = model.getConversationTargetId();
                        if(!TextUtils.isEmpty(conversationTargetId)&&!"null".equals(conversationTargetId)&&!TextUtils.equals(conversationTargetId,"999999999"))
                        {
                            // Scans from the end, so if the response lists the same id twice, the
                            // later entry's JSON is stored. The adapter reads this extra for the
                            // time-ago text.
                            for (int j = t.size()-1; j >=0 ; j--) {
                                if(TextUtils.equals(conversationTargetId,t.get(j).id)){
                                    model.setExtra(new Gson().toJson(t.get(j)));
                                    break;
                                }
                            }
                        }
                    }


                    // State "3" removes the conversation
                        for (int i = count-1; i >=0 ; i--) {
                        // Iterating from the last index means removing an item never shifts the
                        // indices still to be visited. Each callback checks the whole list, not
                        // just its own batch.
                        UIConversation model = mAdapter.getItem(i);
                        String conversationTargetId = model.getConversationTargetId();
                        if(!TextUtils.isEmpty(conversationTargetId)&&!"null".equals(conversationTargetId)&&!TextUtils.equals(conversationTargetId,"999999999"))
                        {
                            try {
                                boolean delete = TextUtils.equals(UserHolder.onlineStateMap.get(conversationTargetId),"3");
                                if (delete) {
                                    // The conversation is removed from the SDK with no callback
                                    // and also removed locally from the backing list, so it
                                    // disappears without waiting for a reload.
                                    RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, conversationTargetId, null);
                                    mAdapter.getList().remove(model);

                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }

                    }

                    // A single refresh after all state, extra and removal changes. This also
                    // re-pins the system conversation and seeds defaults for any new ids.
                    mAdapter.notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * Logs the click event first, then always delegates to the base class, whether or not the
     * conversation has message content.
     */
    @Override
    public void onPortraitItemClick(View view, UIConversation uiConversation) {

        MessageContent messageContent = uiConversation.getMessageContent();
        Map<String, String> map = new HashMap<>();
        map.put("anchorid", uiConversation.getConversationTargetId());
        if (messageContent!=null&&messageContent.getUserInfo()!=null) {
            map.put("anchorname", messageContent.getUserInfo().getName());
        }
        Analytics.getInstance().onKVEvent(getActivity(), "Tami_im_message_click", map);

        if (messageContent==null){
            super.onPortraitItemClick(view, uiConversation);
            return;
        }
        messageContent.getUserInfo();

        super.onPortraitItemClick(view, uiConversation);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // A null item returns early, so neither the analytics event nor the base navigation runs.
        UIConversation mModel = mAdapter.getItem(position);
        if(mModel==null){
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("anchorid", mModel.getConversationTargetId());
        if (mModel.getMessageContent()!=null&&mModel.getMessageContent().getUserInfo()!=null) {
            map.put("anchorname", mModel.getMessageContent().getUserInfo().getName());
        }
        Analytics.getInstance().onKVEvent(getActivity(), "Tami_im_message_click", map);

        MessageContent messageContent = mModel.getMessageContent();
        if (messageContent==null){
            super.onItemClick(parent, view, position, id);
            return;
        }
        messageContent.getUserInfo();
        super.onItemClick(parent, view, position, id);
    }

    /**
     * Bound to the main looper so that the delayed query touches the adapter on the UI thread.
     */
    private Handler handler=new Handler(Looper.getMainLooper());

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBusData(EventBusBaseData e) {
        // A single status update is keyed by the event's "id" entry. VIP users store the reported
        // status, while non-VIP users always store "0". The list is refreshed only if that id has
        // been shown in it.
        if (e.KEY.equals(EventBusBaseData.anchorStatusUpdate)) {

            String userId = e.map.get("userId");
            String status = e.map.get("status");
            String requestid = e.map.get("id");
            if (UserManager.isVip()) {
                UserHolder.onlineStateMap.put(requestid,status);
            } else {
                UserHolder.onlineStateMap.put(requestid,"0");
            }
            if(IMDataHelper.imListHashMap.containsKey(requestid)){
                mAdapter.notifyDataSetChanged();
            }
        }else if (e.KEY.equals(EventBusBaseData.RobotStateUpDate)){
            // Both robot state changes and explicit refresh requests run the full batch query
            // again.
            batchQueryRoleAndStateInfo();
        }else if(TextUtils.equals(e.KEY,EventBusBaseData.RongIMListRefresh)){
            batchQueryRoleAndStateInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // States are queried again each time the fragment resumes, so they stay current after
        // returning from a chat.
        batchQueryRoleAndStateInfo();
    }
}
