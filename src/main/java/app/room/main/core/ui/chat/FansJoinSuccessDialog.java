/*
 * Builds a dialog that sits at the bottom of the screen. The constructor inflates the layout,
 * fills in the avatar, name and gift image, formats the counts and prices into text, and wires up
 * the call button. show then stretches the window to full width and pins it to the bottom, so
 * these window settings take effect only once the dialog is shown.
 */
package app.room.main.core.ui.chat;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belrivex.tami.common.user.UserInfoBean;
import com.obnotro.app.room.gift.Room_GiftBean;

import app.room.util.R;
import app.ui.callbacks.ClickCallback;
import app.util.ImageLoader;

/**
 * Shown after the fan gift has made the user a fan: the anchor, the fan gift sent, the fan level
 * reached and the call price, with a call button that runs the caller's listener.
 */
public class FansJoinSuccessDialog extends Dialog {

    /**
     * anchor and fansGift are read without a null check, so both must be non-null. The four ints
     * are formatted into text; for example, fansGiftNum 3 shows as "x3".
     */
    public FansJoinSuccessDialog(@NonNull Context context, UserInfoBean anchor, Room_GiftBean fansGift, final ClickCallback callListener,
                                 int feePrice, int linkMinMinutes, int fansGiftNum, int linkFansLevel) {
        super(context, R.style.bottom_dialog);
        setContentView(R.layout.dialog_fans_join_success);
        ImageLoader.loadCircleUrl((ImageView) findViewById(R.id.iv_head_pic), anchor.headImg);
        ((TextView) findViewById(R.id.tv_name)).setText(anchor.nickname);
        ImageLoader.loadUrlResized((ImageView) findViewById(R.id.iv_fans_gift), fansGift.url);
        ((TextView) findViewById(R.id.tv_fans_gift_num)).setText("x" + fansGiftNum);
        ((TextView) findViewById(R.id.tv_fans_level)).setText(context.getString(R.string.str_enter_fan_level, String.valueOf(linkFansLevel)));
        ((TextView) findViewById(R.id.tv_price)).setText(context.getString(R.string.str_min_d, String.valueOf(feePrice)));
        ((TextView) findViewById(R.id.tv_min_minutes)).setText(context.getString(R.string.str_call_this_at_least, String.valueOf(linkMinMinutes)));
        findViewById(R.id.tv_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callListener is allowed; the click then only closes the dialog.
                if (callListener != null) {
                    callListener.onClick();
                }
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // The window attributes are changed after super.show, so they apply to the window the
        // dialog is now showing in.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attrs.gravity = Gravity.BOTTOM;
        window.setAttributes(attrs);
    }
}
