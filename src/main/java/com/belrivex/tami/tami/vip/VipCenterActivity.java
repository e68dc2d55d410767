/*
 * Shows the signed-in user's VIP center: name, avatar, membership expiry date, current and next
 * level badges, and an experience progress bar whose colours follow the level. initData binds
 * every view and wires the click listener, then loadUserData reads the cached register bean and
 * starts two asynchronous requests (account detail and level detail), and checkGooglePayment
 * starts a third. The callbacks write into the view fields that initData bound, so binding must
 * happen before any request is sent. checkGooglePayment reads the userInfo field that loadUserData
 * fills, so it has to run after it. Clicks either close the screen, open the VIP purchase flow
 * with source tags, or open the store's subscription management page.
 */
package com.belrivex.tami.tami.vip;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.base.BaseActivity;
import com.belrivex.tami.common.bean.CommonAo;
import com.belrivex.tami.common.user.AccountAo;
import com.belrivex.tami.common.user.AccountDetail;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.user.UserLevelBean;
import com.belrivex.tami.common.widget.RadiusImageView;
import com.belrivex.tami.tami.ActivityMgr;
import com.belrivex.tami.tami.network.data.CheckGooglePaymentBean;
import com.belrivex.tami.tami.network.data.QueryLevelAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.util.LevelIconHelper;
import app.util.RtlLayoutUtils;
import app.ui2.R;
import app.network.api.ApiRequests;
import app.net.purchase.PurchaseApi;
import app.service.ServiceLocator;
import app.source.SourceTag;
import app.base.AppContext;

