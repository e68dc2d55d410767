/*
 * Shows a full-screen gift picker dialog anchored to the bottom of the screen. The constructor
 * filters the gift list, and `afterInject` lays it out as a paged horizontal grid with a snap
 * helper and a page indicator. The user picks a gift and a quantity, and `sengGift` sends them
 * through `GiftApi`. The coin balance is read from the stored register bean when the view is
 * built, refreshed when EventBus delivers a `VipState`, and replaced with the server's sender
 * balance after a successful send. `selectGiftPosition` indexes `mData` and is shared by the click
 * handler, the adapter's highlight and `sengGift`, so all three must agree on the same paged list.
 */
package whh.gift;

import androidx.annotation.NonNull;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.rongim.IRongIMService;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.UserInfoBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;
import com.elnerex.mobile.xyuserbehavior.UserBehaviorManager;

import app.base.AppContext;
import app.util.ScreenUtils;
import app.common.ClickUtils;
import app.service.ServiceLocator;
import app.source.VipState;
import app.config.ConfigManager;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.analytics.events.UserBehaviorTracker;
import app.util.ImageLoader;

import app.gift.api.GiftApi;
import app.gift.util.GravitySnapHelper;
import app.gift.util.GridArranger;
import app.gift.util.PageUtils;
import app.gift.util.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.obnotro.app.room.gift.Room_GiftMap;
import com.obnotro.app.room.gift.Room_GiftBean;
import whh.gift.bean.SendGiftAo;
import whh.gift.bean.SendGiftResult;
import com.obnotro.app.room.gift.indicator.BaseRecyclerPageIndicator;
import com.obnotro.app.room.gift.indicator.CircleRecyclerPageIndicator;

public class GiftPopView extends DialogFragment implements View.OnClickListener {

    private final static String URL_HELP = "https://help.example/purchase-help/index.html";
    private Context mContext;
    /**
     * Holds the caller's list object itself, not a copy, so the removals in the constructor and in
     * `convertData` also change the caller's list.
     */
    public List<Room_GiftMap> giftMaps;
    public String receiverNickName;
    public String receiverUserId;
    public String receiverAppId;
    /**
     * Sent as the last argument of `sendGiftMessage` and used as the key into
     * `RuntimeState.cachedUsers` after a successful send.
     */
    public String id;
    private GiftAdapter giftAdapter;

    private TextView tvCoins;
    private Spinner giftNumber;
    /**
     * Starts at 0, so the first cell counts as selected before any tap. `sengGift` also uses it as
     * an index into `mData`, so it must stay inside that list's range.
     */
    private int selectGiftPosition = 0;
    private View view;
    /**
     * Keeps the most recent pulse animation so `cancelAnim` can stop it before another cell starts
     * pulsing.
     */
    private AnimatorSet animatorSet;
    private RecyclerView mRecyclerView;
    /**
     * Paged arrangement of `giftMaps` handed to the adapter, so an adapter position maps straight
     * to an index in this list.
     */
    private List<Room_GiftMap> mData;
    private TextView tvGiftRecharge;
    private TextView tvGiftSend;
    /**
     * Value of the "from" key in both click analytics events.
     */
    private String from;
    private String cname;

    public GiftPopView() {
    }

    /**
     * Filters the list in place before the dialog is shown. Unless the media overlay is shown, it
     * drops every gift whose `goodsDto.id` matches an entry of the comma-separated config value.
     * It then drops boss gifts in every case.
     */
    public GiftPopView(List<Room_GiftMap> maps, String receiverNickName, String receiverUserId, String receiverAppId, String id, String from, String cname) {
        this.giftMaps = maps;
        // drop gifts listed in the "gift_examine" config
        if (!RuntimeState.isMediaOverlayShown()) {
            String appConfigByKey = ConfigManager.getConfigValue("gift_examine");
            if (!TextUtils.isEmpty(appConfigByKey)) {
                String[] split = appConfigByKey.split(",");
                // Walks backwards so a removal only shifts indexes that have already been visited.
                for (int i = giftMaps.size() - 1; i >= 0; i--) {
                    for (int k = split.length - 1; k >= 0; k--) {
                        // The size check is needed because the inner loop keeps testing index i
                        // after a removal. For example, with three gifts, removing index 2 leaves
                        // two, and without the check the next k would call get(2) and throw.
                        if (giftMaps.size() > i && TextUtils.equals(giftMaps.get(i).goodsDto.id, split[k])) {
                            giftMaps.remove(i);
                        }
                    }
                }
            }
        }
        // Runs whether or not the overlay is shown, so boss gifts never reach the grid.
        for (int i = giftMaps.size() - 1; i >= 0; i--) {
            if (giftMaps.get(i).goodsDto.isBossGift()) {
                giftMaps.remove(i);
            }
        }
        this.receiverNickName = receiverNickName;
        this.receiverUserId = receiverUserId;
        this.receiverAppId = receiverAppId;
        this.id = id;
        this.from = from;
        this.cname = cname;
    }

