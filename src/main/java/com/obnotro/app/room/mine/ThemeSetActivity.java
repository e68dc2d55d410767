/*
 * Shows a two-column grid of room themes for the current user and lets the user switch to an
 * unlocked one. initData finds the views, builds the list and its adapter, then asks the server
 * for the themes. Both server replies change the same themeList the adapter was built on and then
 * refresh it. A tap on a theme not in use either shows a condition toast (locked) or sends a save
 * request, and the in-use mark moves only after the save succeeds.
 */
package com.obnotro.app.room.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivex.tami.common.base.BaseActivity;
import com.belrivex.tami.common.widget.RadiusImageView;
import com.obnotro.app.room.mine.data.Room_RoomThemeAo;
import com.obnotro.app.room.mine.data.Room_RoomThemeBean;
import com.obnotro.app.room.room.updateinfo.RoomServiceProxy;
import com.obnotro.app.room.widget.TitleBarLayout;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.util.R;
import app.ui.spacing.GridSpacingDecoration;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ThemeSetActivity extends BaseActivity {

    public static final String SELECT_THEME_EXTRA = "select_theme";
    private RecyclerView recyclerView;
    /**
     * Backing list shared with themeAdapter; it is changed in place (clear/addAll, setUsing)
     * rather than replaced, so the adapter keeps drawing the current data.
     */
    private List<Room_RoomThemeBean> themeList = new ArrayList<>();
    private ThemeSetAdapter themeAdapter;
    private TitleBarLayout titleBar;

    /**
     * Opens the screen with no extras; the theme list is fetched from the server each time the
     * screen initializes.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ThemeSetActivity.class);
        context.startActivity(intent);
    }

    /**
     * Fetches the themes for the logged-in user id. A null result leaves the current list as it
     * is, and only onSuccess is overridden here. Must run after initList, because onSuccess calls
     * notifyDataSetChanged on themeAdapter.
     */
    private void loadThemes() {
        Room_RoomThemeAo ao = new Room_RoomThemeAo();
        ao.userId = UserInfoUtils2.getUserIdString();
        RoomServiceProxy.queryRoomThemes(ao, new RetrofitCallback<List<Room_RoomThemeBean>>() {

            @Override
            public void onSuccess(List<Room_RoomThemeBean> data) {
                if (data != null) {
                    themeList.clear();
                    themeList.addAll(data);
                    themeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initList() {
        titleBar.setBackListener(new TitleBarLayout.BackListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration(this));
        themeAdapter = new ThemeSetAdapter(themeList);
        themeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Room_RoomThemeBean item = (Room_RoomThemeBean) adapter.getData().get(position);
                // Three cases: a theme already in use ignores the tap, a locked theme only shows
                // the unlock-condition toast, and an unlocked unused theme is saved through
                // applyTheme.
                if (!item.isUsing()) {
                    if (!item.isUnlock()) {
                        Toast.makeText(ThemeSetActivity.this, getString(R.string.str_theme_condition), Toast.LENGTH_SHORT).show();
                    } else {
                        applyTheme(item);
                    }
                }
            }
        });
        recyclerView.setAdapter(themeAdapter);
    }

    /**
     * Saves the chosen theme id for the current user and shows a loading indicator while the
     * request runs.
     */
    private  void applyTheme(final Room_RoomThemeBean themeDataBean){
        showLoading();
        Room_RoomThemeAo ao = new Room_RoomThemeAo();
        ao.userId = UserInfoUtils2.getUserIdString();
        ao.themeId = themeDataBean.getThemeId();

        RoomServiceProxy.saveRoomTheme(ao, new RetrofitCallback<Object>() {

            @Override
            public void onSuccess(Object data) {
                // Marks as in use only the entry whose int id matches the saved one and clears the
                // flag on all others, e.g. saving id 3 over [1 using, 3, 5] gives [1, 3 using, 5].
                for (Room_RoomThemeBean theme : themeList) {
                    if(theme.getThemeId() == (themeDataBean.getThemeId())){
                        theme.setUsing(true);
                    }else {
                        theme.setUsing(false);
                    }
                }
                themeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                // Shows the server's error message text as it arrives.
                Toast.makeText(ThemeSetActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the loading indicator shown at the start of applyTheme.
                dismissLoading();
            }
        });
    }

    public class ThemeSetAdapter extends BaseQuickAdapter<Room_RoomThemeBean, BaseViewHolder> {
        public ThemeSetAdapter(List<Room_RoomThemeBean> data) {
            super(R.layout.theme_set_item, data);
        }

        @Override
        public void convert(BaseViewHolder helper, Room_RoomThemeBean item) {
            RadiusImageView roomBg = helper.getView(R.id.theme_item_bg);
            TextView isFree = helper.getView(R.id.theme_item_is_free);
            ImageView isCheck = helper.getView(R.id.theme_item_is_check);
            ImageView isLock = helper.getView(R.id.theme_item_is_lock);
            TextView name = helper.getView(R.id.theme_item_name);
            // A checkmark shows only on the theme in use and a lock only on a locked theme. A null
            // name becomes empty text, and the name is opaque white when unlocked and
            // semi-transparent white when locked.
            if (item != null) {
                ImageLoader.loadUrlResized(roomBg, item.getThemeUrl());
                isCheck.setVisibility(item.isUsing() ? View.VISIBLE : View.GONE);
                isLock.setVisibility(item.isUnlock() ? View.GONE : View.VISIBLE);
                name.setText(item.getThemeName() != null ? item.getThemeName() : "");
                name.setTextColor(Color.parseColor(item.isUnlock() ? "#FFFFFF" : "#99FFFFFF"));
            }
        }

    }

    @Override
    public void initData() {
        super.initData();
        // View lookups must come before initList, which uses titleBar and recyclerView, and
        // initList must come before loadThemes so the adapter exists when data arrives.
        titleBar = findViewById(R.id.title_bar_theme);
        recyclerView = findViewById(R.id.rv_theme);
        initList();
        loadThemes();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_theme_set;
    }

}
