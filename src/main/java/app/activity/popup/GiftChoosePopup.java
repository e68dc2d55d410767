/*
 * Shows a full-width bottom popup where the user picks one gift chip from the activity's chip
 * JSON, sets a join-self switch that is saved between uses, and confirms. parseGifts runs during
 * initView and, as a side effect, pre-selects the first gift and stores it in selectedGift. The
 * adapter's selection callback later replaces selectedGift, and the start button reads it. A
 * confirm tap dismisses the popup and hands joinSelf and selectedGift to the GiftPopListener set
 * through setListener.
 */
package app.activity.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.lib.PreferenceStore;
import app.activity.room.R;
import app.activity.adapter.GiftChooseAdapter;
import app.anim.SpaceItemDecoration;
import app.user.AppConfig;
import app.util.JsonUtils;
import app.util.ScreenUtils;
import app.base.AppContext;

import com.app.activitylib.luckybox.bean.ActivityBean;
import com.app.activitylib.luckybox.bean.GiftChooseBean;

import java.util.List;
import java.util.Locale;

public class GiftChoosePopup extends PopupWindow {
    public static final String TAG = GiftChoosePopup.class.getSimpleName();

    private Context context;
    private ActivityBean activity;
    //加入自己
    private boolean joinSelf;

    /**
     * The gift that the start button confirms; it stays null when no gift could be parsed.
     */
    private GiftChooseBean selectedGift;

    private GiftPopListener listener;


    public GiftChoosePopup(Context context, ActivityBean activity) {
        super(context);
        this.context = context;
        this.activity = activity;
        initView();
    }

    /**
     * Parses the chip string into beans. A null activity, a null or empty result, or a parse
     * exception returns null and leaves selectedGift unset. For a list of three chips, the first
     * gets its check flag set and becomes selectedGift, so the popup opens with a selection.
     */
    private List<GiftChooseBean> parseGifts() {
        if (activity != null) {
            String chip = activity.getChip();
            try {
                List<GiftChooseBean> values = JsonUtils.parseList(chip, GiftChooseBean.class);
                if (values != null && values.size() > 0) {
                    values.get(0).setCheck(true);
                    selectedGift = values.get(0);
                    return values;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Builds the content view and wires every control once, from the constructor.
     */
    private void initView() {

        View view = LayoutInflater.from(context).inflate(R.layout.room_gift_choose_layout, null);
        view.measure(0, 0);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.daldelor_bottom_hor_pop);
        // A non-null background lets PopupWindow dismiss on outside touches together with
        // setOutsideTouchable. Being focusable lets the popup receive key input such as back.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);

        //数据
        RecyclerView recyclerView = view.findViewById(R.id.gift_choose_rv);
        TextView startButton = view.findViewById(R.id.tv_gift_choose_start);

        ImageView giftIntroduce = view.findViewById(R.id.gift_choose_introduce);

        giftIntroduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    Locale currentLocale = null;
                    // API 24 and later read the first entry of the configuration's locale list;
                    // older versions read the single locale field.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        currentLocale = AppContext.getApplication().getResources().getConfiguration().getLocales().get(0);
                    } else {
                        currentLocale = AppContext.getApplication().getResources().getConfiguration().locale;
                    }
                    String param = "?appId=" + AppConfig.getCurrentAppId() + "&productId=" + AppConfig.configVersion + "&lang=" + currentLocale.getLanguage();
                }
            }
        });

        // parseGifts has to run here, before the start label is set below, because it is what
        // fills selectedGift. A null result gives the adapter an empty list.
        GiftChooseAdapter adapter = new GiftChooseAdapter(context, parseGifts());
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // 15 dp converted to pixels, used as the space between cells.
        int space = ScreenUtils.dp2px(15);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(space);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(new GiftChooseAdapter.GiftSelectListener() {
            @Override
            public void onGiftSelected(List<GiftChooseBean> gifts,int position) {
                // Checks only the tapped position and clears every other one, so exactly one gift
                // is checked. For example, tapping position 2 of 4 checks index 2 and unchecks 0,
                // 1 and 3. The full refresh then rebinds every cell so the old highlight goes
                // away.
                for (int i = 0; i < gifts.size(); i++) {
                    if (i == position) {
                        gifts.get(i).setCheck(true);
                        selectedGift = gifts.get(i);
                    } else {
                        gifts.get(i).setCheck(false);
                    }
                }
                adapter.notifyDataSetChanged();

                // Rewrites the start label with the chosen chip's count, formatted into the
                // gift_choose_start string.
                startButton.setText(context.getString(R.string.gift_choose_start, selectedGift.getChipNum()));
            }
        });

        //加入自己 开关
        Switch joinSelfSwitch = view.findViewById(R.id.sw_gift_choose);
        // The switch state is stored under "joinSelf_switch" and defaults to true when nothing is
        // stored. The value is cast to Boolean, so the store must hold a Boolean under this key.
        Boolean savedJoinSelf = (Boolean) PreferenceStore.getInstance().get("joinSelf_switch", true);
        this.joinSelf = savedJoinSelf.booleanValue();
        // The checked state is set before the change listener is attached, so this initial value
        // is not written back to the store.
        joinSelfSwitch.setChecked(this.joinSelf);

        joinSelfSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                joinSelf = isChecked;
                PreferenceStore.getInstance().put("joinSelf_switch", joinSelf);
            }
        });

        //开始按钮
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener or no gift, the start button does nothing and the popup stays
                // open.
                if (listener != null && selectedGift != null) {
                    // dismiss runs before the callback, so anything the listener opens comes up
                    // after the popup has closed.
                    dismiss();
                    listener.onGiftConfirmed(joinSelf, selectedGift);
                }
            }
        });

        // The initial label uses the first gift that parseGifts pre-selected above, if any.
        if (selectedGift != null) {
            startButton.setText(context.getString(R.string.gift_choose_start, selectedGift.getChipNum()));
        }

    }

    public void setListener(GiftPopListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks to the popup's owner; onGiftConfirmed carries the switch value and the chosen
     * gift.
     */
    public interface GiftPopListener {
        //确认送礼
        void onGiftConfirmed(boolean joinSelf, GiftChooseBean giftChooseBean);

        void onGiftMessage(String message);
    }
}
