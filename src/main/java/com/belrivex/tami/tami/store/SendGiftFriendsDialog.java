/*
 * Shows a confirmation dialog for sending a store item as a gift to another user. It fills the
 * friend and gift views from the three objects given to the constructor. Confirming calls
 * submitOrder, which posts a create-order request for the current user. A success replaces this
 * dialog with a GiftSuccessDialog, one error code replaces it with a recharge prompt, and other
 * errors are shown as a toast. initView dereferences targetUser, giftMap and prop, so all three
 * must be non-null.
 */
package com.belrivex.tami.tami.store;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.room.util.RoomNavigator;
import app.state.UserInfoStore;

import app.util.ImageLoader;
import app.tami.ui.BaseDialog;
import app.core.modules.main.R;
import app.core.modules.main.data.remote.AccountApi;
import app.core.modules.main.store.GiftSuccessDialog;
import app.dialog2.ConfirmDialog;

import com.belrivex.tami.common.bean.PropDetailBean;
import com.belrivex.tami.tami.purchase.data.CreateOrderAo;
import com.belrivex.tami.tami.purchase.data.Order;
import com.obnotro.app.room.gift.Room_GiftBean;
import com.obnotro.app.room.gift.Room_GiftMap;
import com.obnotro.app.room.room.data.SearchUserBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.math.BigDecimal;

public class SendGiftFriendsDialog extends BaseDialog {

    private PropDetailBean prop;
    private SearchUserBean targetUser;
    private Room_GiftMap giftMap;
    /**
     * Passed through unchanged as the order's orderType; its meaning comes from the caller.
     */
    private int orderType;

    public SendGiftFriendsDialog(@NonNull Context context, Room_GiftMap targetItem, PropDetailBean targetPropItem, SearchUserBean targetFriend, int type) {
        super(context);
        giftMap = targetItem;
        targetUser = targetFriend;
        prop = targetPropItem;
        orderType = type;
    }

    private void submitOrder() {
        CreateOrderAo vo = new CreateOrderAo();
        // The sender is the logged-in user, read from the stored registration data; the receiver's
        // user id and app id come from the selected friend.
        vo.userId = UserInfoStore.loadRegisterBean(context).userInfo.userId;
        vo.goodsId = prop.propId;

        vo.payWay = 5;
        vo.orderType = orderType;
        vo.receiverUserId = targetUser.userId;
        vo.receiverAppId = targetUser.appId;

        // Each outcome closes this dialog differently: success and the recharge error both dismiss
        // it before opening the next dialog, while other errors keep it open so the user can retry
        // or cancel.
        AccountApi.createOrder(vo, new RetrofitCallback<Order>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // not enough coins: offer a recharge instead
                if (code == 3002003) {
                    dismiss();
                    showRechargeDialog();
                } else {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable e) {
                super.onException(e);
            }

            @Override
            public void onSuccess(Order data) {
                dismiss();
                // This dialog is dismissed first, so only the success dialog, built from the gift
                // map rather than the prop, stays on screen.
                new GiftSuccessDialog(context, giftMap, 0).show();
            }
        });
    }

    /**
     * Rounds a price to a whole number using half-up rounding, so 12.5 gives "13" and 12.49 gives
     * "12"; null, NaN and infinite values give "0". Going through String.valueOf makes BigDecimal
     * round the short decimal form of the double rather than its exact binary expansion.
     */
    public static String formatPrice(Double price) {
        if (price == null || price.isInfinite() || price.isNaN()) {
            return "0";
        } else {
            return new BigDecimal(String.valueOf(price)).setScale(0, BigDecimal.ROUND_HALF_UP).toString();
        }
    }

    @Override
    public void initView() {
        ImageView ivFriendImg = (ImageView) findViewById(R.id.iv_friends_img);
        TextView tvFriendName = (TextView) findViewById(R.id.tv_friends_name);
        TextView tvFriendId = (TextView) findViewById(R.id.tv_friends_id);
        // The friend row is filled before the goodsDto check below, so it shows even when the gift
        // views stay blank.
        ImageLoader.loadUrl(ivFriendImg, targetUser.headImg);
        tvFriendName.setText(targetUser.nickName);
        tvFriendId.setText(String.format("ID: %d", targetUser.uid));

        ImageView image = (ImageView) findViewById(R.id.iv_gift_img);
        TextView tvTitle = (TextView) findViewById(R.id.tv_gift_name);
        TextView tvValidTime = (TextView) findViewById(R.id.tv_gift_time);
        TextView price = (TextView) findViewById(R.id.tv_gift_price);

        View cancelBtn = findViewById(R.id.tv_send_friends_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Room_GiftBean targetItem = giftMap.goodsDto;
        // With no goodsDto the gift views stay blank, and only cancel gets a click listener.
        if (targetItem == null) {
            return;
        }
        ImageLoader.loadThumbnail(image, targetItem.url);
        tvTitle.setText(targetItem.title);
        // The price and the days text come from the prop, while the image and title come from the
        // gift's goodsDto.
        price.setText(formatPrice((double) prop.price));
        tvValidTime.setText(prop.charm + context.getString(R.string.str_days));

        View submitBtn = findViewById(R.id.tv_send_friends_sure);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_send_gift_friends;
    }


    /**
     * The prompt is skipped entirely when the context is null or is an Activity that is finishing.
     */
    public void showRechargeDialog() {
        if (context != null
                && !(context instanceof Activity
                && ((Activity) context).isFinishing()
                )) {
            final ConfirmDialog dialog = new ConfirmDialog(this.context);
            dialog.setIcon(R.drawable.live_dialog_sweat_emoji);
            dialog.setMessage(R.string.str_not_enough_coins_want_to_recharge);
            dialog.setPositiveButton(R.string.str_recharge
                    , new ConfirmDialog.OnPositiveClickListener() {
                        @Override
                        public void onClick() {
                            dialog.dismiss();
                            // The recharge button closes the prompt and then opens the purchase
                            // screen from the hosting Activity.
                            RoomNavigator.openPurchase((Activity) context);
                        }

                    });
            dialog.setNegativeButton(R.string.str_cancel
                    , new ConfirmDialog.OnNegativeClickListener() {
                        @Override
                        public void onClick() {
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        }
    }
}
