/*
 * Screen that asks the user to pick an app language from four rows and sends the choice to the
 * server as a profile update. afterInject binds the rows, or, when the device locale is Arabic,
 * hides the picker and saves "ar" at once. Otherwise a tap runs onClick, then selectLanguage to
 * restyle the rows, then saveLanguage. saveLanguage copies the stored profile into an edit request
 * carrying the new lang; on success it stores the language locally, posts an app event and
 * relaunches HomeActivity in a fresh task. The screen finishes on error and in onFinish, and back
 * presses are ignored.
 */
package com.belrivex.tami.tami.home;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dynamicload.framework.util.ContextUtils;
import app.common.SpUtils;
import com.belrivex.tami.common.analytics.Analytics;
import com.belrivex.tami.common.base.BaseActivity;
import app.prefs.PrefKeys;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.user.UserManager;
import com.belrivex.tami.common.util.LanguageUtils;
import com.belrivex.tami.tami.R;
import com.belrivex.tami.tami.event.AppEvent;
import com.belrivex.tami.tami.mine.data.UserEditAo;
import app.service.api.TamiUserApi;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class LanguageSelectActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Default "hi" is kept until a row is tapped. Analytics and applyLanguage read the saveLanguage
     * argument, not this field.
     */
    private String language = "hi";
    /**
     * onClick compares these row views with the tapped view to map a tap to positions 1 to 4.
     */
    private RelativeLayout languageItem1;
    private RelativeLayout languageItem2;
    private RelativeLayout languageItem3;
    private RelativeLayout languageItem4;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_language;
    }

    @Override
    protected void afterInject() {
        super.afterInject();
        try {
            languageItem1 = findViewById(R.id.rl_language_1);
            languageItem2 = findViewById(R.id.rl_language_2);
            languageItem3 = findViewById(R.id.rl_language_3);
            languageItem4 = findViewById(R.id.rl_language_4);

            String systemLanguage;
            // getLocales exists only from API 24 and its first entry is the primary locale; older
            // versions expose only the single locale field.
            if (Build.VERSION.SDK_INT >= 24)
                systemLanguage = ContextUtils.getContext().getResources().getConfiguration().getLocales().get(0).getLanguage();
            else
                systemLanguage = ContextUtils.getContext().getResources().getConfiguration().locale.getLanguage();

            // Arabic system locale skips the picker and applies "ar" directly
            if (TextUtils.equals(systemLanguage, "ar")) {
                findViewById(R.id.parent).setVisibility(View.GONE);
                saveLanguage("ar");
                return;
            }

            languageItem1.setOnClickListener(this);
            languageItem2.setOnClickListener(this);
            languageItem3.setOnClickListener(this);
            languageItem4.setOnClickListener(this);

        } catch (Exception e) {
            // Any failure during setup, such as a missing view, is reported to analytics with its
            // message, and the screen closes instead of staying half wired.
            HashMap<String, String> exMap = new HashMap<>();
            exMap.put("error", e.getMessage());
            Analytics.getInstance().onEvent("Tami_languageSelectActivity_Error", exMap);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // These are separate ifs rather than else-if, but a view equals at most one row, so at
        // most one selectLanguage call runs per tap.
        if (v.equals(languageItem1))
            selectLanguage(1);
        if (v.equals(languageItem2))
            selectLanguage(2);
        if (v.equals(languageItem3))
            selectLanguage(3);
        if (v.equals(languageItem4))
            selectLanguage(4);
    }

    private void selectLanguage(int position) {
        // Resetting all four rows first leaves exactly one row with the selected colour, check
        // mark and background.
        resetLanguageViews();
        // Positions map 1 to hi, 2 to ta, 3 to te and 4 to ma; another value would leave language
        // as it was and still save it.
        switch (position) {
            case 1:
                TextView tvLanguage1 = findViewById(R.id.tv_language1);
                tvLanguage1.setTextColor(getResources().getColor(R.color.color_7C06E6));
                findViewById(R.id.iv_language_selected_1).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_language_1).setBackground(getResources().getDrawable(R.drawable.tami_language_selected_bg));
                language = "hi";
                break;
            case 2:
                TextView tvLanguage2 = findViewById(R.id.tv_language2);
                tvLanguage2.setTextColor(getResources().getColor(R.color.color_7C06E6));
                findViewById(R.id.iv_language_selected_2).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_language_2).setBackground(getResources().getDrawable(R.drawable.tami_language_selected_bg));
                language = "ta";
                break;
            case 3:
                TextView tvLanguage3 = findViewById(R.id.tv_language3);
                tvLanguage3.setTextColor(getResources().getColor(R.color.color_7C06E6));
                findViewById(R.id.iv_language_selected_3).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_language_3).setBackground(getResources().getDrawable(R.drawable.tami_language_selected_bg));
                language = "te";
                break;
            case 4:
                TextView tvLanguage4 = findViewById(R.id.tv_language4);
                tvLanguage4.setTextColor(getResources().getColor(R.color.color_7C06E6));
                findViewById(R.id.iv_language_selected_4).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_language_4).setBackground(getResources().getDrawable(R.drawable.tami_language_selected_bg));
                language = "ma";
                break;
        }

        // Each tap saves at once; there is no separate confirm step.
        saveLanguage(language);
    }

    private void resetLanguageViews() {
        TextView tvLanguage1 = findViewById(R.id.tv_language1);
        TextView tvLanguage2 = findViewById(R.id.tv_language2);
        TextView tvLanguage3 = findViewById(R.id.tv_language3);
        TextView tvLanguage4 = findViewById(R.id.tv_language4);

        tvLanguage1.setTextColor(getResources().getColor(R.color.color_222222));
        findViewById(R.id.iv_language_selected_1).setVisibility(View.GONE);
        findViewById(R.id.rl_language_1).setBackground(getResources().getDrawable(R.drawable.tami_language_select_bg));

        tvLanguage2.setTextColor(getResources().getColor(R.color.color_222222));
        findViewById(R.id.iv_language_selected_2).setVisibility(View.GONE);
        findViewById(R.id.rl_language_2).setBackground(getResources().getDrawable(R.drawable.tami_language_select_bg));

        tvLanguage3.setTextColor(getResources().getColor(R.color.color_222222));
        findViewById(R.id.iv_language_selected_3).setVisibility(View.GONE);
        findViewById(R.id.rl_language_3).setBackground(getResources().getDrawable(R.drawable.tami_language_select_bg));

        tvLanguage4.setTextColor(getResources().getColor(R.color.color_222222));
        findViewById(R.id.iv_language_selected_4).setVisibility(View.GONE);
        findViewById(R.id.rl_language_4).setBackground(getResources().getDrawable(R.drawable.tami_language_select_bg));
    }

    private void saveLanguage(String language) {
        RegisterBean registerBean = UserManager.getRegisterBean(mContext);
        UserInfoBean userInfo = registerBean.userInfo;
        // Profile fields are copied from the locally stored user, so the update resends them
        // unchanged and only lang differs.
        UserEditAo editAo = new UserEditAo();
        editAo.headImg = userInfo.headImg;
        editAo.nickname = userInfo.nickname;
        editAo.sex = userInfo.sex;
        editAo.birthday = userInfo.birthday;
        editAo.userId = userInfo.userId;
        editAo.extendInfo = userInfo.extendInfo;
        editAo.lang = language;

        HashMap<String, String> map = new HashMap<>();
        map.put("type", language);
        // Logged before the request is sent, so the event counts attempts, including ones that
        // later fail.
        Analytics.getInstance().onEvent("Tami_language_click", map);

        TamiUserApi.updateUser(editAo, new RetrofitCallback<Object>() {

            @Override
            public void onSuccess(Object object) {
                // The bean is re-read and saved with the new lang only after the server accepts
                // the update, so a failed request leaves the stored language unchanged.
                RegisterBean registerBean = UserManager.getRegisterBean(ContextUtils.getContext());
                registerBean.userInfo.lang = language;
                UserManager.saveRegisterBean(ContextUtils.getContext(), registerBean);
                EventBus.getDefault().post(AppEvent.create(0));
                setResult(RESULT_OK);
                Intent intent = new Intent(mContext, HomeActivity.class);
                // NEW_TASK together with CLEAR_TASK drops the existing back stack, so HomeActivity
                // starts as the root of a new task; applyLanguage receives this intent with the
                // chosen language.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                LanguageUtils.applyLanguage(mContext, language, intent);
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                // On failure the screen closes without storing the language, and a network error
                // toast is shown through mContext.
                finish();
                Toast.makeText(mContext, R.string.str_network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The screen also closes here after the request completes.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set on every resume, before any language is saved, so it records that the
        // page was shown, not that a choice was made.
        SpUtils.putBoolean(ContextUtils.getContext(), PrefKeys.KEY_LANGUAGE_PAGE_SHOWN, true);
    }

    @Override
    public void onBackPressed() {

    }
}
