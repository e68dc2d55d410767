package app.gift.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belrivex.tami.common.bean.PropDetailBean;
import com.opensource.svgaplayer.SVGAImageView;

import app.ui2.R;

/**
 * The bottom sheet of an owned store item: its preview, title, expiry and the wear or remove
 * button. Subclasses put the preview in and decide what the button does.
 */
public abstract class WearDialogBase extends Dialog {

    public Context context;
    public PropDetailBean propDetail;
    public TextView tvWear;

    /**
     * The views are set up inside this constructor, so a subclass's attachContent runs before the
     * subclass's own field initializers and constructor body.
     */
    public WearDialogBase(@NonNull Context context, PropDetailBean propDetail) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.propDetail = propDetail;
        initView();
    }

    private void initView() {
        setContentView(R.layout.goods_wear_base);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        FrameLayout previewFrame = findViewById(R.id.purchase_base_content_layout);
        attachContent(previewFrame);
        // A tap on the preview area outside the sheet closes it.
        previewFrame.setOnClickListener(v -> dismiss());
        TextView titleView = findViewById(R.id.tv_diwali);
        titleView.setText(getDialogType() + " · " + propDetail.propTitle);
        TextView timeView = findViewById(R.id.tv_time);
        timeView.setText(propDetail.expireTime);
        StoreLevelViewsKt.applyPropLevel((SVGAImageView) findViewById(R.id.svga_level), (ImageView) findViewById(R.id.iv_level), propDetail);

        tvWear = findViewById(R.id.tv_wear);
        // Status 1 means the item is in use, so the button offers to remove it.
        if (propDetail.status == 1) {
            tvWear.setText(R.string.str_remove);
            tvWear.setBackgroundResource(R.drawable.shape_24r_435568);
        } else {
            tvWear.setText(R.string.str_wear);
            tvWear.setBackgroundResource(R.drawable.button_7c40ff_bg_24);
        }
        tvWear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWearClick(propDetail);
            }
        });
    }

    public abstract void attachContent(FrameLayout previewFrame);

    public abstract void onWearClick(PropDetailBean propDetailBean);

    /** The kind of item, shown before its title. */
    public abstract String getDialogType();
}
