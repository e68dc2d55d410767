/*
 * Presents a language choice as a radio group in a dialog that cannot be left by back press or
 * outside touch. Each change of selection is kept in selectedId and reported as a tracking event
 * carrying the chosen button's label. The confirm button, debounced against rapid taps, hands off
 * to Room_PhoneInfoUtils.checkRouterDomains, and the dialog is dismissed only when that listener's
 * onConfirm runs.
 */
package app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.ui.callback.ConfirmListener;
import app.room.util.R;
import app.analytics.events.UserBehaviorTracker;
import com.obnotro.app.room.login.Room_PhoneInfoUtils;

import app.common.ClickUtils;

import java.util.HashMap;

public class LanguageSelectDialog extends Dialog {

    /**
     * Public and read in onCreate, so a caller can set it before the dialog is first shown to
     * preselect a button.
     */
    public int selectedId = R.id.tv_1;
    public int[] radioIds = {
            R.id.tv_2, R.id.tv_3, R.id.tv_4,
            R.id.tv_6, R.id.tv_7,
    };

    private Context context;

    public LanguageSelectDialog(Context context) {
        super(context, R.style.app_custom_dialog);
        this.context = context;

    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored.
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCanceledOnTouchOutside(false);
        setContentView(R.layout.a_dialog_login_select_language);

        RadioGroup mRadioGroup = findViewById(R.id.radio_group);
        mRadioGroup.check(selectedId);
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            selectedId = checkedId;

            RadioButton radioButton = findViewById(checkedId);
            CharSequence langText = radioButton.getText();

            HashMap<String, String> params = new HashMap<>();
            params.put("from", String.valueOf(langText));
            UserBehaviorTracker.getInstance().trackEvent(context, "daldelor_loginpage_language", params);
        });

        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // Repeated fast taps are dropped so the domain check is not started twice.
            if(ClickUtils.isFastClick()){
                return;
            }

            Room_PhoneInfoUtils.checkRouterDomains(new ConfirmListener() {
                @Override
                public void onConfirm() {
                    dismiss();
                }
            });
        });
    }

}
