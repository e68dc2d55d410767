/*
 * Fills a horizontal row with up to maxIcons badge icons of iconSize each, followed by a text with
 * the badge count, and opens the badge wall through IBadgeService on a tap. Subclasses override
 * only maxIcons and iconSize. Each call to setBadgeInfo rebuilds the row from scratch.
 */
package daldelor.badge.call.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obnotro.service.badge.IBadgeService;

import app.service.ServiceLocator;
import app.util.ImageLoader;
import app.util.ScreenUtils;

import java.util.List;

/**
 * A row of the user's first badges and the badge count. A tap opens the user's badge wall.
 * Hidden while the user has no badge.
 */
public class BadgeMemberInfoLayout extends LinearLayout {

    public BadgeMemberInfoLayout(Context context) {
        this(context, null);
    }

    public BadgeMemberInfoLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * How many badge icons fit in the row.
     */
    protected int maxIcons() {
        return 3;
    }

    /**
     * Width and height of each icon in pixels, converted from 20 dp for the screen.
     */
    protected int iconSize() {
        return ScreenUtils.dp2px(20);
    }

    public void setBadgeInfo(int badgeCount, List<BadgeListBean> badges, final String appId, final String userId) {
        removeAllViews();
        // Needs both a positive count and a non-empty list; a count of 5 with an empty list still
        // hides the row.
        if (badgeCount <= 0 || badges == null || badges.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // Stops at the shorter of the list and maxIcons: with 7 badges and the default of 3, three
        // icons appear, while the count text still shows badgeCount, for example 7.
        for (int i = 0; i < badges.size() && i < maxIcons(); i++) {
            ImageView icon = new ImageView(getContext());
            LayoutParams params = new LayoutParams(iconSize(), iconSize());
            params.setMarginEnd(ScreenUtils.dp2px(4));
            addView(icon, params);
            // An icon with an empty URL still gets its empty slot in the row; only the image load
            // is skipped.
            if (!TextUtils.isEmpty(badges.get(i).icon)) {
                ImageLoader.loadUrl(icon, badges.get(i).icon);
            }
        }
        TextView countView = new TextView(getContext());
        countView.setText(String.valueOf(badgeCount));
        addView(countView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceLocator.getService(IBadgeService.class).openBadgeActivity(getContext(), userId, appId);
            }
        });
    }
}
