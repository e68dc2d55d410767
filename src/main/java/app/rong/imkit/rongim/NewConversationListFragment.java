/*
 * Lists the conversations of the types named in the uri. initFragment collects those types and
 * calls refresh, which fetches the conversation list from the IM client and rebuilds every row,
 * carrying over each old row's extra. Any message event on the client's bus, and each resume after
 * setup, triggers the same full reload. requestState separately sends the numeric target ids to
 * the server and records the returned room states in RuntimeState.anchorStatusMap.
 */
package app.rong.imkit.rongim;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.rong.imkit.api2.VivaliveRequests;
import app.rong.imkit.bean.ImRoomAo;
import app.rong.imkit.bean.ImRoomBean;
import app.ui2.R;
import app.user.RuntimeState;

import com.belrivex.tami.common.bean.AnchorInRoomStatus;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.UriFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app's fork of the IM kit's conversation list: the connected user's conversations of the types
 * the uri names (layout rc_fr_conversationlist), newest first, reloaded whenever one of his messages
 * changes; a tap opens the chat.
 */
public class NewConversationListFragment extends UriFragment implements AdapterView.OnItemClickListener {
    private ConversationListAdapter mListAdapter;
    /**
     * Filled by initFragment and handed to getConversationList as the type filter.
     */
    private final List<Conversation.ConversationType> mTypes = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_fr_conversationlist, container, false);
        ListView listView = findViewById(view, R.id.rc_list);
        mListAdapter = onResolveAdapter(getActivity());
        // A tap on a row's portrait opens the chat just as a tap on the row itself does.
        mListAdapter.setOnPortraitItemClick(new ConversationListAdapter.OnPortraitItemClick() {
            @Override
            public void onPortraitItemClick(View v, UIConversation data) {
                NewConversationListFragment.this.onPortraitItemClick(v, data);
            }
        });
        listView.setAdapter(mListAdapter);
        listView.setOnItemClickListener(this);
        RongIMClient.getInstance().getEventBus().register(this);
        return view;
    }

    /**
     * Every conversation type named as a query parameter of the uri is listed.
     */
    @Override
    protected void initFragment(Uri uri) {
        mTypes.clear();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            // Only the presence of the parameter counts, keyed by the type's getName(); its value
            // is ignored, so even an empty value includes the type.
            if (uri.getQueryParameter(type.getName()) != null) {
                mTypes.add(type);
            }
        }
        refresh();
    }

    /**
     * What the app attached to a listed row (extra) is carried over to its reloaded row.
     */
    private void refresh() {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<UIConversation> rows = new ArrayList<>();
                for (Conversation conversation : conversations) {
                    UIConversation row = UIConversation.obtain(conversation);
                    // Each conversation scans all old rows, so the work grows with old rows times
                    // new ones; if two old rows share a target id, the later one's extra wins.
                    for (int i = 0; i < mListAdapter.getCount(); i++) {
                        if (TextUtils.equals(mListAdapter.getItem(i).getConversationTargetId(), conversation.getTargetId())) {
                            row.setExtra(mListAdapter.getItem(i).getExtra());
                        }
                    }
                    rows.add(row);
                }
                // The adapter is cleared only after every new row is built, because the loop above
                // still reads the old rows' extras.
                mListAdapter.clear();
                mListAdapter.addCollection(rows);
                mListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        }, mTypes.toArray(new Conversation.ConversationType[0]));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Message message) {
        // Any message, from any conversation, reloads the whole list.
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the reload before onCreateView has made the adapter or before initFragment has
        // chosen any types.
        if (mListAdapter != null && !mTypes.isEmpty()) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RongIMClient.getInstance().getEventBus().unregister(this);
    }

    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UIConversation data = mListAdapter.getItem(position);
        RongIM.getInstance().startConversation(getActivity(), data.getConversationType(), data.getConversationTargetId(), data.getUIConversationTitle());
    }

    public void onPortraitItemClick(View v, UIConversation data) {
        RongIM.getInstance().startConversation(getActivity(), data.getConversationType(), data.getConversationTargetId(), data.getUIConversationTitle());
    }

    /**
     * Asks the server which listed users are in a party room or live, for the row badges.
     */
    public void requestState() {
        ImRoomAo imRoomAo = new ImRoomAo();
        imRoomAo.users = new ArrayList<>();
        for (int i = 0; i < mListAdapter.getCount(); i++) {
            String id = mListAdapter.getItem(i).getConversationTargetId();
            // Only all-digit ids other than the one excluded id are sent; a digit string above
            // 2147483647 makes parseInt throw NumberFormatException.
            if (!TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(id) && !"999999999".equals(id)) {
                imRoomAo.users.add(Integer.parseInt(id));
            }
        }
        // No request is made when no row has a usable id.
        if (imRoomAo.users.isEmpty()) {
            return;
        }
        VivaliveRequests.queryUsersRoomState(imRoomAo, new RetrofitCallback<List<ImRoomBean>>() {
            @Override
            public void onSuccess(List<ImRoomBean> imRoomData) {
                // A null activity means the fragment has been detached meanwhile, so the result is
                // dropped.
                if (getActivity() == null || imRoomData == null) {
                    return;
                }
                for (ImRoomBean imRoomBean : imRoomData) {
                    // Entries whose roomId is empty or the literal text "null" are skipped,
                    // leaving any earlier map entry for that user unchanged.
                    if (TextUtils.isEmpty(imRoomBean.roomId) || TextUtils.equals(imRoomBean.roomId, "null")) {
                        continue;
                    }
                    AnchorInRoomStatus anchorInRoomStatus = new AnchorInRoomStatus();
                    // Prefixing "" turns each value into a string.
                    anchorInRoomStatus.needPassword = "" + imRoomBean.needPassword;
                    anchorInRoomStatus.type = "" + imRoomBean.type;
                    anchorInRoomStatus.appId = imRoomBean.appId;
                    anchorInRoomStatus.userId = imRoomBean.userId;
                    anchorInRoomStatus.uid = "" + imRoomBean.uid;
                    anchorInRoomStatus.roomId = imRoomBean.roomId;
                    anchorInRoomStatus.roomMode = "" + imRoomBean.roomMode;
                    // Keyed by uid as text; a later entry for the same uid replaces the earlier
                    // one.
                    RuntimeState.anchorStatusMap.put(imRoomBean.uid + "", anchorInRoomStatus);
                }
                // Redraws the rows once, after all states are stored.
                mListAdapter.notifyDataSetChanged();
            }
        });
    }
}
