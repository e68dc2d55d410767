/*
 * Fills the purchase dialog for a successful gift with a centered gift image on a padded
 * background, the selected option's day count, a success title and a single restyled confirm
 * button. It relies on GiftPurchaseDialog calling fillContent after every button and text view has
 * been looked up, with position and giftMap already set.
 */
package app.gift.dialog;

import androidx.annotation.NonNull;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ui2.R;
import app.util.ImageLoader;
import app.util.ScreenUtils;

import com.obnotro.app.room.gift.Room_GiftMap;

public class GiftSuccessDialog extends GiftPurchaseDialog {
    public GiftSuccessDialog(@NonNull Context context, Room_GiftMap giftMap, int position) {
        super(context, giftMap, position);
    }

    private static void showGiftImage(Context context, FrameLayout frameLayout, Room_GiftMap giftMap) {
        // Clearing the container first keeps a repeated call from stacking a second image.
        frameLayout.removeAllViews();
        ImageView giftImg = new ImageView(context);
        FrameLayout.LayoutParams imgLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        imgLp.gravity = Gravity.CENTER;
        giftImg.setLayoutParams(imgLp);

        ImageLoader.loadUrlResized(giftImg, giftMap.goodsDto.url);
        frameLayout.addView(giftImg);

    }

    @Override
    public void fillContent(FrameLayout contentLayout) {
        contentLayout.setPadding(0, ScreenUtils.dp2px(35), 0, ScreenUtils.dp2px(35));
        contentLayout.setBackgroundResource(R.drawable.ic_product_purchase_base_dialog_bg);
        showGiftImage(context, contentLayout, giftMap);
        if (dayText != null) {
            // position indexes goodsDto.details, and that entry's charm value is followed by the
            // localized str_days text; a charm of 7 shows as 7 followed by that text.
            dayText.setText(giftMap.goodsDto.details.get(position).charm + (getContext().getString(R.string.str_days)));
        }

        if (titleText != null) {
            titleText.setText(this.context.getResources().getString(R.string.str_gift_success));
        }

        if (btnGoCheck != null) {
            // Hides the second button so only the confirm button remains; tapping it still posts
            // "dismissPop" through the base class.
            btnGoCheck.setVisibility(View.GONE);
        }

        if (btnOk != null) {
            btnOk.setBackgroundResource(R.drawable.button_7c40ff_bg_24);
            btnOk.setTextColor(this.context.getResources().getColor(R.color.color_FFFFFF));
            btnOk.setText(this.context.getResources().getString(R.string.str_got_it));
        }
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismiss();
            }
        });
    }
}
