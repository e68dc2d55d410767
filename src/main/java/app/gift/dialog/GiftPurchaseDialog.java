/*
 * Shows a bottom-anchored, full-width result dialog for a purchased gift, with a title, a day
 * count, two buttons and a center area filled by subclasses. The constructor stores the context,
 * the gift and the selected position, then runs initView. initView looks up the public views,
 * applies the level badge, registers this class as click listener for both buttons and calls
 * fillContent last, so subclasses can restyle views that are already found. Button clicks close
 * the dialog and may post a String event on the default EventBus for subscribers elsewhere to
 * react to.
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

import org.greenrobot.eventbus.EventBus;

public abstract class GiftPurchaseDialog extends Dialog implements View.OnClickListener {


    public Context context;
    public TextView titleText;

    public TextView dayText;

    public TextView btnOk;
    public TextView btnGoCheck;

    public Room_GiftMap giftMap;
    /**
     * Selected option index; GiftSuccessDialog uses it to pick one entry of goodsDto.details.
     */
    public int position;

    public GiftPurchaseDialog(@NonNull Context context, Room_GiftMap giftMap, int position) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.giftMap = giftMap;
        this.position = position;
        initView();
    }

    public void initView() {
        View contentView = View.inflate(getContext(), R.layout.purchase_success_layout, null);
        setContentView(contentView);
        titleText = contentView.findViewById(R.id.tv_purchase_title);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);


        FrameLayout contentLayout = findViewById(R.id.purchase_success_content_layout);

        btnOk = findViewById(R.id.tv_ok);

        btnGoCheck = findViewById(R.id.tv_go_check);
        dayText = findViewById(R.id.tv_day);

        SVGAImageView levelSvg = findViewById(R.id.svga_level);
        ImageView levelImg = findViewById(R.id.iv_level);


        StoreLevelViewsKt.applyGiftLevel(levelSvg, levelImg, giftMap);

        btnOk.setOnClickListener(this);
        btnGoCheck.setOnClickListener(this);

        fillContent(contentLayout);
    }

    /**
     * 填充中间内容
     */
    public abstract void fillContent(FrameLayout contentLayout);


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id: tv_ok posts "dismissPop", tv_go_check posts
        // "goCheckMine", and iv_close only dismisses. Any other id does nothing.
        int i = v.getId();
        if (i == R.id.tv_ok) {
            dismiss();
            EventBus.getDefault().post("dismissPop");
        } else if (i == R.id.iv_close) {
            dismiss();
            return;
        } else if (i == R.id.tv_go_check) {
            dismiss();
            EventBus.getDefault().post("goCheckMine");
            return;
        }

    }
}
