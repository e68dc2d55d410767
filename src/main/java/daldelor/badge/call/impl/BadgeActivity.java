/*
 * Shows one user's badges as a three-column grid, each badge's icon above its name.
 * Companion.start puts the target user and app ids into the intent. initData builds the grid and
 * its adapter, then sends BadgeApi a BadgeAo carrying the current user and those ids. On success
 * the returned list replaces the contents of badges and the adapter redraws. The adapter reads
 * that same list, so the grid stays empty until the answer arrives.
 */
package daldelor.badge.call.impl;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrivex.tami.common.base.BaseActivity;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.ui2.R;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import remote.app.api.client.badge.BadgeApi;

/**
 * 勋章墙: the badges of one user in one app, three to a row.
 */
public class BadgeActivity extends BaseActivity {
    /**
     * A single shared instance, so callers can write BadgeActivity.Companion.start(...).
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * The extra keys must match the ones initData reads; null ids are passed on as they are.
         */
        public void start(Context context, String targetUserId, String targetAppId) {
            Intent intent = new Intent(context, BadgeActivity.class);
            intent.putExtra("targetUserId", targetUserId);
            intent.putExtra("targetAppId", targetAppId);
            context.startActivity(intent);
        }
    }

    /**
     * Shared with the adapter as its data; only the query callback changes it, by clearing and
     * refilling it.
     */
    private final List<BadgeListBean> badges = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_badge_wall;
    }

    @Override
    public void initData() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView list = findViewById(R.id.rv_badges);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each cell is built in code as a vertical column, with a 64 dp image as child 0
                // and a name text as child 1; onBindViewHolder depends on that child order.
                LinearLayout item = new LinearLayout(parent.getContext());
                item.setOrientation(LinearLayout.VERTICAL);
                item.setGravity(Gravity.CENTER_HORIZONTAL);
                item.setPadding(0, ScreenUtils.dp2px(12), 0, ScreenUtils.dp2px(12));
                int size = ScreenUtils.dp2px(64);
                item.addView(new ImageView(parent.getContext()), new LinearLayout.LayoutParams(size, size));
                item.addView(new TextView(parent.getContext()));
                // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                LinearLayout item = (LinearLayout) holder.itemView;
                BadgeListBean badge = badges.get(position);
                ImageLoader.loadUrl((ImageView) item.getChildAt(0), badge.icon);
                ((TextView) item.getChildAt(1)).setText(badge.name);
            }

            @Override
            public int getItemCount() {
                return badges.size();
            }
        };
        list.setAdapter(adapter);

        BadgeAo ao = new BadgeAo();
        ao.setUserId(UserInfoUtils2.getUserIdString());
        ao.setTargetUserId(getIntent().getStringExtra("targetUserId"));
        ao.setTargetAppId(getIntent().getStringExtra("targetAppId"));
        BadgeApi.Companion.queryUserBadgeWall(ao, new RetrofitCallback<UserBadgeWallBean>() {
            @Override
            public void onSuccess(UserBadgeWallBean result) {
                // Returns early on a null answer, a null list or a finishing activity, leaving the
                // grid as it was.
                if (result == null || result.getBadges() == null || isFinishing()) {
                    return;
                }
                // Clears before adding, so the grid shows only the latest answer instead of
                // appending to earlier results.
                badges.clear();
                badges.addAll(result.getBadges());
                adapter.notifyDataSetChanged();
            }
        });
    }
}
