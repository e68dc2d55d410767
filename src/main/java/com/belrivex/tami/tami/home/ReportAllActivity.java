/*
 * Report screen with four fixed reasons in a two-column grid, where only one can be selected at a
 * time, plus a text field and a submit button. Submit needs both a selected reason and non-blank
 * text. It then shows a toast, appends the non-empty vsId and userId to JSON string lists kept in
 * SpUtils, finishes, posts ReprotEvent, and calls removeById(vsId) on the IRongIMService found
 * through ServiceLocator.
 */
package com.belrivex.tami.tami.home;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.rongim.IRongIMService;
import com.belrivex.tami.common.base.BaseActivity;
import com.belrivex.tami.tami.home.data.ReportBean;

import app.prefs.PrefKeys;
import app.util.ScreenUtils;
import app.tami.ui.SpacingItemDecoration;
import app.ui2.R;
import app.service.ServiceLocator;
import app.base.AppContext;
import app.common.SpUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ReportAllActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_reportall;

    }

    @Override
    public void initData() {
        super.initData();
        // Either extra may be absent; each one is recorded only when it is non-empty.
        String vsId = getIntent().getStringExtra("vsId");
        String userId = getIntent().getStringExtra("userId");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter and the submit handler share these bean objects, so the isSelect flags set
        // by row clicks are what submit checks.
        List<ReportBean> dataList = new ArrayList<>();
        dataList.add(new ReportBean(getString(R.string.str_porn), false));
        dataList.add(new ReportBean(getString(R.string.str_violence), false));
        dataList.add(new ReportBean(getString(R.string.str_harassment),false));
        dataList.add(new ReportBean(getString(R.string.str_illegal), false));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new ReportItemAdapter(dataList));
        // Adds 6dp of spacing on every side of each grid cell.
        int dp6 = ScreenUtils.dp2px(AppContext.getContext(), 6);
        recyclerView.addItemDecoration(new SpacingItemDecoration(dp6, dp6, dp6, dp6));
        EditText editText = findViewById(R.id.editText);
        TextView submit = findViewById(R.id.tv_submit);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Alpha only dims or lights the button, which stays clickable either way; submit
                // checks the text again itself after trimming.
                if (s.toString().length() > 0) {
                    submit.setAlpha(1);
                } else {
                    submit.setAlpha(0.5f);
                }
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either missing input makes submit return silently, with no message shown.
                boolean isHasSelectReport = false;
                for (ReportBean reportBean : dataList) {
                    if (reportBean.isSelect) {
                        isHasSelectReport = true;
                        break;
                    }
                }
                if (!isHasSelectReport) {
                    return;
                }
                if (editText.getText().toString().trim().length() <= 0) {
                    return;
                }
                ToastUtils.show(getString(R.string.str_reported_success));
                // The pref holds a JSON array of strings. An empty pref, or one that parses to
                // null, is replaced by a one-element list. Otherwise the id is appended without a
                // duplicate check, so stored ["a"] plus vsId "b" becomes ["a","b"].
                if (!TextUtils.isEmpty(vsId)) {
                    String reportList = SpUtils.getString(AppContext.getContext(), PrefKeys.reportVsIdList, "");
                    List<String> report = new ArrayList<>();
                    if (TextUtils.isEmpty(reportList)) {
                        report.add(vsId);
                        SpUtils.putString(AppContext.getContext(), PrefKeys.reportVsIdList, new Gson().toJson(report));
                    } else {
                        List<String> list = new Gson().fromJson(reportList, new TypeToken<List<String>>() {
                        }.getType());
                        if (list == null) {
                            report.add(vsId);
                            SpUtils.putString(AppContext.getContext(), PrefKeys.reportVsIdList, new Gson().toJson(report));
                        } else {
                            list.add(vsId);
                            SpUtils.putString(AppContext.getContext(), PrefKeys.reportVsIdList, new Gson().toJson(list));
                        }
                    }
                }
                // Same append logic as above for userId, stored under its own key.
                if (!TextUtils.isEmpty(userId)) {
                    String reportList = SpUtils.getString(AppContext.getContext(), PrefKeys.reportUserIdList, "");
                    List<String> report = new ArrayList<>();
                    if (TextUtils.isEmpty(reportList)) {
                        report.add(userId);
                        SpUtils.putString(AppContext.getContext(), PrefKeys.reportUserIdList, new Gson().toJson(report));
                    } else {
                        List<String> list = new Gson().fromJson(reportList, new TypeToken<List<String>>() {
                        }.getType());
                        if (list == null) {
                            report.add(userId);
                            SpUtils.putString(AppContext.getContext(), PrefKeys.reportUserIdList, new Gson().toJson(report));
                        } else {
                            list.add(userId);
                            SpUtils.putString(AppContext.getContext(), PrefKeys.reportUserIdList, new Gson().toJson(list));
                        }
                    }
                }
                // The event and the removeById call still run after finish(), because finish only
                // schedules the close.
                finish();
                EventBusBaseData eventBusBaseData = new EventBusBaseData();
                eventBusBaseData.KEY = EventBusBaseData.ReprotEvent;
                EventBus.getDefault().post(eventBusBaseData);
                ServiceLocator.getService(IRongIMService.class).removeById(vsId);
            }
        });
    }

    public class ReportItemAdapter extends BaseQuickAdapter<ReportBean, BaseViewHolder> {

        /**
         * Wraps the activity's dataList, so getData() in the click handler walks the same beans
         * that submit checks.
         */
        public ReportItemAdapter(List<ReportBean> data) {
            super(R.layout.item_report, data);
        }

        @Override
        public void convert(BaseViewHolder helper, ReportBean item) {
            TextView tv_content = helper.getView(R.id.tv_content);
            tv_content.setText(item.reportContent);
            // Selected and unselected rows differ in both text color and rounded background.
            if (item.isSelect){
                tv_content.setTextColor(AppContext.getContext().getResources().getColor(R.color.color_7D41FF));
                tv_content.setBackgroundResource(R.drawable.shape_16r_7d41ff);
            }else {
                tv_content.setBackgroundResource(R.drawable.shape_16r_f1f4f8);
                tv_content.setTextColor(AppContext.getContext().getResources().getColor(R.color.color_151b22));
            }
            tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every flag before setting this one keeps at most one reason
                    // selected. notifyDataSetChanged rebinds all rows so the old selection is
                    // redrawn as unselected.
                    for (ReportBean reportBean : getData()) {
                        reportBean.isSelect = false;

                    }
                    item.isSelect = true;
                    notifyDataSetChanged();
                }
            });
        }
    }
}
