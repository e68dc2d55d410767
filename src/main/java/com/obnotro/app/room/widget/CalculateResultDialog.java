/*
 * Bottom dialog listing users ranked by gift points. onCreate binds the list, caps its height at
 * five rows, wires the close button and schedules dismiss 5 seconds later. show pins the window to
 * the bottom at full width and half the screen height, with no dim. Each row shows a 1-based rank,
 * points, nickname and a round avatar, and the first-place marker appears only on the top row.
 */
package com.obnotro.app.room.widget;

import androidx.annotation.NonNull;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivex.tami.message.pojo.UserPoints;

import app.room.util.R;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.util.ThreadUtils;

import java.util.List;

public class CalculateResultDialog extends Dialog {
    private Context context;
    private RecyclerView resultRecyclerView;
    private ImageView closeButton;
    private CalculateResultAdapter resultAdapter;
    private List<UserPoints> userPoints;
    private static final int DISMISS_DELAY_MS = 5000;

    public CalculateResultDialog(@NonNull Context context, List<UserPoints> userPoints) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        this.userPoints = userPoints;
    }

    /**
     * With limitNumb or fewer entries, the list wraps its content. With more, the height is fixed
     * so the list scrolls. For limitNumb 5 and itemHeight 40, seven entries give 5 × 40 dp + 20 dp
     * = 220 dp, converted to pixels. userPoints must be non-null and resultAdapter already set.
     */
    public void adjustListHeight(final int limitNumb, int itemHeight, RecyclerView mListview) {
        ViewGroup.LayoutParams layoutParams = mListview.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (userPoints.size() <= limitNumb) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = ScreenUtils.dp2px(context, itemHeight) * limitNumb + ScreenUtils.dp2px(context, 20);
        }

        mListview.setLayoutParams(layoutParams);
        resultAdapter.notifyDataSetChanged();
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_calculate_result_layout);
        closeButton = findViewById(R.id.iv_close_results);
        resultRecyclerView = findViewById(R.id.rv_calculator_results);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context);
        resultRecyclerView.setLayoutManager(layoutManager);
        resultAdapter = new CalculateResultAdapter(userPoints);
        resultRecyclerView.setAdapter(resultAdapter);
        // Caps the visible list at five 40 dp rows.
        adjustListHeight(5, 40, resultRecyclerView);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // onCreate runs on the first show of an instance, so the 5000 ms auto-dismiss is scheduled
        // once per dialog object, not on each show.
        ThreadUtils.postDelayed(this::dismiss, DISMISS_DELAY_MS);
    }

    @Override
    public void show() {
        if (this.isShowing()) {
            return;
        }
        try {
            super.show();
            Window window = this.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.dimAmount = 0f;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // The window takes half the screen height, truncated: 2340 px gives 1170.
                lp.height = (int) (this.getContext().getResources().getDisplayMetrics().heightPixels * 0.5);
                window.setAttributes(lp);
                window.setGravity(Gravity.BOTTOM);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public class CalculateResultAdapter extends BaseQuickAdapter<UserPoints, BaseViewHolder> {
        public CalculateResultAdapter(List<UserPoints> data) {
            super(R.layout.calculate_result_item_layout, data);
        }

        @Override
        public void convert(BaseViewHolder helper, UserPoints item) {
            // The layout position drives the rank: row 0 shows the first-place marker and the text
            // "1", and the third row shows "3".
            int position = helper.getLayoutPosition();
            helper.setText(R.id.tv_points, item.giftPoints + "");
            helper.setText(R.id.tv_result_item_name, item.nickname != null ? item.nickname : "");
            helper.getView(R.id.iv_result_first).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            helper.setText(R.id.tv_result_no, (position + 1) + "");

            ImageLoader.loadThumbnailCircle(((ImageView) helper.getView(R.id.result_item_avatar)), item.headImg);
        }

    }
}
