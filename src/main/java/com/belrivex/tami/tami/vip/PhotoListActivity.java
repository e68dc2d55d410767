/*
 * Shows a two-column grid of pictures and videos taken from the launching Intent's "secrets" list,
 * under the Intent's "title". Tapping a cell opens ActivityMgr.startSecretPicturePager with the
 * whole list, the tapped position and anchor extras read again from the Intent. It then logs one
 * analytics event, chosen by whether the title matches R.string.str_secrets and, in that case, by
 * whether the item is a video. Cells are square and locked items load blurred. The shared
 * LoadingDialog2 is hidden on pause and on destroy.
 */
package com.belrivex.tami.tami.vip;

import androidx.annotation.NonNull;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivex.tami.common.base.BaseActivity;
import com.belrivex.tami.common.user.TamiSecretPicBean;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.tami.ActivityMgr;

import app.analytics.events.UserBehaviorTracker;
import app.tami.ui.LoadingDialog2;
import app.util.ImageLoader;
import app.main.core.resources.R;
import app.base.AppContext;
import app.common.ClickUtils;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description: 描述<私密照片>
 * <p>
 */


public class PhotoListActivity extends BaseActivity implements View.OnClickListener{


    private ImageView backView;
    private RecyclerView recyclerView;



    @Override
    public int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    public void initData() {

        String title = getIntent().getStringExtra("title");
        String from = getIntent().getStringExtra("from");
        ArrayList<TamiSecretPicBean> secrets  = (ArrayList<TamiSecretPicBean>)getIntent().getSerializableExtra("secrets");
        recyclerView=findViewById(R.id.recyclerView);
        backView=findViewById(R.id.iv_back);
        TextView tv_center=findViewById(R.id.tv_center);
        // The layout's save button is hidden on this screen.
        findViewById(R.id.tv_save).setVisibility(View.GONE);
        // Appending "" turns a missing title into the text "null" rather than passing null.
        tv_center.setText(title+"");
        backView.setOnClickListener(this);




        // Two spans per row, so adapter position parity decides the column.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(context,2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Even positions sit in the left column with 16dp outer and 4dp inner margins, and
                // odd positions mirror that. Two cells therefore leave an 8dp gap between them and
                // 16dp at each screen edge. A view with no adapter position (-1) has -1 % 2 == -1,
                // so it falls to the odd branch.
                if (position % 2 == 0) {
                    outRect.right = ScreenUtils.dp2px(context, 4f);
                    outRect.left = ScreenUtils.dp2px(context, 16f);
                } else {
                    outRect.left = ScreenUtils.dp2px(context, 4f);
                    outRect.right = ScreenUtils.dp2px(context, 16f);
                }
                // Every cell gets 8dp above it, including the first row.
                outRect.top = ScreenUtils.dp2px(context, 8f);
            }

            // Draws nothing beyond the default; only the offsets above are customised.
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        // The adapter's data is the same list later passed to the pager, so the positions match.
        PhotoAdapter photoAdapter = new PhotoAdapter(R.layout.daldelor_imageview,secrets);
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Extras are read from the Intent on each tap. Only "from" and "secrets" are
                // captured once in initData.
                String anchorId=getIntent().getStringExtra("anchorAppId");
                String anchorUserId=getIntent().getStringExtra("anchorUserId");
                String userCategory = getIntent().getStringExtra("user_category");
                String anchorName = getIntent().getStringExtra("anchorname");
                String titleName = getIntent().getStringExtra("title");
                String vsId = getIntent().getStringExtra("vsId");
                ActivityMgr.startSecretPicturePager(activity, null, secrets, position, titleName, anchorId, anchorUserId, userCategory, anchorName,from ,vsId );
                // Compares the title with the localized string, so the secrets events fire only
                // when the screen was opened with exactly that text as its title.
                if(AppContext.getContext().getResources().getString(R.string.str_secrets).equals(titleName)) {
                    HashMap<String, String> mTrackerProperties = new HashMap<>();
                    mTrackerProperties.put("user_category", userCategory);
                    mTrackerProperties.put("anchorid", anchorUserId);
                    mTrackerProperties.put("anchorname", anchorName);
                    mTrackerProperties.put("from", from);
                    // The video flag of the tapped item picks between the video and photo event
                    // names.
                    if (photoAdapter.getData().get(position).isVideo()) {
                        UserBehaviorTracker.getInstance().trackEvent(context, "Tami_home_anchor_secrets_video_click", mTrackerProperties);
                    } else {
                        UserBehaviorTracker.getInstance().trackEvent(context, "Tami_home_anchor_secrets_photo_click", mTrackerProperties);
                    }
                } else {

                    // Any other title logs the album event, which, unlike the secrets events,
                    // carries no "from" property.
                    HashMap<String, String> mTrackerProperties = new HashMap<>();
                    mTrackerProperties.put("user_category", userCategory);
                    mTrackerProperties.put("anchorid", anchorUserId);
                    mTrackerProperties.put("anchorname", anchorName);
                    UserBehaviorTracker.getInstance().trackEvent(context, "Tami_home_anchor_album_photo_click", mTrackerProperties);

                }

            }



        });
        recyclerView.setAdapter(photoAdapter);




    }





    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before the back check.
        if (ClickUtils.isFastClick()) return;
        if (v.equals(backView)) {
            finish();
        }

    }

    @Override
    public void onDestroy() {
        // The dialog is a shared instance, so it is hidden here before the activity goes away.
        LoadingDialog2.getInstance(context).hide();
        super.onDestroy();
    }


    @Override
    public void onPause() {
        // Also hidden whenever the screen leaves the foreground, not only on destroy.
        LoadingDialog2.getInstance(context).hide();
        super.onPause();
    }

    /**
     * An inner class, so each adapter holds a reference to this activity.
     */
    public class PhotoAdapter extends BaseQuickAdapter<TamiSecretPicBean, BaseViewHolder> {

        public PhotoAdapter(int layoutResId, List<TamiSecretPicBean> data) {
            super(layoutResId, data);
        }


        @Override
        public void convert(BaseViewHolder helper, TamiSecretPicBean item) {
            CamdyImageView imageView = helper.getView(R.id.imageView);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Cell side = (screen width − 40dp) / 2, where 40dp is the 16 + 4 + 4 + 16 offsets
            // across a row. For example, a 360px-wide screen at density 1 gives (360 − 40) / 2 =
            // 160px squares.
            layoutParams.height = layoutParams.width = (ScreenUtils.getScreenWidth(AppContext.getContext()) - ScreenUtils.dp2px(AppContext.getContext(), (16f + 24f))) / 2;
            imageView.setLayoutParams(layoutParams);
            // Unlocked items load the real image. Locked items load the same url blurred.
            if (item.isUnlock()) {
                ImageLoader.loadWebpUrl(imageView, item.url);
            } else {
                ImageLoader.loadBlurredImage(item.url, imageView);
            }
            // The play icon marks videos and is removed from layout for pictures.
            helper.getView(R.id.iv_play).setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
        }

    }

}
