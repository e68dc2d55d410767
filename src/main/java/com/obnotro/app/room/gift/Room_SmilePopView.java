/*
 * Bottom dialog offering emoji-style gifts in a horizontal paged grid; tapping one broadcasts it
 * as a room chat message. onCreate sets content and window, then setupRecycler arranges the list
 * into pages of 2 rows by 4 columns, attaches a snap helper and a circle page indicator, and hooks
 * item clicks. A click records an analytics event and calls sendSmileMessage, which posts the
 * message locally, sends a serialized copy to the server, and on success posts a MsgSmileEvent and
 * notifies the SmileSendListener. setGifts can replace the list later.
 */
package com.obnotro.app.room.gift;

import androidx.annotation.NonNull;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.message.pojo.ChatResMessage;
import com.obnotro.app.room.event.MsgSmileEvent;
import com.obnotro.app.room.gift.indicator.BaseRecyclerPageIndicator;
import com.obnotro.app.room.gift.indicator.CircleRecyclerPageIndicator;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.Ao.RoomChatCommentAo;
import com.obnotro.app.room.room.data.MemberBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.util.R;
import app.gift.util.GravitySnapHelper;
import app.gift.util.GridArranger;
import app.gift.util.PageUtils;
import d.g0.a.a.r.dialog.DeepCopyUtil;
import d.g0.a.a.r.dialog.ChatCommentSender;
import app.util.ScreenUtils;
import app.common.ClickUtils;
import app.user.UserInfoUtils2;
import app.analytics.events.UserBehaviorTracker;
import app.util.ImageLoader;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Room_SmilePopView extends Dialog implements View.OnClickListener {

    private RecyclerView recyclerView;
    private SmileAdapter smileAdapter;
    /**
     * The source list as given; the adapter shows pagedGifts, its arranged form, so replacements
     * go through setGifts.
     */
    public List<Room_GiftMap> gifts;
    private static final String PURCHASE_HELP_URL = "https://h5.app.example/web/purchase-help/index.html";

    private Context context;
    public MemberBean member;
    /**
     * Keeps the last pulse animation so cancelAnimation can stop it; null until
     * startPulseAnimation runs.
     */
    private AnimatorSet animatorSet;
    /**
     * Output of paginateGifts and the adapter's data; empty input yields an empty list rather than
     * null.
     */
    private List<Room_GiftMap> pagedGifts;
    private SmileSendListener sendListener;


    public Room_SmilePopView(@NonNull Context context, List<Room_GiftMap> gifts, MemberBean member) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        this.gifts = gifts;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) return;


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_popview_smile);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            // No dimming behind the sheet; width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT,
            // so it spans the bottom of the screen.
            params.dimAmount = 0.0f;
            params.width = -1;
            params.height = -2;
            dialogWindow.setAttributes(params);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }

        // Must follow setContentView, since setupRecycler finds its views by id in that layout.
        setupRecycler();
    }

    private void cancelAnimation() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    /**
     * Rows come first here but GridArranger takes columns first, so paginateGifts(2, 4) builds a
     * 4-column, 2-row arranger.
     */
    private void paginateGifts(int rows, int columns) {
        // Null or empty input gives an empty list without calling the arranger.
        if (gifts == null || gifts.size() <= 0) {
            pagedGifts = new ArrayList<>();
            return;
        }
        pagedGifts = PageUtils.arrange(new GridArranger<Room_GiftMap>(columns, rows), gifts);
    }


    /**
     * Renders a drawable resource at its intrinsic size into a new ARGB_8888 bitmap; a drawable
     * without an intrinsic size reports -1, which createBitmap rejects with an
     * IllegalArgumentException.
     */
    private Bitmap loadDrawableBitmap(int resourceId) {
        Resources res = context.getResources();

        Drawable drawable = res.getDrawable(resourceId);
        Canvas canvas = new Canvas();

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);

        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * Sends the gift title as Emoji_name; String.valueOf turns a null title into the text null,
     * while goodsDto itself must be non-null, which the click handler checks.
     */
    private void trackSmileClick(Room_GiftMap giftMap) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Emoji_name", String.valueOf(giftMap.goodsDto.title));
        UserBehaviorTracker.getInstance().trackEvent(context, "daldelor_mic_emoji", params);
    }

    private void sendSmileMessage(final Room_GiftMap giftMap) {
        // Sender identity comes from the registered user info and the room id from RoomManager's
        // current room.
        final UserInfoBean userInfoBean = UserInfoUtils2.getRegisterBean(getContext()).userInfo;
        RoomAo roomAo = RoomManager.getInstance().getRoomData().getRoomAo();

        RoomChatCommentAo commentAo = new RoomChatCommentAo();
        ChatResMessage msg = new ChatResMessage(1);

        msg.setMsgType(2600);
        msg.setNickName(userInfoBean.nickname);
        msg.setUserName(userInfoBean.nickname);
        msg.setUserId(userInfoBean.userId);
        msg.setAvater(userInfoBean.headImg);
        msg.setAge(userInfoBean.getAge());
        msg.setGenderFlag(userInfoBean.sex);
        msg.setUid(userInfoBean.id);
        msg.setSenderAppId(userInfoBean.appId);
        msg.setSenderUserId(userInfoBean.userId);
        msg.setRoomId(roomAo.roomId);
        msg.setEffect(giftMap.goodsDto.effect);
        msg.setExtendType(giftMap.goodsDto.extendType);
        msg.setStarResource(userInfoBean.getStarResource());

        // Some extendType values carry a random result: 5 gets three digits each from 0 to 8
        // joined, so 3, 0, 7 gives "307"; 6 gets 1 to 6; 10 gets 1 to 3.
        if (giftMap.goodsDto.extendType == 5) {
            Random random = new Random();
            String dice_result = "";
            for (int i = 0; i < 3; i++) {
                int num = random.nextInt(9);
                dice_result += String.valueOf(num);
            }
            msg.setResult(dice_result);
        } else if (giftMap.goodsDto.extendType == 6) {
            Random random1 = new Random();
            msg.setResult(String.valueOf(random1.nextInt(6) + 1));
        } else if (giftMap.goodsDto.extendType == 10) {
            Random random = new Random();
            msg.setResult(String.valueOf(random.nextInt(3) + 1));
        }
        // The original message is posted on EventBus first, so local listeners see it before the
        // server call and whatever its outcome.
        EventBus.getDefault().post(msg);
        // The server receives a deep copy with asy set to 0, leaving the object already posted
        // locally unchanged.
        ChatResMessage deepCopy = DeepCopyUtil.copy(msg);
        deepCopy.asy = 0;
        commentAo.msg = new Gson().toJson(deepCopy);
        commentAo.roomId = roomAo.roomId;
        commentAo.userId = userInfoBean.userId;
        ChatCommentSender cbs = new ChatCommentSender();
        // Only the success path posts MsgSmileEvent and notifies sendListener; the event carries
        // the sender uid and the gift's effect and extendType.
        cbs.sendComment(commentAo, new RetrofitCallback<Map>() {
            @Override
            public void onSuccess(Map map) {
                MsgSmileEvent smileEvent = new MsgSmileEvent();
                smileEvent.setUid(userInfoBean.id);
                smileEvent.setEffect(giftMap.goodsDto.effect);
                smileEvent.setExtendType(giftMap.goodsDto.extendType);
                EventBus.getDefault().post(smileEvent);
                if (sendListener != null) {
                    sendListener.onSmileSent();
                }
            }
        });
        // The dialog closes right after the request is issued, without waiting for the callback.
        dismiss();
    }


    /**
     * Scales the view to 0.8 and back on both axes in each 900 ms cycle, repeating until
     * cancelled; the set's duration applies to both child animators.
     */
    private void startPulseAnimation(View view) {
        animatorSet = new AnimatorSet();

        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.8f, 1.0f);
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.8f, 1.0f);
        xAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        yAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        animatorSet.setDuration(900);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(xAnimator).with(yAnimator);
        animatorSet.start();
    }


    public void setupRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_smile);
        recyclerView.setHasFixedSize(true);

        // A horizontal grid with span 2 gives two rows filled column by column; items are a
        // quarter of the screen wide, so four columns fill a page, e.g. a 1080 px screen gives 270
        // px items.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        int spec = ScreenUtils.getScreenWidth(context) / 4;
        paginateGifts(2, 4);
        smileAdapter = new SmileAdapter(R.layout.a_popview_smile_item, pagedGifts, spec);

        smileAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click reads from the adapter's data, which is pagedGifts; entries without a
                // goodsDto are ignored.
                Room_GiftMap gift = (Room_GiftMap) adapter.getData().get(position);
                if (gift != null && gift.goodsDto != null) {
                    trackSmileClick(gift);
                    sendSmileMessage(gift);
                }
            }
        });
        recyclerView.setAdapter(smileAdapter);

        // The snap helper and indicator both use 4 columns to stay aligned with paginateGifts and
        // the quarter-width items.
        GravitySnapHelper gsgs = new GravitySnapHelper(Gravity.CENTER);
        gsgs.setColumn(4);
        gsgs.attachToRecyclerView(recyclerView);
        gsgs.setSnapEnabled(true);

        BaseRecyclerPageIndicator indicator = (CircleRecyclerPageIndicator) findViewById(R.id.second_page_indicator);
        indicator.setRecyclerView(recyclerView);
        indicator.setPageColumn(4);
    }


    /**
     * The adapter exists only after onCreate; before that the list is just stored and arranged
     * again when setupRecycler runs.
     */
    public void setGifts(List<Room_GiftMap> g) {
        this.gifts = g;
        paginateGifts(2, 4);
        if (smileAdapter != null) {
            smileAdapter.setNewData(pagedGifts);
        }
    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    public void setSmileSendListener(SmileSendListener listener) {
        this.sendListener = listener;
    }

    /**
     * SmileSendListener
     */
    public interface SmileSendListener {
        void onSmileSent();
    }

    public class SmileAdapter extends BaseQuickAdapter<Room_GiftMap, BaseViewHolder> {
        private int itemWidth;

        public SmileAdapter(int layoutResId, List<Room_GiftMap> data, int itemWidth) {
            super(layoutResId, data);
            this.itemWidth = itemWidth;
        }

        @Override
        public void convert(BaseViewHolder helper, Room_GiftMap giftMap) {
            if (giftMap == null) return;
            // Rows are not recycled, and each row's width is forced to the quarter-screen size
            // passed to the adapter.
            helper.setIsRecyclable(false);
            helper.itemView.getLayoutParams().width = this.itemWidth;
            if (giftMap.goodsDto != null) {
                SVGAImageView svgaImageView = helper.getView(R.id.svgaImageView);
                CamdyImageView camdyImageView = helper.getView(R.id.camdyImageView);
                TextView textView = helper.getView(R.id.smile_title);
                // Title and webp image are bound only when goodsDto is present; null entries are
                // skipped entirely.
                textView.setText(giftMap.goodsDto.title);

                ImageLoader.loadWebpUrl(camdyImageView, giftMap.goodsDto.url);
            }
        }
    }
}