    private void cancelAnim() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    /**
     * Applies the same config filter again, this time reading the key through `TamiService`
     * instead of `ConfigManager`, and then arranges the list into page order for the horizontal
     * grid. If `giftMaps` is null or empty, `mData` is left unchanged, which means null on the
     * first call.
     */
    private void convertData(int currentPage, int currentPageRows) {
        if (this.giftMaps != null && giftMaps.size() > 0) {
            if (!RuntimeState.isMediaOverlayShown()) {
                String appConfigByKey = ServiceLocator.getService(TamiService.class).getAppConfigByKey("gift_examine");
                if (!TextUtils.isEmpty(appConfigByKey)) {
                    String[] split = appConfigByKey.split(",");
                    for (int i = giftMaps.size() - 1; i >= 0; i--) {
                        for (int k = split.length - 1; k >= 0; k--) {
                            if (giftMaps.size() > i && TextUtils.equals(giftMaps.get(i).goodsDto.id, split[k])) {
                                giftMaps.remove(i);
                            }
                        }
                    }
                }
            }
            // When called as `convertData(2, 4)` from `initGiftRecyclerView`, `currentPage` is 2
            // and `currentPageRows` is 4, so the arranger is built with (4, 2).
            GridArranger<Room_GiftMap> giftDataGridAlignment = new GridArranger<>(currentPageRows, currentPage);
            mData = PageUtils.arrange(giftDataGridAlignment, giftMaps);
        }
    }

