/*
 * Presents a full-width award dialog with the prize image, count and value, and touching outside
 * does not close it. Tapping the get button dismisses the dialog and enters the award's room
 * through RoomManager. On the first such tap, the award is also posted as a sticky EventBus event.
 * The show_lucky_guide preference is then set to false, and since it is persisted, later taps,
 * even in later app runs, skip that step.
 */
package app.dialog2;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnotro.app.room.home.data.LuckyAwardBean;
import com.obnotro.app.room.home.data.LuckyRoomInfo;
import com.obnotro.app.room.room.RoomManager;

import app.room.util.R;
import app.util.ImageLoader;
import app.base.AppContext;
import app.util.ScreenUtils;
import app.common.ClickUtils;
import app.common.SpUtils;

import app.tami.ui.BaseDialog;

import org.jetbrains.annotations.NotNull;

public class LuckyAwardDialog extends BaseDialog {
    private LuckyRoomInfo roomInfo;
    private LuckyAwardBean award;

    public LuckyAwardDialog(@NonNull @NotNull Context context, LuckyAwardBean award, LuckyRoomInfo roomInfo) {
        super(context);
        this.award = award;
        this.roomInfo = roomInfo;
    }

    @Override
    public int getWidth() {
        return ScreenUtils.getScreenWidth(mContext);
    }

    @Override
    public void initViews() {
        setCanceledOnTouchOutside(false);
        ImageView giftCover = findViewById(R.id.gift_cover);
        TextView giftNumber = findViewById(R.id.gift_number);
        TextView giftValue = findViewById(R.id.gift_value);
        TextView giftGet = findViewById(R.id.gift_get);

        ImageLoader.loadUrl(giftCover, award.goodsUrl);
        // The count is shown as "x" plus goodsNum, so 3 becomes "x3"; the value is turned into
        // text by string concatenation.
        giftNumber.setText(("x" + award.goodsNum));
        giftValue.setText(("" + award.goodsValue));
        giftGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps return here, so one burst of taps cannot start two room
                // entries.
                if (ClickUtils.isFastClick()) return;
                dismiss();
                // mContext is cast to Activity, so the dialog must be built with an Activity
                // context. A needPassword of exactly 1 means a password is required; any other
                // value means none.
                RoomManager.getInstance().enterRoomWithUser((Activity) mContext, "",
                        roomInfo.roomId, roomInfo.streamType, roomInfo
                                .needPassword == 1 ? true : false);

                // The award is handed to the room once, to show the lucky guide
                if (SpUtils.getBoolean(AppContext.getContext(), "show_lucky_guide", true)) {
                    // A sticky post keeps the award available to a subscriber that registers after
                    // this point.
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(award);
                    SpUtils.putBoolean(AppContext.getContext(), "show_lucky_guide", false);
                }
            }


        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_lucky_layout;
    }
}
