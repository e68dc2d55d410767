/*
 * Lets the user pick a chip option and type a coin amount, then submits both to the server.
 * initData reads an ActivityBean from the launch intent, parses its chip list and its minJoin and
 * maxJoin limits, and closes the screen if no chips parse. It then wires a two-column
 * single-select grid. onClick checks the typed amount against the limits before sendCoins builds
 * the request from that amount and the adapter's selected chip. A successful response is posted on
 * the default EventBus and ends the activity, while failures leave it open with a toast or a
 * purchase dialog.
 */
package com.app.activitylib.coins;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activitylib.luckybox.bean.ActivityBean;
import com.app.activitylib.luckybox.bean.UpdateGameAo;
import com.belrivex.tami.common.base.BaseActivity;
import com.belrivex.tami.message.pojo.LuckyCoinsInfo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.activity.lib.R;
import app.activity.api.GameRequests;
import app.activity.lucky.LuckyTaskUtils;
import app.activity.lib.ui.CoinsAdapter;
import app.analytics.events.UserBehaviorTracker;
import app.tami.ui.TipsDialog;
import app.keyboard.KeyboardAdjuster;
import app.util.JsonUtils;
import app.util.NumberUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LuckyCoinsActivity extends BaseActivity implements View.OnClickListener{
    public static final String TAG = LuckyCoinsActivity.class.getSimpleName();
    public static final String EXTRA_CHIP_COINS = "chip_coins";
    private RecyclerView coinsRecycler;
    private CoinsAdapter adapter;
    /**
     * Chip options parsed from ActivityBean.getChip and handed to CoinsAdapter; initData
     * pre-checks the first one.
     */
    private List<CoinsConfigBean> coinsConfigs;
    private EditText coinsInput;
    private TextView tipsCoinsNum;
    /**
     * Join limits from the rule JSON; 0 means unset or unparsed, and both the hint and the checks
     * then fall back to 5 and 50.
     */
    private int minJoin;
    private int maxJoin;
    private ImageView backView;
    private TextView sendView;
    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_CHIP_COINS)) {
            ActivityBean activityBean = (ActivityBean) intent.getSerializableExtra(EXTRA_CHIP_COINS);
            if (activityBean != null) {
                coinsConfigs = JsonUtils.parseList(activityBean.getChip(), CoinsConfigBean.class);
                // If the rule is not valid JSON or lacks a key, the exception is only logged and
                // the limit stays 0; a missing minJoin throws before maxJoin is read, so both stay
                // 0 in that case.
                try {
                    JSONObject jsonObject = new JSONObject(activityBean.getRule());
                    minJoin = jsonObject.getInt("minJoin");
                    maxJoin = jsonObject.getInt("maxJoin");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        // Covers a missing extra, a null bean and a chip string that parses to null or an empty
        // list; the return matters because the code below indexes element 0 and binds views.
        if (coinsConfigs == null || coinsConfigs.size() == 0) {
            finish();
            return;
        }
        // Pre-selects the first chip so adapter.getSelected has a choice even if the user never
        // taps one.
        coinsConfigs.get(0).setChecked(true);
        backView = (ImageView) findViewById(R.id.lucky_coins_back);
        sendView = (TextView) findViewById(R.id.tv_coins_send);
        coinsInput = (EditText) findViewById(R.id.et_coins);
        // The hint shows the lower limit, for example "at least 5" when the rule gave no minJoin.
        coinsInput.setHint(getString(R.string.lucky_coins_at_least, minJoin == 0 ? 5 : minJoin));
        tipsCoinsNum = (TextView) findViewById(R.id.tv_tips_coins_num);
        coinsRecycler = (RecyclerView) findViewById(R.id.rv_lucky_coins);
        coinsRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new CoinsAdapter(this, coinsConfigs);
        coinsRecycler.setAdapter(adapter);
        adapter.setOnCoinClickListener(new CoinsAdapter.OnCoinClickListener() {
            @Override
            public void onCoinClick(CoinsConfigBean coinsBean) {
                // single selection: uncheck all, then check the clicked item
                for (CoinsConfigBean luckyItemBean : adapter.getItems()) {
                    luckyItemBean.setChecked(false);
                }
                coinsBean.setChecked(true);
                adapter.notifyDataSetChanged();
            }
        });
        bindClickListeners();
    }

    private void bindClickListeners() {
        sendView.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only amounts from minJoin to maxJoin inclusive (5 and 50 when unset) reach sendCoins.
        // Each rejected amount shows a tip and is tracked with its reason.
        if (v.getId() == R.id.tv_coins_send) {
            String coinsStr = coinsInput.getText().toString();
            // Worked example with rule {"minJoin":10,"maxJoin":100}: input 8 fails here, 120 fails
            // the next check and the tip shows 100, and 10 through 100 pass; parseCoins runs once
            // per check.
            if(NumberUtils.parseCoins(coinsStr) < (minJoin == 0 ? 5 : minJoin)){
                tipsCoinsNum.setVisibility(View.VISIBLE);
                tipsCoinsNum.setText(getString(R.string.lucky_coins_insufficient));
                HashMap<String, String> map = new HashMap<>();
                map.put("from", "number less 5");
                UserBehaviorTracker.getInstance().trackEvent(context, "daldelor_room_luckycoins_send_failed", map);
            }else if(NumberUtils.parseCoins(coinsStr) > (maxJoin != 0 ? maxJoin : 50)){
                tipsCoinsNum.setVisibility(View.VISIBLE);
                tipsCoinsNum.setText(getString(R.string.lucky_coins_exceed, maxJoin != 0 ? maxJoin : 50));
                HashMap<String, String> map = new HashMap<>();
                map.put("from", "number over 50");
                UserBehaviorTracker.getInstance().trackEvent(context, "daldelor_room_luckycoins_send_failed", map);
            }else {
                // INVISIBLE rather than GONE, so the tip keeps its space and the layout does not
                // shift.
                tipsCoinsNum.setVisibility(View.INVISIBLE);
                sendCoins();
            }


        } else if (v.getId() == R.id.lucky_coins_back) {
            finish();
        }
    }

    private void sendCoins() {
        // The amount is parsed again with Integer.parseInt on the trimmed text, separately from
        // the parseCoins value checked in onClick.
        UpdateGameAo gameAo = LuckyTaskUtils.createCoinsGameAo(Integer.parseInt(coinsInput.getText().toString().trim()), adapter.getSelected());
        GameRequests.updateGameInfoCoins(gameAo, new RetrofitCallback<LuckyCoinsInfo>() {
            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                HashMap<String, String> map = new HashMap<>();
                map.put("from", message);
                UserBehaviorTracker.getInstance().trackEvent(context, "daldelor_room_luckycoins_send_failed", map);
                // Each failure is tracked first with the server message as its from value. The
                // code then picks the reaction: one code shows a fixed toast, one offers a
                // purchase dialog, and any other shows the server message. The activity stays open
                // so the user can change the amount and send again.
                if(code == 3015047){
                    Toast.makeText(context, context.getString(R.string.lucky_coins_is_running), Toast.LENGTH_SHORT).show();
                }else if(code == 3015051){
                    // not enough balance: offer to go to the purchase page
                    new TipsDialog.Builder(context)
                            .setContent(context.getString(R.string.lucky_wheel_tips_rechage_desc))
                            .setPositiveButton(context.getString(R.string.lucky_wheel_tips_rechage), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    // This screen only posts the go_purchase string on the default
                                    // EventBus; navigation is left to its subscribers.
                                    org.greenrobot.eventbus.EventBus.getDefault().post("go_purchase");
                                }
                            })
                            .setNegativeButton(context.getString(R.string.lucky_wheel_tips_close_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .create().show();
                } else {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(LuckyCoinsInfo luckyCoins) {
                UserBehaviorTracker.getInstance().trackEvent(context, "daldelor_room_luckycoins_send_success", null);
                // The result is posted before finish, so subscribers receive it as this screen
                // closes.
                org.greenrobot.eventbus.EventBus.getDefault().post(luckyCoins);
                finish();
            }
        });
    }

    /**
     * Launch helper; initData reads the bean back under EXTRA_CHIP_COINS with getSerializableExtra
     * and closes at once if it is missing.
     */
    public static void start(Context context, ActivityBean activityBean) {
        Intent intent = new Intent(context, LuckyCoinsActivity.class);
        intent.putExtra(EXTRA_CHIP_COINS, activityBean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lucky_coins;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the keyboard listener started in onResume for the anchor sendView, so listening
        // happens only between resume and pause.
        KeyboardAdjuster.attach(this).stopListening(coinsInput);
    }

    @Override
    public void onResume() {
        super.onResume();
        KeyboardAdjuster.attach(this).bindAnchor(sendView).startListening();
    }
}
