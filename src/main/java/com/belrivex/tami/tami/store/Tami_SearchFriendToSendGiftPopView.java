/*
 * Bottom dialog for finding a user by display ID and sending them the gift chosen in the purchase
 * dialog. A search of at least five characters that parse as a long calls the user-search API. It
 * then shows the single matching user, or an empty view. Tapping that user's send button opens a
 * send-gift dialog built from the stored gift, detail and order type. The dialog registers with
 * EventBus while shown and tears down through reset. Reset runs from the close button, on any
 * dismissal and on a "dismissPop" event.
 */
package com.belrivex.tami.tami.store;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.tami.common.bean.PropDetailBean;
import com.obnotro.app.room.gift.Room_GiftMap;
import com.obnotro.app.room.room.data.Ao.SearchUserAo;
import com.obnotro.app.room.room.data.SearchUserBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.ui2.R;
import app.net.TamiApi;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Tami_SearchFriendToSendGiftPopView extends Dialog {
    private Context context;
    private Room_GiftMap giftMap;
    private PropDetailBean propDetail;
    private int orderType;
    private EditText searchInput;
    private RecyclerView resultList;
    private SearchUserAdapter adapter;
    /**
     * Holds at most one user, because each successful search clears it before adding the result.
     */
    private List<SearchUserBean> results = new ArrayList<>();
    private TextView emptyView;
    /**
     * Cached send dialog and the user it was built for, compared by reference identity.
     */
    private Tami_SendGiftFriendsDialog friendsDialog;
    private SearchUserBean friendsDialogUser;

    public Tami_SearchFriendToSendGiftPopView(Context context, Room_GiftMap giftMap,PropDetailBean propDetail, int orderType) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        this.giftMap = giftMap;
        this.propDetail = propDetail;
        this.orderType = orderType;
        // Exceptions thrown while building the views are printed and not rethrown.
        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each step checks or tolerates an already reset state, because reset both calls dismiss and
     * is called from the dismiss listener.
     */
    private void reset() {
        results.clear();
        searchInput.setText("");
        if (friendsDialog != null && friendsDialog.isShowing()) {
            friendsDialog.dismiss();
            friendsDialog = null;
        }
        dismiss();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initView() {
        View root = LayoutInflater.from(context).inflate(R.layout.pop_search_friends_send_gifts, null);
        setContentView(root);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        resultList = root.findViewById(R.id.rv_search_friends);
        searchInput = root.findViewById(R.id.et_search_id);
        emptyView = root.findViewById(R.id.tv_empty);
        root.findViewById(R.id.iv_clear_input).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
            }
        });
        root.findViewById(R.id.iv_close_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL also covers the Enter key, so a hardware keyboard can trigger the
                // search too.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    search();
                    return true;
                }
                return false;
            }
        });
        resultList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SearchUserAdapter(R.layout.item_search_friends_send_gift);
        resultList.setAdapter(adapter);
        // Any dismissal, however triggered, goes through reset, so the EventBus registration made
        // in show is released.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                reset();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SearchUserBean bean = (SearchUserBean) adapter.getItem(position);
                if (view.getId() == R.id.tv_send_gift) {
                    // Created once per listed user and reused on later taps for that user.
                    if (friendsDialog == null || friendsDialogUser != bean) {
                        friendsDialog = new Tami_SendGiftFriendsDialog(context, giftMap,propDetail, bean, orderType);
                        friendsDialogUser = bean;
                    }
                    friendsDialog.show();
                }
            }
        });
    }

    /**
     * Example: "  123456 " is trimmed and sent as 123456. "1234" fails the length check and
     * "12a45" fails parsing; both failures clear the input and show the same toast.
     */
    private void search() {
        String id = searchInput.getText().toString().trim();
        if (id.length() < 5) {
            searchInput.setText("");
            ToastUtils.show(R.string.str_please_enter_correct_user_id);
            return;
        }
        long displayId;
        try {
            displayId = Long.parseLong(id);
        } catch (Exception e) {
            searchInput.setText("");
            ToastUtils.show(R.string.str_please_enter_correct_user_id);
            return;
        }
        SearchUserAo ao = new SearchUserAo();
        ao.displayId = displayId;
        ao.userId = UserInfoUtils2.getUserIdString();
        TamiApi.searchUser(ao, new RetrofitCallback<SearchUserBean>() {
            @Override
            public void onSuccess(SearchUserBean searchUserBean) {
                // A null body counts as no match and shows the empty view with its image.
                if (searchUserBean != null) {
                    emptyView.setVisibility(View.GONE);
                    resultList.setVisibility(View.VISIBLE);
                    results.clear();
                    results.add(searchUserBean);
                    adapter.setNewData(results);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    resultList.setVisibility(View.GONE);
                    emptyView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                            R.drawable.live_no_popular_room, 0, 0);
                }
            }
        });
    }

    @Override
    public void show() {
        // Returns early while already visible, so registration and sizing happen once per showing.
        if (isShowing()) {
            return;
        }
        try {
            super.show();
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            Window window = getWindow();
            if (null != window) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                layoutParams.dimAmount = 0f;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                // Replaces the wrap-content height set in initView with 80% of the screen, so a
                // 2000 px screen gives 1600 px. The background is not dimmed and the soft keyboard
                // does not resize the window.
                int screenHeight = (int) (ScreenUtils.getScreenHeight(context) * 0.80);
                layoutParams.height = screenHeight;
                window.setAttributes(layoutParams);
                window.setGravity(Gravity.BOTTOM);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread for any String posted to EventBus while this dialog is
     * registered; only "dismissPop" triggers a reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dismissDialog(String data) {
        if ("dismissPop".equals(data)) {
            reset();
        }
    }

    /**
     * Each row shows avatar, nickname and ID. Clicks on its send button go to the item-child
     * listener set in initView.
     */
    public static class SearchUserAdapter extends BaseQuickAdapter<SearchUserBean, BaseViewHolder> {
        public SearchUserAdapter(int resId) {
            super(resId);
        }

        @Override
        public void convert(BaseViewHolder helper, SearchUserBean item) {
            ImageLoader.loadCircleUrl(helper.getView(R.id.iv_friends_img), item.headImg);
            ((TextView) helper.getView(R.id.tv_friends_name)).setText(item.nickName);
            ((TextView) helper.getView(R.id.tv_friends_id)).setText(String.format("ID: %d", item.uid));
            helper.addOnClickListener(R.id.tv_send_gift);
        }

        /**
         * Item IDs are simply the row positions.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