    /**
     * A horizontal `GridLayoutManager` uses `rows` as its span count, so items fill `rows` rows
     * and scroll sideways. Each cell is the screen width divided by `columns`; for example, 1080
     * px / 4 gives 270 px, so four columns make exactly one screen-wide page. The snap helper and
     * the indicator use the same column count so that swipes land on, and report, whole pages.
     */
    private void initGiftRecyclerView(int rows, int columns) {
        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, rows, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        int width = ScreenUtils.getScreenWidth(mContext) / columns;
        convertData(rows, columns);
        giftAdapter = new GiftAdapter(R.layout.milo_popview_gift_item, mData, width);
        giftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears the earlier selection first, so at most one cell is highlighted and
                // pulsing at a time.
                if (selectGiftPosition >= 0) {
                    Room_GiftMap item = (Room_GiftMap) adapter.getData().get(position);
                    if (item == null) {
                        return;
                    }
                    Room_GiftBean giftBean = item.goodsDto;
                    // A gift with no `goodsDto` or with price 0 cannot be selected; `convert` also
                    // leaves such cells blank.
                    if (giftBean == null || giftBean.price == 0) {
                        return;
                    }
                    RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(selectGiftPosition);
                    // The previous holder is null when its item is off screen. In that case its
                    // highlight is left for convert to reset; its animation is cancelled here.
                    cancelAnim();
                    if (viewHolder != null) {
                        viewHolder.itemView.setSelected(false);
                    }
                }
                // The tapped cell is on screen, so its holder is looked up directly by layout
                // position.
                RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(position);
                viewHolder.itemView.setSelected(true);
                //执行放大/缩小动画
                startAnim(viewHolder.itemView.findViewById(R.id.gift_image));
                // Stored so that `convert` restores the highlight when the cell is rebound and
                // `sengGift` knows which gift to send.
                selectGiftPosition = position;
            }
        });
        mRecyclerView.setAdapter(giftAdapter);
        GravitySnapHelper gravitySnapHelper = new GravitySnapHelper(Gravity.CENTER);
        gravitySnapHelper.setColumn(columns);
        gravitySnapHelper.attachToRecyclerView(mRecyclerView);// 将RecyclerView与SnapHelper关联起来
        // Snapping is turned on after attaching, so a released swipe settles on a page instead of
        // stopping between columns.
        gravitySnapHelper.setSnapEnabled(true);
        BaseRecyclerPageIndicator second_page_indicator = (CircleRecyclerPageIndicator) view.findViewById(R.id.second_page_indicator);
        // The indicator follows the same `RecyclerView` and is told the column count, so it can
        // turn scroll position into a page number.
        second_page_indicator.setRecyclerView(mRecyclerView);
        second_page_indicator.setPageColumn(columns);
    }

    private void initListener() {
        tvGiftSend.setOnClickListener(this);
        tvGiftRecharge.setOnClickListener(this);
    }

    /**
     * Offers fixed quantities as strings; the selected string is sent unchanged as `goodsNum` and
     * repeated in the chat gift message.
     */
    private void initSpinner() {
        final String[] items = new String[]{"1", "7", "17", "77", "555", "777"};
        SpinnerAdapter adapter = new SpinnerAdapter(mContext, R.id.spinner_text, items);
        adapter.setDropDownViewResource(R.layout.gift_spinner_item);
        giftNumber.setAdapter(adapter);
    }

    /**
     * Inflates its own layouts for the closed spinner and for the dropdown, reusing `convertView`
     * when one is given. It styles the text white, centred and 14 sp in both cases.
     */
    public class SpinnerAdapter extends ArrayAdapter<String> {
        public Context context;
        public String[] items;

        public SpinnerAdapter(final Context context, final int textViewResourceId,
                              final String[] objects) {
            super(context, textViewResourceId, objects);
            this.items = objects;
            this.context = context;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.gift_spinner_list_item, parent, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.spinner_text);
            // Guards the dropdown against a position past the end of the array, leaving the reused
            // text as it was.
            if (items.length > position) {
                textView.setText(items[position]);
            }
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(14f);
            return convertView;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.gift_spinner_item, parent, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.spinner_text);
            textView.setText(items[position]);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(14f);
            return convertView;
        }
    }


    /**
     * Wraps the inflater in the `gift_dialog` theme so the layout picks up the dialog styling.
     * `afterInject` runs after `view` is assigned because `initGiftRecyclerView` looks up the page
     * indicator through that field. The `isRegistered` check avoids the exception EventBus throws
     * when the same subscriber registers twice, for example when the view is created again.
     */
    @Override
    public View onCreateView(LayoutInflater vi, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        vi = vi.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.gift_dialog));
        view = vi.inflate(R.layout.milo_popview_gift, container);
        afterInject(view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in `onCreateView`, so `VipState` events stop once the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Makes the window transparent, full screen, anchored to the bottom and undimmed. As a result,
     * the layout's own `img_background` fills the screen, and a tap on it dismisses the dialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window win = getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wlp = win.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.dimAmount = 0.0f;
        win.setAttributes(wlp);
    }

    /**
     * Binds the views, then builds the grid as 2 rows by 4 columns, then the spinner. It finally
     * shows the coin balance from the stored register bean's gold value.
     */
    public void afterInject(View conentView) {
        tvGiftRecharge = (TextView) conentView.findViewById(R.id.tv_gift_recharge);
        tvCoins = (TextView) conentView.findViewById(R.id.tv_coins);
        giftNumber = (Spinner) conentView.findViewById(R.id.gift_number);
        tvGiftSend = (TextView) conentView.findViewById(R.id.tv_gift_send);
        mRecyclerView = (RecyclerView) conentView.findViewById(R.id.recyclerView_gift);
        View img_background = conentView.findViewById(R.id.img_background);
        img_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        initListener();
        initGiftRecyclerView(2, 4);
        initSpinner();
        RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
        tvCoins.setText(String.valueOf(registerBean.userInfo.gold));
    }

    @Override
    public void onClick(View view) {
        // Drops a tap that `ClickUtils` reports as too fast, so a double tap cannot send a gift
        // twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (view.equals(tvGiftSend)) {
            // 点击发送礼物
            HashMap<String, String> map = new HashMap<>();
            map.put("from", from);
            UserBehaviorManager.get().onKVEvent(AppContext.getContext(), "Tami_giftpage_send_click", map);
            RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
            UserInfoBean userInfo = registerBean.userInfo;
            // With zero or negative gold, the purchase screen opens instead of a request being
            // sent. Recharge opens the same screen whatever the balance is.
            if (userInfo.gold <= 0) {
                ServiceLocator.getService(TamiService.class).startPurchaseActivity(getActivity(), userInfo.userId, 14);
            } else {
                sengGift();
            }
        } else if (view.equals(tvGiftRecharge)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("from", from);
            UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_giftpage_recharge_click", map);
            RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
            UserInfoBean userInfo = registerBean.userInfo;
            ServiceLocator.getService(TamiService.class).startPurchaseActivity(getActivity(), userInfo.userId, 14);
        }
    }

    /**
     * Builds the request from the stored sender and the receiver fields captured by the
     * constructor, plus the spinner quantity and the gift at `selectGiftPosition`. If there is no
     * gift data, it returns without sending anything.
     */
    private void sengGift() {
        RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
        final UserInfoBean userInfo = registerBean.userInfo;
        SendGiftAo ao = new SendGiftAo();
        ao.appId = userInfo.appId;
        ao.userId = userInfo.userId;
        ao.receiverNickName = receiverNickName;
        ao.receiverUserId = receiverUserId;
        ao.receiverAppId = receiverAppId;
        ao.cname = cname;
        ao.goodsNum = giftNumber.getSelectedItem().toString();
        if (mData == null || mData.get(selectGiftPosition) == null || mData.get(selectGiftPosition).goodsDto == null) {
            return;
        }
        ao.goodsId = mData.get(selectGiftPosition).goodsDto.id;
        // Captured before the asynchronous call so the success callback uses the gift that was
        // sent, even if the selection changes meanwhile.
        final Room_GiftBean goodsDto = mData.get(selectGiftPosition).goodsDto;
        GiftApi.sendGift(ao, new RetrofitCallback<SendGiftResult>() {
            @Override
            public void onError(int i, String s) {
                super.onError(i, s);
                // Only this one error code shows the not-enough-money toast and opens the purchase
                // screen, with an empty user id; every other error is left to `super.onError`.
                if (i == 3002009) {
                    ToastUtils.show(R.string.money_not_enough);
                    ServiceLocator.getService(TamiService.class).startPurchaseActivity(getActivity(), "", 14);
                }
            }

            @Override
            public void onSuccess(SendGiftResult sendGiftResult) {
                RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
                // The server's balance string is parsed to a long and saved back to storage. A
                // value that is not a number makes `parseLong` throw `NumberFormatException`
                // before anything is saved.
                registerBean.userInfo.gold = Long.parseLong(sendGiftResult.senderGold);
                UserInfoUtils2.saveRegisterBean(AppContext.getContext(), registerBean);
                tvCoins.setText(sendGiftResult.senderGold);
                // The quantity is read from the spinner again when the response arrives, not at
                // the moment the request was sent.
                ServiceLocator.getService(IRongIMService.class).sendGiftMessage(giftNumber.getSelectedItem().toString(), goodsDto.url, goodsDto.title, String.valueOf(id));
                EventBusBaseData data = new EventBusBaseData();
                // Posts a `getBeanChange` event so other subscribers can refresh after the balance
                // change.
                data.KEY = EventBusBaseData.getBeanChange;
                EventBus.getDefault().post(data);
                if (id != null && UserInfoUtils2.isVip()) {
                    // For a VIP sender with a known target id, `notifyAnchor` is called when
                    // `cachedUsers` has no entry for that id or the entry is "2".
                    if (TextUtils.isEmpty(RuntimeState.cachedUsers.get(id)) || RuntimeState.cachedUsers.get(id).equals("2")) {
                        ServiceLocator.getService(IRongIMService.class).notifyAnchor(userInfo.userId, receiverAppId, receiverUserId, "2", 0);
                    }
                }
            }
        });
    }


    /**
     * Runs on the main thread because it updates a `TextView`. It ignores events that arrive
     * before the views exist and null payloads, and it reads gold from the stored register bean
     * rather than from the event itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void roomInfoChangeReceiver(VipState accountDetail) {
        if (tvCoins == null) {
            return;
        }
        if (accountDetail == null) {
            return;
        }
        RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
        tvCoins.setText(String.valueOf(registerBean.userInfo.gold));
    }

    // Saves no instance state
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    /**
     * Binds each gift cell at the fixed width computed in `initGiftRecyclerView`, so four cells
     * span one page.
     */
    public class GiftAdapter extends BaseQuickAdapter<Room_GiftMap, BaseViewHolder> {

        private int itemWidth;

        public GiftAdapter(int layoutResId, List<Room_GiftMap> data, int itemWidth) {
            super(layoutResId, data);
            this.itemWidth = itemWidth;
        }

        @Override
        public void convert(BaseViewHolder helper, Room_GiftMap item) {
            if (item == null) {
                return;
            }
            // Holders are not returned to the recycled pool, so a holder is not reused for a
            // different gift and does not carry over its highlight.
            helper.setIsRecyclable(false);
            helper.itemView.getLayoutParams().width = itemWidth;
            // A cell with no `goodsDto` or a zero price gets only its width set and keeps the
            // layout's defaults.
            if (item.goodsDto == null || item.goodsDto.price == 0) {
            } else {
                ImageLoader.loadThumbnail((ImageView) helper.getView(R.id.gift_image), item.goodsDto.url);

                helper.setText(R.id.gift_money, String.valueOf(item.goodsDto.price));
                ImageView giftIvCoins = helper.getView(R.id.gift_iv_coins);
                giftIvCoins.setImageResource(R.drawable.live_gift_small_coins);
                // The highlight is rebuilt from `selectGiftPosition` by matching the item's index
                // in `mData`, so scrolling away and back shows the same selection.
                helper.itemView.setSelected(selectGiftPosition == mData.indexOf(item));
            }
        }
    }

    /**
     * Pulses the view's scale from 1.0 to 0.8 and back over 900 ms. Each animator repeats forever,
     * so the pulse continues until `cancelAnim` cancels the set. The new set replaces the field,
     * so only the latest pulse can be cancelled.
     */
    private void startAnim(View view) {
        animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.8f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.8f, 1.0f);
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        animatorSet.setDuration(900);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();
    }
}
