/*
 * Lets the user report another user by choosing one of four checkable reasons and adding an
 * optional description, then sending both user ids, a numeric type and the text through
 * ReportUserApi. initData reads the two ids from the launching intent, wires the views, preselects
 * the first option with type 2 and then attaches the listeners. The checked option and the type
 * field stay in step only because every option handler sets both. On success the screen toasts,
 * hides the keyboard and finishes; on error it toasts the server message and stays open.
 */
package com.obnotro.app.room.room.report;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.tami.common.base.BaseActivity;
import com.obnotro.app.room.room.data.Ao.ReportUserAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.util.R;
import app.room.report.ReportUserApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportActivity extends BaseActivity implements View.OnClickListener {

    private InputMethodManager inputMethodManager;
    private List<CheckedTextView> optionViews = new ArrayList<>();
    private CheckedTextView option1View;
    private CheckedTextView option2View;
    private CheckedTextView option3View;
    private CheckedTextView option4View;
    public EditText contentEditText;
    private TextView lengthLimitView;
    private TextView submitView;
    /**
     * Both ids come from the intent extras "userId" and "reportUserId" and are sent unchanged;
     * they stay null when the intent is missing or lacks them.
     */
    private String userId, reportUserId;
    private int type;//举报类型


    @Override
    public int getLayoutId() {
        return R.layout.a_activity_report;
    }

    @Override
    public void initData() {
        super.initData();
        if (getIntent() != null) {
            userId = getIntent().getStringExtra("userId");
            reportUserId = getIntent().getStringExtra("reportUserId");
        }
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        findViewById(R.id.iv_back).setOnClickListener(this);
        contentEditText = findViewById(R.id.et_report_content);
        lengthLimitView = findViewById(R.id.tv_length_limit);
        submitView = findViewById(R.id.tv_submit);
        option1View = findViewById(R.id.ctv_1);
        option2View = findViewById(R.id.ctv_2);
        option3View = findViewById(R.id.ctv_3);
        option4View = findViewById(R.id.ctv_4);

        // The order of this list defines the indexes checkOption works with: option1 is index 0
        // through option4 at index 3.
        optionViews.add(option1View);
        optionViews.add(option2View);
        optionViews.add(option3View);
        optionViews.add(option4View);

        // The default must match option1's click handler below (index 0, type 2), or the first
        // submit would send a type that doesn't match the checked box.
        checkOption(0);
        type = 2;
        setupListeners();
    }

    /**
     * 监听事件
     */
    private void setupListeners() {

        // Option index and type don't follow the same order: option1 sends 2, option2 sends 1,
        // option3 sends 4 and option4 sends 3.
        option1View.setOnClickListener(view -> {
            checkOption(0);
            type = 2;
        });

        option2View.setOnClickListener(view -> {
            checkOption(1);
            type = 1;
        });
        option3View.setOnClickListener(view -> {
            checkOption(2);
            type = 4;
        });
        option4View.setOnClickListener(view -> {
            checkOption(3);
            type = 3;
        });
        contentEditText.addTextChangedListener(createTextWatcher());
        submitView.setOnClickListener(view -> {
            sendReport();
        });
    }

    private TextWatcher createTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = contentEditText.getText().toString();
                // The counter shows the current length over a fixed 120, for example 37 characters
                // give "37/120".
                lengthLimitView.setText(str.length() + "/120");

                // Only a length of exactly 120 turns the counter red; every other length,
                // including any above 120, uses the grey color.
                if (str.length() == 120) {
                    lengthLimitView.setTextColor(getResources().getColor(R.color.color_ff0000));
                } else {
                    lengthLimitView.setTextColor(getResources().getColor(R.color.color_95949C));
                }
            }
        };
    }

    /**
     * 发送举报信息
     */
    private void sendReport() {
        ReportUserAo ao = new ReportUserAo();
        ao.userId = userId;
        ao.reportUserId = reportUserId;
        ao.type = type;
        // The description is sent as typed, so an empty box sends an empty string; nothing is
        // validated before the request.
        ao.description = contentEditText.getText().toString();
        ReportUserApi.reportUser(ao, new RetrofitCallback<Map>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                Toast.makeText(ReportActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Map map) {
                ToastUtils.show(R.string.str_report_successfully);
                hideSoftKeyboard();
                finish();
            }
        });
    }

    /**
     * 选中
     */
    private void checkOption(int select) {
        // Gives the options radio-button behaviour: exactly the selected index is checked, and an
        // index outside 0 to 3 would leave all four unchecked.
        for (int i = 0; i < optionViews.size(); i++) {
            if (select == i) {
                optionViews.get(i).setChecked(true);
            } else {
                optionViews.get(i).setChecked(false);
            }
        }
    }

    private void hideSoftKeyboard() {
        // 先检查软键盘是否开启，若开启则先关闭软键盘
        if (inputMethodManager.isActive()) {
            // Focus goes to the edit text first so that its window token names the window whose
            // keyboard is hidden.
            contentEditText.requestFocus();
            inputMethodManager.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The keyboard is hidden before finishing, the same order the successful submit uses.
        if (R.id.iv_back == id) {
            hideSoftKeyboard();
            finish();
        }
    }
}
