/*
 * Confirmation dialog for sending a store prop to another user as a gift. The constructor keeps
 * the gift map, the prop details, the receiver and the order type. initViews fills in the receiver
 * and gift details and wires the buttons; the confirm button works only when the gift map has a
 * goods entry, and it calls createOrder. createOrder posts a purchase order for the receiver. On
 * success this dialog closes and a GiftSuccessDialog opens; the error code handled below replaces
 * it with a recharge prompt, and any other error is shown as a toast.
 */
package com.belrivex.tami.tami.store;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivex.tami.common.bean.PropDetailBean;
import com.belrivex.tami.tami.purchase.data.CreateOrderAo;
import com.belrivex.tami.tami.purchase.data.Order;
import com.obnotro.app.room.gift.Room_GiftBean;
import com.obnotro.app.room.gift.Room_GiftMap;
import com.obnotro.app.room.room.data.SearchUserBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.util.ImageLoader;
import app.tami.ui.BaseDialog;
import app.core.base.main.R;
import app.net.purchase.PurchaseApi;
import app.gift.dialog.GiftSuccessDialog;
import app.ui.widget4.HomeDialog;
import app.room.util.RoomNavigator;
import app.user.UserInfoUtils2;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Tami_SendGiftFriendsDialog extends BaseDialog {
    private Room_GiftMap giftMap;
    private SearchUserBean receiverUser;
    private PropDetailBean propDetail;
    /**
     * Passed through unchanged as the orderType of the created order.
     */
    private int orderType;
    public Tami_SendGiftFriendsDialog(@NonNull Context context, Room_GiftMap giftMap, PropDetailBean data, SearchUserBean searchUserBean,int orderType) {
        super(context);
        this.giftMap = giftMap;
        this.receiverUser = searchUserBean;
        this.propDetail = data;
        this.orderType = orderType;
    }

    /**
     * Builds the order from the logged-in user's id, the prop id, the receiver's user and app ids
     * and the stored order type, with payWay fixed at 5, then sends it asynchronously; nothing
     * dismisses the dialog before the callbacks run, so it stays open while the request is
     * pending.
     */
    private void createOrder() {
        CreateOrderAo createOrderAo = new CreateOrderAo();
        createOrderAo.userId = UserInfoUtils2.getRegisterBean(mContext).userInfo.userId;
        createOrderAo.goodsId = propDetail.propId;
        createOrderAo.payWay = 5;
        createOrderAo.orderType = orderType;
        createOrderAo.receiverUserId = receiverUser.userId;
        createOrderAo.receiverAppId = receiverUser.appId;
        PurchaseApi.createOrder(createOrderAo, new RetrofitCallback<Order>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                // not enough coins: offer recharge
                if (errorCode == 3002003) {
                    // Dismissed first so the recharge prompt does not stack on top of this dialog.
                    dismiss();
                    showNotEnoughCoinsDialog();
                } else {
                    Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable e) {
                super.onException(e);
            }

            @Override
            public void onSuccess(Order data) {
                // Closes the confirmation before showing GiftSuccessDialog, which is given the
                // same gift map and 0.
                dismiss();
                new GiftSuccessDialog(mContext, giftMap, 0).show();
            }
        });
    }
    /**
     * Rounds to a whole number, with halves rounded away from zero, and returns it as text; null,
     * NaN and infinite input give "0". Going through String.valueOf uses the short decimal form
     * rather than the exact binary value, so 2.5 gives "3", 12.4 gives "12" and -2.5 gives "-3".
     */
    public static String formatPrice(Double coins) {
        if (coins == null || Double.isInfinite(coins) || Double.isNaN(coins)) {
            return "0";
        }
        return new BigDecimal(String.valueOf(coins)).setScale(0, RoundingMode.HALF_UP).toString();
    }

    @Override
    public void initViews() {
        ImageView iv_friends_img = findViewById(R.id.iv_friends_img);
        TextView tv_friends_name = findViewById(R.id.tv_friends_name);
        TextView tv_friends_id = findViewById(R.id.tv_friends_id);
        ImageLoader.loadCircleUrl(iv_friends_img,receiverUser.headImg);
        tv_friends_name.setText(receiverUser.nickName);
        // uid is formatted with %d, so it has to hold an integral value.
        tv_friends_id.setText(String.format("ID: %d", receiverUser.uid));

        ImageView iv_gift_img = findViewById(R.id.iv_gift_img);
        TextView tv_gift_name = findViewById(R.id.tv_gift_name);
        TextView tv_gift_time = findViewById(R.id.tv_gift_time);
        TextView tv_gift_price = findViewById(R.id.tv_gift_price);
        Room_GiftBean gift = giftMap.goodsDto;
        // Without a gift the gift image and name stay blank; cancel is still wired below, confirm
        // only with a gift.
        if (gift != null) {
            ImageLoader.loadUrlResized(iv_gift_img,gift.url);
            tv_gift_name.setText(gift.title);
        }
        // The price goes through formatPrice, so a null price shows "0".
        tv_gift_price.setText(formatPrice(propDetail.price));
        // The charm value is printed directly in front of the localized days suffix, for example 7
        // followed by the str_days text.
        tv_gift_time.setText(propDetail.charm + mContext.getString(R.string.str_days));


        findViewById(R.id.tv_send_friends_cancel).setOnClickListener(v -> {
            dismiss();
        });

        if (gift != null) {
            findViewById(R.id.tv_send_friends_sure).setOnClickListener((v) -> {
                createOrder();
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_send_gift_friends;
    }

    public void showNotEnoughCoinsDialog() {
        // The prompt is shown only when a context exists and, if that context is an Activity, the
        // Activity is not finishing, so no dialog is attached to a window that is going away.
        if (mContext != null && (!(mContext instanceof Activity) || !((Activity) mContext).isFinishing())) {
            HomeDialog dialog = new HomeDialog(mContext);
            dialog.setLogo(R.drawable.live_dialog_sweat_emoji);
            dialog.setDescriptionRes(R.string.str_not_enough_coins_want_to_recharge);
            dialog.setStartButton(R.string.str_recharge, new HomeDialog.OnStartClickListener() {
                @Override
                public void onClick() {
                    // Closes the prompt before opening the purchase screen from the dialog's
                    // context.
                    dialog.dismiss();
                    //recharge
                    RoomNavigator.openPurchase((Activity) mContext);
                }
            });
            dialog.setEndButton(R.string.str_cancel, new HomeDialog.OnEndClickListener() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