public class VipCenterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Top grade: at this value the next-level icon is hidden, the experience text is removed and
     * the progress fill spans the whole bar.
     */
    private static final int MAX_LEVEL = 10;
    private TextView nameText;
    private ImageView backButton;
    private RadiusImageView avatarImage;
    /**
     * Both this icon and levelIcon1 show the current grade, while nextLevelIcon shows the grade
     * that follows it.
     */
    private ImageView levelIcon;
    private ImageView levelIcon1;
    private ImageView nextLevelIcon;
    private TextView expText;
    /**
     * Filled part of the progress bar; its width is set in pixels as a fraction of lineView's
     * measured width.
     */
    private View leftLine;
    private View lineView;
    private View dotView;
    private ImageView topBgImage;
    private TextView reachLvText;
    private TextView renewText;
    private TextView stopVipText;
    private TextView unsubscribeText;
    private TextView dueDateText;
    /**
     * Filled by loadUserData from the cached register bean and read later by checkGooglePayment
     * for the user id.
     */
    private UserInfoBean userInfo;
    /**
     * Raw expiry string from the account detail response; only its first 11 characters are
     * displayed.
     */
    private String dueDate;

    private RegisterBean registerBean;
    private String headImg;
    private String nickname;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vipcenter;
    }

    private void checkGooglePayment() {
        CommonAo commonAo = new CommonAo();
        commonAo.userId = userInfo.userId;
        // Asks the server whether the user holds a store subscription, keyed by user id.
        ApiRequests.requestGooglePaymentCheck(commonAo,new RetrofitCallback<CheckGooglePaymentBean>(){

            @Override
            public void onSuccess(CheckGooglePaymentBean t) {
                // Only a non-null response with subscribe set makes the two unsubscribe views
                // visible; nothing in this class hides them again.
                if(t != null && t.subscribe){
                    unsubscribeText.setVisibility(View.VISIBLE);
                    stopVipText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void loadUserData(){
        // An early return here leaves userInfo null, so no request is sent and the name and avatar
        // stay unset.
        registerBean = UserInfoUtils2.getRegisterBean(this);
        if(registerBean == null)return;
        userInfo = registerBean.userInfo;
        if(userInfo == null)return;


        AccountAo accountAo = new AccountAo();
        accountAo.userId = userInfo.userId;
        PurchaseApi.getAccountDetail(accountAo, new RetrofitCallback<AccountDetail>() {
            @Override
            public void onSuccess(AccountDetail t) {
                if(t != null){
                    // The callback reads the bean again through the application context instead of
                    // using the field, updates gold and payStatus on it, and saves it back so the
                    // cache holds the server's latest values.
                    RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
                    UserInfoBean uinfo = registerBean.userInfo;
                    uinfo.gold = t.gold;
                    uinfo.payStatus = t.payStatus;
                    UserInfoUtils2.saveRegisterBean(AppContext.getContext(), registerBean);

                    dueDate = t.vipExpire;
                    if(dueDate == null)return;
                    // Shows the localized label followed by the first 11 characters of the expiry
                    // string.
                    dueDateText.setText(getText(R.string.str_due_date) + " " + dueDate.substring(0, 11));
                }
            }
        });

        QueryLevelAo queryLevelAo = new QueryLevelAo();
        queryLevelAo.userId = userInfo.userId;
        ApiRequests.requestUserLevelDetail(queryLevelAo,new RetrofitCallback<UserLevelBean>(){

            @Override
            public void onSuccess(UserLevelBean t) {
                try {
                    // The two current-level icons always get the same grade.
                    setLevelIcon(levelIcon, t.grade);
                    setLevelIcon(levelIcon1, t.grade);
                    if (t.grade == MAX_LEVEL) {
                        nextLevelIcon.setVisibility(View.INVISIBLE);
                    } else {
                        // Below the top grade, an empty nextGrade removes the next icon from the
                        // layout (GONE), unlike the top-grade case, which keeps its space
                        // (INVISIBLE).
                        if(TextUtils.isEmpty(t.nextGrade)){
                            nextLevelIcon.setVisibility(View.GONE);
                        }else {
                            int nextGrade = Integer.parseInt(t.nextGrade);
                            setLevelIcon(nextLevelIcon, nextGrade);
                        }
                    }

                    // Displays doubled values; with curExp 30 and upgradeExp 70 the text reads
                    // "60/200".
                    expText.setText((t.curExp * 2) + "/" + ((t.curExp + t.upgradeExp) * 2));

                    int lineWidth = findViewById(R.id.view_line).getWidth();
                    // The fraction of the way to the next grade; for curExp 30 and upgradeExp 70
                    // it is 0.3, so a 500-pixel bar gives a 150-pixel fill.
                    double proportion = (t.curExp * 1.0) / (t.curExp + t.upgradeExp);

                    int width = (int) (proportion * lineWidth);

                    // A zero result, for example when curExp is 0, is raised to 1 pixel.
                    if(width == 0){
                        width = 1;
                    }

                    // Caps the fill at the bar width, and at the top grade forces a full bar
                    // whatever the ratio.
                    if(width > lineWidth || t.grade == MAX_LEVEL){
                        width = lineWidth;
                    }

                    ConstraintLayout.LayoutParams lineParams = (ConstraintLayout.LayoutParams) leftLine.getLayoutParams();
                    lineParams.width = width;
                    leftLine.setLayoutParams(lineParams);

                    if(t.grade == MAX_LEVEL){
                        expText.setVisibility(View.GONE);
                    }

                    // Grades map to five colour themes (0, 1–2, 3–5, 6–8, 9–10); a grade outside
                    // 0–10 matches no case and leaves the layout's existing drawables and colours.
                    switch (t.grade) {
                        case 0:
                            topBgImage.setImageResource(R.drawable.shape_vipcenter_bg_top_0);
                            lineView.setBackgroundResource(R.drawable.shape_vipcenter_bg_top_r3_0);
                            leftLine.setBackgroundResource(R.drawable.shape_vipcenter_bg_top_r3_0);
                            dotView.setBackgroundResource(R.drawable.iv_dot_1);
                            renewText.setBackgroundResource(R.drawable.shape_vipcenter_renew_bg_1);
                            expText.setBackgroundResource(R.drawable.ic_vipcenter_exp_1);
                            expText.setTextColor(getResources().getColor(R.color.color_a09b8b));
                            break;
                        case 1:
                        case 2:
                            topBgImage.setImageResource(R.drawable.shape_vipcenter_bg_top_1);
                            lineView.setBackgroundResource(R.drawable.shape_vipcenter_bg_top_r3_1);
                            leftLine.setBackgroundResource(R.drawable.shape_vipcenter_bg_top_r3_1);
                            dotView.setBackgroundResource(R.drawable.iv_dot_2);
                            renewText.setBackgroundResource(R.drawable.shape_vipcenter_renew_bg_2);
                            expText.setBackgroundResource(R.drawable.ic_vipcenter_exp_2);
                            expText.setTextColor(getResources().getColor(R.color.color_3090ff));
                            break;
                        case 3:
                        case 4:
                        case 5:
                            topBgImage.setImageResource(R.drawable.shape_vipcenter_bg_top_2);
                            lineView.setBackgroundResource(R.drawable.shape_vipcenter_bg_top_r3_2);
                            leftLine.setBackgroundResource(R.drawable.shape_vipcenter_bg_top_r3_2);
                            dotView.setBackgroundResource(R.drawable.iv_dot_3);
                            renewText.setBackgroundResource(R.drawable.shape_vipcenter_renew_bg_3);
                            expText.setBackgroundResource(R.drawable.ic_vipcenter_exp_3);
                            expText.setTextColor(getResources().getColor(R.color.color_ffbf3a));
                            break;
                        case 6:
                        case 7:
                        case 8:
                            topBgImage.setImageResource(R.drawable.shape_vipcenter_bg_top_3);
                            lineView.setBackgroundResource(R.drawable.shape_vipcenter_bg_top_r3_3);
                            leftLine.setBackgroundResource(R.drawable.shape_vipcenter_bg_top_r3_3);
                            dotView.setBackgroundResource(R.drawable.iv_dot_4);
                            renewText.setBackgroundResource(R.drawable.shape_vipcenter_renew_bg_4);
                            expText.setBackgroundResource(R.drawable.ic_vipcenter_exp_4);
                            expText.setTextColor(VipCenterActivity.this.getResources().getColor(R.color.color_91eaff));
                            break;
                        case 9:
                        case 10:
                            topBgImage.setImageResource(R.drawable.shape_vipcenter_bg_top_4);
                            lineView.setBackgroundResource(R.drawable.shape_vipcenter_bg_top_r3_4);
                            leftLine.setBackgroundResource(R.drawable.shape_vipcenter_bg_top_r3_4);
                            dotView.setBackgroundResource(R.drawable.iv_dot_5);
                            // Grades 9 and 10 use the same renew background as grade 0.
                            renewText.setBackgroundResource(R.drawable.shape_vipcenter_renew_bg_1);
                            expText.setBackgroundResource(R.drawable.ic_vipcenter_exp_5);
                            expText.setTextColor(VipCenterActivity.this.getResources().getColor(R.color.color_c614c6));
                            break;
                    }
                }catch (Exception e){
                    ToastUtils.show(e.getMessage());
                }
            }
        });

        // Name and avatar come from the cached bean at once, without waiting for either request.
        headImg = userInfo.headImg;
        nickname = userInfo.nickname;

        // The guard relies on initData having bound the views before calling this method.
        if (nameText != null) {
            ImageLoader.loadUrlResized(avatarImage, headImg);
            nameText.setText(userInfo.nickname);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Every view must be bound here before loadUserData runs, because its callbacks and its
        // final block write into these fields.
        nameText = (TextView) findViewById(R.id.tv_name_vipcenter);
        dueDateText = (TextView) findViewById(R.id.tv_due_date_vipcenter);
        backButton = (ImageView) findViewById(R.id.iv_back_vipcenter);
        renewText = (TextView) findViewById(R.id.tv_renew_vipcenter);
        avatarImage = (RadiusImageView) findViewById(R.id.iv_avatar_vipcenter);
        levelIcon = (ImageView) findViewById(R.id.iv_level);
        levelIcon1 = (ImageView) findViewById(R.id.iv_level_1);
        nextLevelIcon = (ImageView) findViewById(R.id.iv_level_2);
        expText = (TextView) findViewById(R.id.tv_exp);
        leftLine = findViewById(R.id.view_line_left);
        lineView = findViewById(R.id.view_line);
        dotView = findViewById(R.id.view_dot);
        topBgImage = (ImageView) findViewById(R.id.iv_bg_top);
        reachLvText = (TextView) findViewById(R.id.tv_reach_lv);
        stopVipText = (TextView) findViewById(R.id.tv_stop_vip);
        unsubscribeText = (TextView) findViewById(R.id.tv_unsubscribe);

        // In right-to-left layouts the back arrow is turned 180 degrees so it points the other
        // way.
        if (RtlLayoutUtils.isRtlLayout(context)) {
            backButton.setRotation(180F);
        }

        // stopVipText gets no listener, so only these three views reach onClick.
        backButton.setOnClickListener(this);
        renewText.setOnClickListener(this);
        unsubscribeText.setOnClickListener(this);

        // Must run before checkGooglePayment, which reads the userInfo field set here.
        loadUserData();

        checkGooglePayment();

        // An optional config value; when it is present and numeric the label becomes "Reach Lv."
        // plus the number.
        String vip_customer_level = ServiceLocator.getService(TamiService.class).getAppConfigByKey("vip_customer_level");
        if(!TextUtils.isEmpty(vip_customer_level)){
            try{
                int level = Integer.parseInt(vip_customer_level);
                reachLvText.setText("Reach Lv." + level);
            }catch (Exception ex){}

        }
    }

    /**
     * Delegates to LevelIconHelper, which takes its arguments in the reverse order.
     */
    public void setLevelIcon(ImageView iv_level, int level) {
        LevelIconHelper.setLevelIcon(level,iv_level);
    }

    @Override
    public void onClick(View v) {
        // Compares against the bound view fields, so each branch relies on initData having run.
        if (v.equals(backButton)) {
            finish();
        } else if (v.equals(renewText)) {
            ActivityMgr.startNewVip();
            // Source tags are static fields assigned after the purchase screen is requested.
            SourceTag.sourceTertiary = "FromVipClubActivity";
            SourceTag.sourcePrimary = "8888";
            SourceTag.sourceSecondary = "FromVipClubActivity";
        } else if(v.equals(unsubscribeText)){
            // Opens the store's subscription management page through a plain view intent.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"));
            startActivity(intent);
        }
    }
}
