/*
 * Store tab for avatar frames: binds frame items into list cells and, for the selected item, opens
 * a purchase dialog when extendType is 8 or a preview dialog otherwise. Both paths go through
 * helpers that open no dialog without a context or with a finishing Activity. Every dialog renders
 * one sample through addFramesContent: a 120dp frame view showing the registered user's avatar and
 * sex inside the item's frame effect. A completed purchase opens FramesSuccessDialog, which adds
 * the chosen duration.
 */
package com.belrivex.tami.tami.store;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.widget.UserAvatarFrameView;
import com.obnotro.app.room.gift.Room_GiftMap;

import app.base.AppContext;
import app.main.modules.store.R;
import app.gift.dialog.GiftPreviewDialog;
import app.gift.dialog.GiftPurchaseDialog;
import app.gift.dialog.StoreLevelViewsKt;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.util.ScreenUtils;

import java.util.List;

public class Tami_StoreFramesFragment extends Tami_StoreBaseFragment {

  /**
   * Presets the arguments: store flag true, category 2 and the frame title.
   */
  public static Fragment newInstance() {
    Fragment f = new Tami_StoreFramesFragment();

    Bundle args = new Bundle();
    args.putBoolean("store_is_store", true);
    args.putInt("store_category", 2);
    args.putString("store_title",
        AppContext.getContext().getString(R.string.str_frame));
    f.setArguments(args);

    return f;
  }

  @Override public int getStoreItemId() {
    return R.layout.tami_product_item;
  }

  /**
   * Keeps the last item flagged selected, and returns when none is.
   */
  @Override public void buyItem(BaseQuickAdapter mStoreAdapter) {
    List<Room_GiftMap> data = mStoreAdapter.getData();

    Room_GiftMap giftMap = null;
    for (Room_GiftMap i : data) {
      if (i.isSelected) {
        giftMap = i;
      }
    }

    if (null == giftMap) {
      return;
    }

    int extendType = giftMap.goodsDto.extendType;

    if (extendType == 8) {
      showPurchaseDialog(giftMap);
    } else {
      showPreviewDialog(giftMap);
    }
  }

  private void showPreviewDialog(Room_GiftMap giftMap) {
    if (null == mContext) {
      return;
    }

    if (mContext instanceof Activity) {
      Activity activity = (Activity) mContext;
      if (activity.isFinishing()) return;
    }
    FramesPreviewDialog dialog = new FramesPreviewDialog(mContext, giftMap);
    dialog.show();
  }

  @Override public void setItemData(BaseViewHolder helper, Object item) {
    if (item instanceof Room_GiftMap) {
      Room_GiftMap data = (Room_GiftMap) item;

      ImageView mImageGift = helper.getView(R.id.iv_pic);
      TextView mTextName = helper.getView(R.id.tv_name);
      TextView mTextCost = helper.getView(R.id.tv_price);
      ImageView iv_coins = helper.getView(R.id.iv_coins);
      StoreLevelViewsKt.applyGiftLevel(helper.getView(R.id.svga_level),
          helper.getView(R.id.iv_level), data);

      ImageLoader.loadUrlWithPlaceholder(mImageGift, data.goodsDto.url,
          R.drawable.icon_store_item_default);
      mTextName.setText(String.valueOf(data.goodsDto.title));

      helper.getView(R.id.rl_body)
          .setSelected(data.getStoreGiftLevel() == 4);
      // extendType 8 items show a diamond price, or the free string when the price is 0. All
      // others show the event-limited label and icon.
      if (data.goodsDto.extendType != 8) {
        mTextCost.setTextSize(12);
        mTextCost.setTextColor(
            ContextCompat.getColor(AppContext.getContext(), R.color.color_bdbdbd));
        mTextCost.setText(R.string.str_event_limited);
        iv_coins.setImageResource(R.drawable.ic_event_limit);
      } else {
        iv_coins.setImageResource(R.drawable.icon_diamond_32);
        mTextCost.setTextColor(Color.parseColor("#FFF9B121"));
        mTextCost.setTextSize(16);
        int diamond = data.goodsDto.price;
        if (diamond == 0) {
          mTextCost.setText(mContext.getString(R.string.str_free));
        } else {
          mTextCost.setText(String.valueOf(diamond));
        }
      }
    }
  }

