/*
 * Implements the gift service. showGiftView asks the server for the gift list and, on success,
 * opens GiftPopView as a dialog fragment on whatever activity is current at that moment, passing
 * the receiver and the id, from and cname values through. showEffectGift plays a gift by binding
 * it to the given view when that view is a GiftView.
 */
package whh.gift.api;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.belrivex.service.gift.IGiftService;
import com.belrivex.tami.common.bean.GiftAo;
import com.obnotro.app.room.gift.Room_GiftMap;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.List;

import app.activity.ActivityTracker;
import app.gift.GiftModel;
import app.gift.api.GiftApi;
import whh.gift.GiftPopView;
import whh.gift.widget.GiftView;

/**
 * GIFT_SERVICE: opens the gift panel outside the room (private chat, 1-v-1 call) and plays a
 * received gift on a GiftView.
 */
public class GiftServiceImp implements IGiftService {

    /**
     * Loads the gift list, then shows GiftPopView on the current activity for this receiver.
     */
    @Override
    public void showGiftView(final String receiverNickName, final String receiverUserId, final String receiverAppId,
                             final String id, final String from, final String cname) {
        // Only the receiver's ids go into the query; id, from and cname are held for the popup.
        GiftAo giftAo = new GiftAo();
        giftAo.receiverUserId = receiverUserId;
        giftAo.receiverAppId = receiverAppId;
        GiftApi.queryGifts(giftAo, new RetrofitCallback<List<Room_GiftMap>>() {
            @Override
            public void onSuccess(List<Room_GiftMap> maps) {
                // The activity is looked up when the answer arrives, not when the call was made,
                // since the user may have moved to another screen.
                Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                // Returns without showing anything on a null list, an activity that is not a
                // FragmentActivity, or one that is finishing, as a fragment cannot be shown there.
                if (maps == null || !(activity instanceof FragmentActivity) || activity.isFinishing()) {
                    return;
                }
                new GiftPopView(maps, receiverNickName, receiverUserId, receiverAppId, id, from, cname)
                        .show(((FragmentActivity) activity).getSupportFragmentManager(), "GiftPopView");
            }
        });
    }

    @Override
    public void showEffectGift(View toView, GiftModel giftModel) {
        // Any other view, or null, is ignored.
        if (toView instanceof GiftView) {
            ((GiftView) toView).bindGoodsInfo(giftModel);
        }
    }
}
