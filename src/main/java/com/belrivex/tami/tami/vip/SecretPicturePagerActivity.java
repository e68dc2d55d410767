/*
 * Opens a full-screen pager over the secret pictures passed in the intent, with back, call and
 * report actions for the owner described in the extras. initData reads the extras, registers with
 * EventBus and starts the pager at the given index, and onDestroy unregisters. A report event on
 * the bus closes the screen, as does a tap on any picture.
 */
package com.belrivex.tami.tami.vip;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrivex.service.agora.IArgoraService;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.pay.IPayService;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.base.BaseActivity;
import com.belrivex.tami.common.user.TamiSecretPicBean;
import com.belrivex.tami.tami.mine.data.TamiGoddessDetail;

import app.service.ServiceLocator;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.JsonUtils;
import com.belrivex.tami.tami.widget.banner.BannerClickListener;
import app.ui2.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecretPicturePagerActivity extends BaseActivity {
    private SecretPicPager secretPager;
    public String fromSource;
    private ArrayList<TamiSecretPicBean> secretList;
    private TamiGoddessDetail goddessDetail;

    /**
     * Runs on the main thread and finishes only for the report key, ignoring other events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventBusBaseData baseEventBusData) {
        if (TextUtils.equals(baseEventBusData.KEY, EventBusBaseData.ReprotEvent)) {
            this.finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_secret_picture_pager;
    }

    @Override
    public void initData() {
        super.initData();
        this.secretPager = (SecretPicPager) this.findViewById(R.id.secretPicPager);
        // "position" is the 0-based picture to open at, and "mDetail" holds the owner's detail as
        // JSON.
        int postion = this.getIntent().getIntExtra("position", 0);
        this.getIntent().getStringExtra("title");
        this.fromSource = this.getIntent().getStringExtra("from");
        this.goddessDetail = JsonUtils.fromJson(this.getIntent().getStringExtra("mDetail"), TamiGoddessDetail.class);
        EventBus.getDefault().register(this);
        this.secretList = (ArrayList) this.getIntent().getSerializableExtra("secrets");
        // setImages must precede startAt, which builds pages from the stored list.
        this.secretPager.setImages(this.secretList).startAt(postion);
        this.secretPager.setOnImageClickListener(new BannerClickListener() {
            public void onBannerClick(int positions) {
                SecretPicturePagerActivity.this.finish();
            }
        });
        // Hides the call button when the viewer is the owner.
        if (this.goddessDetail != null && TextUtils.equals(UserInfoUtils2.getUserIdString(), this.goddessDetail.getUserId())) {
            this.findViewById(R.id.iv_callme).setVisibility(View.GONE);
        }

        this.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SecretPicturePagerActivity.this.finish();
            }
        });
        this.findViewById(R.id.iv_callme).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (goddessDetail == null) return;
                // No call is placed without details, or when the viewer is an anchor and the
                // owner's role is 3.
                if (UserInfoUtils2.isAnchor() && goddessDetail.role == 3) return;
                // VIP viewers go through the pre-connection check, and others open the live
                // screen; the marker below is set after either path.
                if (UserInfoUtils2.isVip()) {
                    ServiceLocator.getService(IArgoraService.class).CheckBeforeLianMai(SecretPicturePagerActivity.this.activity, goddessDetail.vsId, "FromMySelfCall", null);
                } else {
                    ServiceLocator.getService(IArgoraService.class).goLiveActivity(SecretPicturePagerActivity.this.activity, goddessDetail.vsId, "FromMySelfCall");
                }
                RuntimeState.pendingMessage = "SecretPicturePagerActivity";
            }
        });
        /**举报*/
        this.findViewById(R.id.iv_z_report).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (goddessDetail == null) return;
                ServiceLocator.getService(TamiService.class).goReportActivity(goddessDetail.vsId,goddessDetail.getUserId());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request 999 with data passes its "response" extra to the pay service for an
        // order-status check.
        if (requestCode == 999 && data != null) {
            ServiceLocator.getService(IPayService.class).checkThirdOrderStatus(data.getStringExtra("response"));
        }
    }

    @Override
    public void onBackPressed() {
        // Pops a fragment off the back stack before closing the screen.
        if (this.getSupportFragmentManager() != null && this.getSupportFragmentManager().getBackStackEntryCount() != 0) {
            this.getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the bus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