  /**
   * Old views are removed only when the item has a frame effect.
   */
  private static void addFramesContent(Context context,
      FrameLayout successFrame, Room_GiftMap giftMap) {
    if (giftMap != null && !TextUtils.isEmpty(giftMap.goodsDto.effect)) {
      successFrame.removeAllViews();
    }

    UserAvatarFrameView frameView = new UserAvatarFrameView(context);

    FrameLayout.LayoutParams lp =
        new FrameLayout.LayoutParams(ScreenUtils.dp2px(120),
            ScreenUtils.dp2px(120));
    // The avatar size matches the 120dp view, so the picture fills the frame's box.
    frameView.setAvatarSize(ScreenUtils.dp2px(120));
    frameView.setLayoutParams(lp);
    // Setting gravity after setLayoutParams still takes effect, because the view holds this same
    // params object when it is added next.
    lp.gravity = Gravity.CENTER;
    successFrame.addView(frameView);

    // With a null item, the frame view stays empty. Otherwise the avatar comes from the registered
    // user's stored info and the frame from the item's effect string.
    if (giftMap != null) {
      UserInfoBean bean = UserInfoUtils2.getRegisterBean(context).userInfo;

      frameView.setUserAvatar(bean.headImg, bean.sex);
      frameView.setUserFrame(giftMap.goodsDto.effect);
    }
  }

  /**
   * Same guard as showPreviewDialog: a missing context or a finishing Activity means no dialog.
   */
  public void showPurchaseDialog(Room_GiftMap giftMap) {
    if (null == mContext) {
      return;
    }

    if (mContext instanceof Activity) {
      Activity activity = (Activity) mContext;
      if (activity.isFinishing()) return;
    }
    FramesPurchaseDialog dialog =
        new FramesPurchaseDialog(mContext, giftMap);
    dialog.show();
  }

  public static class FramesPurchaseDialog
      extends Tami_PurchaseBaseDialog {
    public FramesPurchaseDialog(@NonNull Context context,
        Room_GiftMap giftMap) {
      super(context, giftMap, 7);
    }

    /**
     * Draws into the dialog's preview_small_content container after making it visible, not into
     * the layout passed in.
     */
    @Override public void attachContent(FrameLayout contentLayout) {
      FrameLayout layout =
          contentView.findViewById(R.id.preview_small_content);
      layout.setVisibility(View.VISIBLE);
      addFramesContent(context, layout, giftMap);
    }

    @Override public void onOrderSuccess(Context context,
        Room_GiftMap giftMap, int selectPosition) {
      // Carries the option position chosen in the purchase dialog into the success dialog.
      FramesSuccessDialog succeedDialog = new FramesSuccessDialog(this.context, giftMap,
          selectPosition);
      succeedDialog.show();
    }
  }

  public static class FramesSuccessDialog extends GiftPurchaseDialog {
    public FramesSuccessDialog(Context mContext, Room_GiftMap giftMap,
        int position) {
      super(mContext, giftMap, position);
    }

    /**
     * Shows the frame, then fills dayText when present. For example, a chosen entry with charm 15
     * gives "x15 " followed by the days string.
     */
    @Override public void fillContent(FrameLayout successFrame) {
      addFramesContent(context, successFrame, giftMap);
      if (dayText != null) {
        dayText.setText("x" + giftMap.goodsDto.details.get(position).charm + " "
            + getContext().getString(R.string.str_days));
      }
    }
  }

  public static class FramesPreviewDialog extends GiftPreviewDialog {
    public FramesPreviewDialog(Context context, Room_GiftMap giftMap) {
      super(context, giftMap);
    }

    @Override public void fillContent(FrameLayout contentLayout) {
      // Reassigns the parameter to the dialog's preview_small_content, so the sample lands there
      // whatever layout is passed in.
      contentLayout =
          contentView.findViewById(R.id.preview_small_content);
      contentLayout.setVisibility(View.VISIBLE);
      addFramesContent(context, contentLayout, giftMap);
    }

    @Override public String getDialogTitle() {
      return context.getString(R.string.str_frame);
    }
  }
}
