/*
 * Bottom dialog that loads duration options, shows them in a three-column grid and hands the
 * chosen CalTimeBean to a CalSelectListener when start is tapped. onCreate sets the layout and
 * wires the views, and that step also starts the network load. The success callback installs a new
 * adapter and preselects the first option, and the adapter's select callback then replaces
 * selectedTime. The close icon overlays a rules view instead of dismissing. setSelectListener must
 * be called before start is tapped, because the click handler calls the listener without a null
 * check.
 */
package com.app.activitylib.calculate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activitylib.bean.CalTimeBean;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.activity.core.R;
import app.activity.api.GameRequests;
import app.activity.core.calculate.CalSelectListener;
import app.activity.core.calculate.adapter.CalModeAdapter;

import java.util.ArrayList;
import java.util.List;

public class CalculateTimePop extends Dialog {
    private Context context;
    private ImageView closeView;
    private RecyclerView modeRecycler;
    private TextView startView;

    /**
     * This stays null until the load succeeds; while it is null, tapping start does nothing.
     */
    private CalTimeBean selectedTime;
    private CalSelectListener selectListener;
    private CalModeAdapter adapter;


    public void setSelectListener(CalSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public CalculateTimePop(Context context) {
        super(context, R.style.bottom_dialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_calculate_time);
        initViews();
    }

    private void loadTimeModes(){
        GameRequests.queryCalculatorConfig(new RetrofitCallback<List<CalTimeBean>>() {

            @Override
            public void onError(int code,String msg) {
                super.onError(code, msg);
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(List<CalTimeBean> data) {
                // With null data the grid stays empty and selectedTime stays null, so the start
                // button stays inert.
                if (data == null) {
                    return;
                }
                List<CalTimeBean> calModeBeanList = new ArrayList<>();
                for (int i=0;i<data.size();i++){
                    CalTimeBean bean = data.get(i);
                    // Only the seconds are copied from each server item, and mode is forced to 1.
                    // Because the list grows in order, add(i, ...) acts as an append.
                    calModeBeanList.add(i,new CalTimeBean(bean.getSeconds(), 1));
                }
                // Appends a final mode-0 entry with Integer.MAX_VALUE seconds. For example, server
                // items of 60 and 300 give [60/1, 300/1, MAX_VALUE/0].
                calModeBeanList.add(new CalTimeBean(Integer.MAX_VALUE, 0));

                // The appended entry means the list has at least one item, so get(0) cannot throw.
                // The first option is selected by default.
                selectedTime = calModeBeanList.get(0);
                adapter = new CalModeAdapter(context, calModeBeanList);
                modeRecycler.setAdapter(adapter);
                adapter.setOnModeSelectListener(new CalModeAdapter.OnModeSelectListener() {
                    @Override
                    public void onSelect(CalTimeBean calModeBean) {
                        selectedTime = calModeBean;
                    }
                });

            }
        });
    }

    private void initViews() {
        closeView = findViewById(R.id.calculate_mode_close);
        modeRecycler = findViewById(R.id.calculate_mode_rv);
        startView = findViewById(R.id.calculate_mode_start);

        // Despite the view's name, tapping it shows the rules overlay instead of closing the
        // dialog.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LayoutInflater inflater = LayoutInflater.from(CalculateTimePop.this.context);

                View rulesView = inflater.inflate(R.layout.dialog_calculate_rule, null);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                // addContentView places the rules view over the existing content. Each tap
                // inflates and adds another copy.
                CalculateTimePop.this.addContentView(rulesView, params);

                ImageView closeRules = rulesView.findViewById(R.id.iv_rules_pop);
                closeRules.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The view is detached from its parent only while it is still attached, so
                        // a second tap on the icon does nothing.
                        if (rulesView.getParent() != null) {
                            ((ViewGroup) rulesView.getParent()).removeView(rulesView);
                        }
                    }
                });
            }
        });
        startView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTime == null) {
                    return;
                }
                // The dialog is dismissed before the listener receives the selection.
                CalculateTimePop.this.dismiss();
                selectListener.onSelect(selectedTime);
            }
        });

        // The layout manager is set before the load starts, so the adapter installed later has a
        // grid to lay out in.
        modeRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        loadTimeModes();


    }

    @Override
    public void show() {
        // A repeated call while the dialog is visible is ignored.
        if (isShowing()){
            return;
        }
        try {
            super.show();
            Window window = this.getWindow();
            if (window != null) {
                // The window is made full width with content height and no background dim, and it
                // is pinned to the bottom of the screen.
                WindowManager.LayoutParams params = window.getAttributes();
                params.dimAmount = 0f;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
                window.setGravity(Gravity.BOTTOM);
            }
        }catch (Exception e){
            // Any failure while showing is printed rather than rethrown, so the caller never sees
            // it.
            e.printStackTrace();
        }
    }
}
