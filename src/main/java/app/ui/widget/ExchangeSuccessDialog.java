/*
 * Shows a bottom-anchored, full-width confirmation sheet with a coin amount passed at
 * construction. The constructor stores the amount and then builds the whole view at once, so the
 * dialog is ready before show(). The confirm area and the back icon both just dismiss it.
 */
package app.ui.widget;

import androidx.annotation.NonNull;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.base.AppContext;
import app.room.util.R;
import app.util.ScreenUtils;

public class ExchangeSuccessDialog extends Dialog {

    public View contentView;

    private int coin;


    public ExchangeSuccessDialog(@NonNull Context context, int coin) {
        super(context);
        // Must be assigned before initView, which writes it into the coin text.
        this.coin = coin;
        initView();
    }

    private void closeDialog() {
        dismiss();
    }

    private void initView() {
        contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_exchange_success, null, false);
        setContentView(contentView);
        Window window = getWindow();
        // A transparent window background leaves only the inflated layout visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ScreenUtils.scaleSize(AppContext.getContext(), 304);
        // Zero dim keeps whatever lies behind the sheet at full brightness.
        layoutParams.dimAmount = 0f;
        window.setAttributes(layoutParams);


        TextView tvCoin = findViewById(R.id.tv_coin);
        tvCoin.setText(String.valueOf(coin));

        findViewById(R.id.cl_confirm).setOnClickListener(v -> closeDialog());
        findViewById(R.id.iv_back).setOnClickListener(v -> closeDialog());

    }
}
