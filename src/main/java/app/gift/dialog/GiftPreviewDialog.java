/*
 * Builds a bottom-anchored, full-width preview dialog for one Room_GiftMap and leaves its middle
 * area to subclasses. The constructor stores the context and gift, then runs initView. initView
 * inflates the base layout, sizes the window, applies the gift's level badge, calls the abstract
 * fillContent with the center FrameLayout, and finally writes goodsDto.title into the price label.
 * Because fillContent runs inside the superclass constructor, subclass fields with their own
 * initializers are not yet set when it executes.
 */
package app.gift.dialog;

import androidx.annotation.NonNull;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui2.R;

import com.opensource.svgaplayer.SVGAImageView;
import com.obnotro.app.room.gift.Room_GiftMap;

public abstract class GiftPreviewDialog extends Dialog {
    public Context context;


    public View contentView;
    private TextView priceText;

    public Room_GiftMap giftMap;

    public GiftPreviewDialog(@NonNull Context context, Room_GiftMap giftMap) {
        super(context, R.style.ActionSheetDialogStyle);
        // giftMap and context are assigned before initView so that fillContent can already read
        // them.
        this.giftMap = giftMap;
        this.context = context;
        initView();
    }

    public abstract String getDialogTitle();

    public void initView() {
        contentView = View.inflate(getContext(), R.layout.purchase_preview_base, null);
        setContentView(contentView);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        // Removes the decor view's padding so the content can span the whole window width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        FrameLayout contentLayout = findViewById(R.id.preview_content_layout);

        SVGAImageView levelSvg = findViewById(R.id.svga_level);
        ImageView levelImg = findViewById(R.id.iv_level);


        StoreLevelViewsKt.applyGiftLevel(levelSvg, levelImg, giftMap);

        fillContent(contentLayout);

        priceText = findViewById(R.id.tv_diwali);

        String price = String.valueOf(giftMap.goodsDto.title);
        priceText.setText(price);
        // Tapping anywhere in the center content area closes the preview.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 填充中间内容
     */
    public abstract void fillContent(FrameLayout contentLayout);


}
