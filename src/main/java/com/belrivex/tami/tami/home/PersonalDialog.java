/*
 * Shows a full-screen profile dialog for the user named by a TamiRoomBean, with name, age, online
 * state, album and secret-picture strips and like, not-like, chat, video-call and edit or report
 * actions. The constructor inflates the layout, binds views, builds both horizontal lists,
 * registers with EventBus and starts loading. For the logged-in user's own id it builds the
 * profile from stored account data and fetches pictures; for anyone else it fetches the profile,
 * then the online state, and fills the views through updateView. Most handlers read the shared
 * goddessDetail field. Showing and dismissing run 200 ms animations.
 */
package com.belrivex.tami.tami.home;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ClickUtils;
import app.util.ScreenUtils;
import app.common.SpUtils;
import com.belrivex.tami.common.ActivityStack;
import app.state.AppState;
import app.state.EnvConfig;
import app.state.UserInfoStore;
import analytics.event.Analytics;
import app.util.ImageLoader;
import app.util.LayoutDirectionUtil;
import com.app.module.common.utils.LevelIconHelper;
import app.anim.SpaceItemDecoration;
import com.app.module.main.R;
import com.app.module.main.dialog.LikeDialog;
import com.app.module.main.event.UserUpdateEvent;
import com.app.module.main.personal.GoddessSecretAdapter;
import com.app.module.main.personal.api.AccountApi;
import app.base.AppContext;
import app.service.ServiceLocator;
import app.popup.LikeApi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.quvideo.xiaoying.common.Utils;
import com.belrivex.service.agora.IArgoraService;
import com.belrivex.service.rongim.IRongIMService;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.user.AccountAo;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.tami.ActivityMgr;
import com.belrivex.tami.tami.home.data.TamiRoomBean;
import com.belrivex.tami.tami.mine.data.BatchQueryRoleAndStateInfoAo;
import com.belrivex.tami.tami.mine.data.BatchQueryRoleAndStateInfoBean;
import com.belrivex.tami.tami.mine.data.TamiAppEventInformAo;
import com.belrivex.tami.tami.mine.data.TamiEditAo;
import com.belrivex.tami.tami.mine.data.TamiEventPhotoEdit;
import com.belrivex.tami.tami.mine.data.TamiGoddessDetail;
import com.belrivex.tami.tami.mine.data.TamiSecretPicBean;
import com.belrivex.tami.tami.mine.edit.EditUserInfoActivity;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalDialog extends Dialog implements View.OnClickListener {
    /**
     * Declared with request code 1006; no code in this class reads it.
     */
    private static final int REQUEST_CODE = 1006;
    /**
     * Source of the profile's userId and appId, read once in initData.
     */
    private TamiRoomBean roomBean;
    public ImageView notLikeButton;
    private ImageView backButton;
    private ImageView editButton;
    private TextView titleView;
    public ImageView likeButton;
    private ImageView messageButton;
    /**
     * Background view of the video-call button; onClick tests clicks against this view.
     */
    private SVGAImageView callMeBgView;
    private TextView callPriceView;
    private View actionButtonsLayout;
    /**
     * Container for the like and not-like buttons; setupActions and showLikeAnimation keep it
     * hidden.
     */
    private View likeParentView;
    private TextView secretCountView;
    private TextView albumCountView;
    private TextView commentCountView;
    private TextView albumTitleView;
    private TextView secretTitleView;
    private TextView commentTitleView;

    private TextView nameView;
    private TextView ageView;

    private RecyclerView albumRecycler;
    private RecyclerView secretRecycler;
    private TextView descriptionView;

    private TextView onlineStatusView;
    private ImageView onlineDotView;
    private ImageView sexIcon;

    private LinearLayout albumTitleLayout;
    private LinearLayout secretTitleLayout;
    /**
     * "vip" or "not vip", recomputed at the start of each handled onClick and sent with the
     * album-photo analytics event and picture pager.
     */
    private String userCategory;
    /**
     * Profile being shown, filled by loadData or loadGoddessDetail; it stays null until one of
     * them assigns it, which is why several handlers return early on null.
     */
    public TamiGoddessDetail goddessDetail;
    /**
     * Guide popup from showGuide, kept so onStop can close it if it is still on screen.
     */
    public PopupWindow guidePopup;

    /**
     * Main-thread handler for the delayed guide hide, the delayed like follow-up and the delayed
     * like message.
     */
    private Handler handler = new Handler();

    private GoddessAlbumAdapter albumAdapter;
    private GoddessSecretAdapter secretAdapter;
    /**
     * True when the room's userId equals the stored logged-in userId; hides the action buttons and
     * blocks the video call.
     */
    private boolean isSelf = false;
    /**
     * Backing list handed to secretAdapter; setSecrets clears and refills this same list and then
     * notifies the adapter, rather than giving it a new list.
     */
    private List<TamiSecretPicBean> secrets;

    /**
     * Set while the fade-out runs so repeated dismiss calls during those 200 ms do nothing.
     */
    private boolean dismissing;
    private Activity activity;
    private Context context;

    private long openTime;
    /**
     * Makes the profile-open analytics event fire at most once per dialog, even if updateView runs
     * again.
     */
    private boolean profileOpenLogged;
    private String userId;
    private String nickname;
    private String age;

    private String headImg;
    /**
     * Fixed to "home" in initData and passed along to analytics and the picture pager.
     */
    private String fromSource;
    private String appId;
    private UserInfoBean userInfo;
    public SimpleDraweeView likeAnimationView;
    /**
     * Set after the first like is sent, so later taps on the like button do nothing for the rest
     * of this dialog's life.
     */
    private boolean likeSent = false;
    /**
     * Set to false in initData; because it is public a caller can change it, and when true the
     * edit button opens the profile editor instead of the report dialog.
     */
    public boolean isOwnProfile;

    public OnLikeListener likeListener;
    public int sex;
    private OnNotLikeListener notLikeListener;


    /**
     * Builds the whole dialog in the constructor, so views, lists and the first network request
     * exist before show is called.
     */
    public PersonalDialog(@NonNull Context context, TamiRoomBean bean) {
        super(context, R.style.MyNewDialogThemeNew);
        roomBean = bean;
        initView();
    }

    /**
     * Requests the profile for userId as seen by the logged-in user, identified by the stored
     * userId and token. On success it stores the profile, registers the name and avatar for vsId
     * with the IM service, and moves on to loadStatus, which fills the views.
     */
    private void loadGoddessDetail(String userId) {
        TamiEditAo ao = new TamiEditAo();
        ao.userId = userId;
        ao.appId = appId;
        ao.consumerAppId = EnvConfig.getServiceId();
        ao.consumerUserId = UserInfoStore.loadRegisterBean(context).userInfo.userId;
        ao.token = UserInfoStore.loadRegisterBean(context).token;

        AccountApi.getGoddessDetail(ao, new RetrofitCallback<TamiGoddessDetail>() {
            @Override
            public void onSuccess(final TamiGoddessDetail goddessDetail) {
                // A null response is replaced by a detail built from the stored account info, so
                // later steps never see a null goddessDetail on this path.
                if (goddessDetail == null) {
                    //如果没详情，就用当前appid个人信息代替
                    TamiGoddessDetail d = new TamiGoddessDetail();
                    // One cover, the stored head image, so the album strip shows one item.
                    List<String> covers = new ArrayList();
                    covers.add(userInfo.headImg);

                    d.setUserId(userInfo.userId);
                    d.setDescription(userInfo.extendInfo);
                    d.setNickName(userInfo.nickname);
                    // Integer.parseInt throws NumberFormatException if the stored age is not a
                    // whole number.
                    d.setAge(Integer.parseInt(userInfo.getAge()));
                    d.setDescription(userInfo.extendInfo);
                    d.setGender(userInfo.sex);
                    d.setHeadImg(userInfo.headImg);


                    d.setCovers(covers);
                    PersonalDialog.this.goddessDetail = d;
                } else {
                    PersonalDialog.this.goddessDetail = goddessDetail;
                }

                // vsId is the id used for IM, likes and calls; registering it here gives the IM
                // service a name and avatar for it before any chat is started.
                ServiceLocator.getService(IRongIMService.class).setUserInfoProvider(PersonalDialog.this.goddessDetail.vsId, PersonalDialog.this.goddessDetail.getNickName(), PersonalDialog.this.goddessDetail.getHeadImg());

                loadStatus();
            }
        });
    }

    private void initView() {
        // Inflated with a null parent, so the root's own layout params are not applied; show sets
        // the window size instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.live_onetoone_girl_detail, null, false);
        setContentView(view);
        // Kept because dismissWithAnimation and show animate this root view; it must be set before
        // initData, which may call dismiss.
        contentView = view;
        setCancelable(true);
        // The top activity, not the dialog's context, is used to start activities, popups and
        // calls and is checked for finishing before updating views.
        activity = ActivityStack.getInstance().currentActivity();
        // Assigned before initData, which reads the stored account through it.
        context = AppContext.getContext();
        initData();

    }

    @Override
    public void dismiss() {
        // Every dismiss, including back and outside taps, goes through the fade-out.
        dismissWithAnimation(null);
    }

    /**
     * Fades the content out over 200 ms and only then calls Dialog.dismiss, clearing the flag so a
     * later show and dismiss works again.
     */
    public void dismissWithAnimation(final Runnable runnable) {
        if (dismissing) {
            return;
        }
        dismissing = true;

        // Built with a 200 ms duration but only the alpha animation below is started, so the exit
        // is a plain fade.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1, 0.8f,
                1, 0.8f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

        scaleAnimation.setDuration(200);
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(200);
        contentView.startAnimation(animation);

        // The listener is attached after startAnimation; onAnimationEnd still fires because the
        // animation only runs on the next frame.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissing = false;
                PersonalDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void initRecyclerViews() {
        // All list views are looked up under the adapter container rather than the dialog root.
        View parent = findViewById(R.id.ll_parent_adapter);

        albumTitleLayout = parent.findViewById(R.id.ll_album_tilte);
        secretTitleLayout = parent.findViewById(R.id.ll_secret_title);

        albumCountView = parent.findViewById(R.id.tv_album_nums);

        secretIconView = parent.findViewById(R.id.iv_secret_girl_detail);
        albumIconView = parent.findViewById(R.id.iv_album);

        secretTitleView = parent.findViewById(R.id.tv_secret_girl_detail);
        albumTitleView = parent.findViewById(R.id.tv_album_girl_detail);
        commentTitleView = parent.findViewById(R.id.tv_comment_girl_detail);

        albumRecycler = parent.findViewById(R.id.recyclerView_album);
        secretRecycler = parent.findViewById(R.id.recyclerView_secret);

        secretCountView = parent.findViewById(R.id.tv_secret_nums);
        commentCountView = parent.findViewById(R.id.tv_commont_nums);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Both strips scroll horizontally.
        albumRecycler.setLayoutManager(linearLayoutManager);
        secretRecycler.setLayoutManager(linearLayoutManager1);
        // Starts with no data; setAlbums fills it later, and item clicks open the picture pager.
        albumAdapter = new GoddessAlbumAdapter(R.layout.metu_imageview_big, null);
        albumAdapter.setOnItemClickListener(itemClickListener);

        albumRecycler.setAdapter(albumAdapter);
        albumRecycler.addItemDecoration(itemDecoration);

        secrets = new ArrayList<>();
        // Built with the shared secrets list, the dialog context and the profile's userId;
        // setSecrets keeps that list up to date.
        secretAdapter = new GoddessSecretAdapter(getContext(), secrets, true, userId);

        LinearLayoutManager manager = new LinearLayoutManager(AppContext.getContext(), LinearLayoutManager.HORIZONTAL, false);
        int space = ScreenUtils.dp2px(AppContext.getContext(), 18);
        secretRecycler.addItemDecoration(new SpaceItemDecoration(0, space, 0, 0));

        // This manager replaces the one set on the secret list a few lines above.
        secretRecycler.setLayoutManager(manager);
        secretRecycler.setAdapter(secretAdapter);

    }

    /**
     * Opens the full-screen picture pager on the tapped album photo and logs the click. It reads
     * the album adapter's data and returns early when that list is empty; the list is cast to
     * ArrayList for the pager.
     */
    public BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            List<TamiSecretPicBean> secrets = albumAdapter.getData();
            if (secrets == null || secrets.isEmpty()) {
                return;
            }
            ActivityMgr.startSecretPicturePager(activity,
                    goddessDetail,
                    (ArrayList<TamiSecretPicBean>) secrets, position,
                    "Albums",
                    goddessDetail.getAppId(),
                    goddessDetail.getUserId(),
                    userCategory,
                    goddessDetail.getNickName(),
                    fromSource,
                    goddessDetail.vsId);

            // Logs user_category, the profile's userId as anchorid, and the nickname.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("user_category", userCategory);
            hashMap.put("anchorid", userId);
            hashMap.put("anchorname", goddessDetail.getNickName());
            Analytics.getInstance().trackEvent(context, "Tami_home_anchor_album_photo_click", hashMap);
        }
    };

    /**
     * Adds an 8 dp gap on the right of every album item; onDraw adds nothing beyond the default.
     */
    public RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {


        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.right = ScreenUtils.dp2px(context, 8.0f);
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }
    };

    /**
     * Binds each album item: loads its url as WebP into the item image and always hides the play
     * icon, since album items here are shown as still pictures.
     */
    public class GoddessAlbumAdapter extends BaseQuickAdapter<TamiSecretPicBean, BaseViewHolder> {
        public GoddessAlbumAdapter(int layoutResId, List<TamiSecretPicBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, TamiSecretPicBean item) {
            ImageView photoImageView = helper.getView(R.id.imageView);
            ImageLoader.loadWebpUrl((CamdyImageView) photoImageView, item.url);
            View iv_play = helper.getView(R.id.iv_play);
            iv_play.setVisibility(View.GONE);

        }
    }

    /**
     * Swaps the like row for the action buttons and slides them up from one own-height below into
     * place over 800 ms.
     */
    private void showLikeAnimation() {
        likeParentView.setVisibility(View.GONE);
        actionButtonsLayout.setVisibility(View.VISIBLE);

        TranslateAnimation translateAnimation_videoTime = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF,
                0,
                TranslateAnimation.RELATIVE_TO_SELF,
                0,
                TranslateAnimation.RELATIVE_TO_SELF,
                1,
                TranslateAnimation.RELATIVE_TO_SELF,
                0);
        translateAnimation_videoTime.setDuration(800);
        actionButtonsLayout.startAnimation(translateAnimation_videoTime);
    }


    private ImageView secretIconView;
    private ImageView albumIconView;
    private View contentView;

    /**
     * Sets which bottom rows show for the current role, plays the like guide on the first open
     * only, and attaches the like and not-like handlers. It needs goddessDetail, so it returns
     * until a profile is loaded.
     */
    private void setupActions() {

        if (goddessDetail == null) {
            return;
        }

        if (isSelf) {
            actionButtonsLayout.setVisibility(View.GONE);
            likeParentView.setVisibility(View.GONE);
        } else {

            actionButtonsLayout.setVisibility(View.VISIBLE);
            likeParentView.setVisibility(View.GONE);
        }


        likeAnimationView = findViewById(R.id.iv_like_guide);

        // Preference defaults to true; it is written false right after the guide starts, so any
        // later dialog skips the guide.
        if (SpUtils.getBoolean(AppContext.getContext(), "firstInPersonalActivity", true)) {
            likeAnimationView.setVisibility(View.VISIBLE);

            ImageLoader.loadFrescoResource(R.drawable.animation_like, likeAnimationView);

            // Hides the guide animation 6000 ms after it starts.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    likeAnimationView.clearAnimation();
                    likeAnimationView.setVisibility(View.GONE);
                }
            }, 6000);

            SpUtils.putBoolean(AppContext.getContext(), "firstInPersonalActivity", false);

            // Tapping the guide re-attaches the like handler to the like button; it does not send
            // a like itself.
            likeAnimationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setLikeClick();
                }
            });
        }

        // Attaching again replaces any earlier click listener, so repeated setupActions calls
        // leave one handler per button.
        setLikeClick();
        setNotLikeClick();

    }

    /**
     * Returns if the lists are not built yet. A null or empty list hides the album strip and
     * title; otherwise the count shows, for example 3 items shows "3". The list is always given to
     * the adapter so old items are replaced.
     */
    private void setAlbums(List<TamiSecretPicBean> albums) {
        if (albumAdapter == null) {
            return;
        }

        if (albums == null || albums.isEmpty()) {
            albumRecycler.setVisibility(View.GONE);
            albumTitleLayout.setVisibility(View.GONE);
        } else {
            albumRecycler.setVisibility(View.VISIBLE);
            albumTitleLayout.setVisibility(View.VISIBLE);

            albumCountView.setText(String.valueOf(albums.size()));
        }

        albumAdapter.setNewData(albums);
    }

    /**
     * Clears the shared backing list first so old secrets never remain; with new data it refills
     * it, shows the section with its count, and then redraws.
     */
    private void setSecrets(List<TamiSecretPicBean> secrets) {
        if (secretAdapter == null) {
            return;
        }
        this.secrets.clear();

        if (secrets == null || secrets.isEmpty()) {
            secretTitleLayout.setVisibility(View.GONE);
            secretRecycler.setVisibility(View.GONE);
        } else {
            this.secrets.addAll(secrets);
            secretTitleLayout.setVisibility(View.VISIBLE);
            secretRecycler.setVisibility(View.VISIBLE);
            secretCountView.setText(String.valueOf(secrets.size()));
        }
        secretAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the anchor guide popup below guideAnchorView unless the preference says it was already
     * seen or there is no anchor view.
     */
    public void showGuide() {
        if (SpUtils.getBoolean(context, "PREF_ANCHOR_GUIDE_MICRO_VIEW", false)) {
            return;
        }

        if (guideAnchorView == null) {
            return;
        }

        guidePopup = new PopupWindow(activity);
        LayoutInflater lInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popUpView = lInflater.inflate(R.layout.home_room_guide, null);

        guidePopup.setContentView(popUpView);
        guidePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        guidePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        guidePopup.setFocusable(false);
        guidePopup.setOutsideTouchable(false);
        // A background drawable is set on the popup; the popup then gets a plain background when
        // it is shown.
        guidePopup.setBackgroundDrawable(new BitmapDrawable());
        guidePopup.setAnimationStyle(R.style.popupwindow_anim_style);

        // Showing a popup against a finishing or destroyed activity fails with a bad window token,
        // so it stops here.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        // In right-to-left layouts the popup is moved 170 dp toward the start and aligned to the
        // end; both cases drop 2 dp below the anchor.
        if (LayoutDirectionUtil.isRtl(context)) {

            guidePopup.showAsDropDown(guideAnchorView, Utils.dpToPixel(context, -170), Utils.dpToPixel(context, 2), Gravity.END);
        } else {

            guidePopup.showAsDropDown(guideAnchorView, Utils.dpToPixel(context, 0), Utils.dpToPixel(context, 2), Gravity.START);
        }
    }

    /**
     * Asks for the current online state of vsId and, in the callback, parses the first entry into
     * goddessDetail and updates the status text and dot. updateView runs right after the request
     * is sent, so the page first fills from the loaded profile and the status views are
     * overwritten when the answer arrives.
     */
    private void loadStatus() {
        BatchQueryRoleAndStateInfoAo ao = new BatchQueryRoleAndStateInfoAo();
        ao.ids = goddessDetail.vsId;
        ao.time = String.valueOf(0);
        ao.userId = UserInfoStore.getUserIdString();

        AccountApi.batchQueryRoleAndState(ao, new RetrofitCallback<List<BatchQueryRoleAndStateInfoBean>>() {
            @Override
            public void onSuccess(List<BatchQueryRoleAndStateInfoBean> data) {
                // Empty or null results leave the status as it was.
                if (data == null || data.size() <= 0) {
                    return;
                }
                // Integer.parseInt throws if the state is not numeric; values other than 0, 1 and
                // 2 leave the views unchanged.
                goddessDetail.setStatus(Integer.parseInt(data.get(0).state));

                // 0 online, 1 busy, 2 offline
                switch (goddessDetail.getStatus()) {
                    case 0:
                        onlineStatusView.setText(getContext().getResources().getString(R.string.str_online));
                        onlineDotView.setBackground(getContext().getDrawable(R.drawable.live_onetoone_dot_green));
                        break;
                    case 1:
                        onlineStatusView.setText(getContext().getResources().getString(R.string.str_busy));
                        onlineDotView.setBackground(getContext().getDrawable(R.drawable.live_onetoone_dot_red));
                        break;
                    case 2:
                        onlineStatusView.setText(getContext().getResources().getString(R.string.str_offline));
                        onlineDotView.setBackground(getContext().getDrawable(R.drawable.live_onetoone_dot_gray));
                        break;
                }
            }
        });

        updateView();
    }

    /**
     * Posts a user_like_robot event whose extra is a JSON map of robotAppId, taken from the
     * logged-in user's stored appId, and robotUid, the profile's vsId. On success it waits 3000 ms
     * and then shows the mutual-like message.
     */
    private void reportLikeEvent() {
        RegisterBean registerBean = UserInfoStore.loadRegisterBean(AppContext.getContext());
        UserInfoBean userInfoBean = registerBean.userInfo;
        TamiAppEventInformAo ao = new TamiAppEventInformAo();
        ao.appId = userInfoBean.appId;
        ao.userId = registerBean.userInfo.userId;
        ao.event = "user_like_robot";
        Map<String, Object> map = new HashMap<>();
        map.put("robotAppId", userInfoBean.appId);
        map.put("robotUid", String.valueOf(goddessDetail.vsId));
        ao.extra = new Gson().toJson(map);
        AccountApi.postEventInform(ao, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendLikeMessage();
                    }
                }, 3000);

            }
        });
    }

    /**
     * Logs the like click with the profile's vsId and nickname; returns when no profile is loaded.
     */
    private void trackLikeClick() {
        if (goddessDetail == null) {
            return;
        }

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("anchor_id", goddessDetail.vsId);
        hashMap.put("anchorname", goddessDetail.getNickName());
        Analytics.getInstance().trackEvent(AppContext.getContext(), "Tami_home_anchor_like_click", hashMap);
    }

    /**
     * Fills every profile view from goddessDetail, picks the buttons for the viewer's role,
     * attaches handlers and sets the level icon and ID label. It returns when the activity is
     * finishing, because the views and drawables belong to a window that is going away. The main
     * fill runs only when covers is non-null.
     */
    private void updateView() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (goddessDetail.getCovers() != null) {
            secretAdapter.setGoddess(goddessDetail);

            if (TextUtils.isEmpty(goddessDetail.getDescription())) {
                descriptionView.setVisibility(View.GONE);

            } else {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(goddessDetail.getDescription());
            }

            // Mirrors direction arrows by rotating them 180 degrees and right-aligns titles and
            // description in right-to-left layouts. The edit icon is rotated only when it is not
            // the own-profile edit icon.
            if (LayoutDirectionUtil.isRtl(context)) {
                secretIconView.setRotation(180);
                albumIconView.setRotation(180);
                backButton.setRotation(180);
                if (!isOwnProfile) {
                    editButton.setRotation(180);
                }

                albumTitleView.setGravity(Gravity.RIGHT);
                secretTitleView.setGravity(Gravity.RIGHT);
                commentTitleView.setGravity(Gravity.RIGHT);
                descriptionView.setGravity(Gravity.RIGHT);
            }

            // Same mapping as in loadStatus: 0 online, 1 busy, 2 offline.
            switch (goddessDetail.getStatus()) {
                case 0:
                    onlineStatusView.setText(getContext().getResources().getString(R.string.str_online));
                    onlineDotView.setBackground(getContext().getDrawable(R.drawable.live_onetoone_dot_green));
                    break;
                case 1:
                    onlineStatusView.setText(getContext().getResources().getString(R.string.str_busy));
                    onlineDotView.setBackground(getContext().getDrawable(R.drawable.live_onetoone_dot_red));
                    break;
                case 2:
                    onlineStatusView.setText(getContext().getResources().getString(R.string.str_offline));
                    onlineDotView.setBackground(getContext().getDrawable(R.drawable.live_onetoone_dot_gray));
                    break;
            }
            // Gender 0 shows the female icon; every other value shows the male icon.
            if (goddessDetail.getGender() == 0) {
                sexIcon.setBackground(getContext().getResources().getDrawable(R.drawable.live_onetoone_sex_female));
            } else {
                sexIcon.setBackground(getContext().getResources().getDrawable(R.drawable.live_onetoone_sex_male));
            }
            titleView.setText(goddessDetail.getNickName());
            nameView.setText(goddessDetail.getNickName());
            // Age is appended after the name, for example age 25 shows ", 25".
            ageView.setText(", " + goddessDetail.getAge());
            if (!TextUtils.isEmpty(goddessDetail.getPrice() + "")) {
                callPriceView.setText(goddessDetail.getPrice() + "");
            }

            // Each cover URL becomes one album item, so two covers give two album pictures and a
            // count of "2".
            List<String> covers = goddessDetail.getCovers();
            List<TamiSecretPicBean> arr = new ArrayList<>();
            for (int i = 0; i < covers.size(); i++) {
                arr.add(new TamiSecretPicBean(covers.get(i)));
            }
            setAlbums(arr);
            // Whichever setAlbums or setSecrets call runs last decides what the strips show, so a
            // later network response replaces the lists set here.
            setSecrets(goddessDetail.getSecrets());
        }
        // Three cases: the own-profile flag shows the edit icon; the viewer's own id hides both
        // the edit or report button and the action row; anyone else gets the report icon and the
        // action row.
        if (isOwnProfile) {
            //查看自己的详情 隐藏底部的消息 邀请视频聊天和举报，显示编辑按钮
            actionButtonsLayout.setVisibility(View.GONE);
            editButton.setImageResource(R.drawable.live_onetoone_edit_goddess);

        } else if (isSelf) {
            // The anchor is the current user: no report button and no action buttons
            editButton.setVisibility(View.GONE);
            actionButtonsLayout.setVisibility(View.GONE);
        } else {
            //查看别人的详情 显示底部的消息 邀请视频聊天和举报
            editButton.setVisibility(View.VISIBLE);
            editButton.setImageResource(R.drawable.iv_report);
            actionButtonsLayout.setVisibility(View.VISIBLE);
        }
        // Runs after the role branch; it sets the action and like rows again based on isSelf.
        setupActions();

        if (!profileOpenLogged) {
            Analytics.getInstance().trackEvent(AppContext.getContext(), "Tami_anchor_profile_open_success", null);
            profileOpenLogged = true;
        }

        // The level view is looked up on each call and its icon chosen from grade.
        ImageView ivLevel = findViewById(R.id.iv_level);
        setLevelIcon(ivLevel, goddessDetail.grade);

        TextView tvID = findViewById(R.id.tv_id);
        // An empty vsId hides the ID label; the text is still set either way.
        if (TextUtils.isEmpty(goddessDetail.vsId)) {
            tvID.setVisibility(View.GONE);
        } else {
            tvID.setVisibility(View.VISIBLE);
        }
        tvID.setText("ID:" + goddessDetail.vsId);
        // Tapping the ID copies the bare vsId, without the "ID:" prefix, to the clipboard and
        // shows a toast.
        tvID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", goddessDetail.vsId);
                cm.setPrimaryClip(mClipData);
                ToastUtils.show(getContext().getResources().getString(R.string.str_copy_succeeded));
            }
        });

    }

    private void setLevelIcon(ImageView tvLevel, int grade) {
        LevelIconHelper.setIcon(grade, tvLevel);
    }

    public void setLikeListener(OnLikeListener listener) {
        likeListener = listener;
    }

    /**
     * Sends a mutual-like tip into the IM conversation with vsId, then shows a LikeDialog on the
     * current top activity. Confirming closes it and opens the chat with that user.
     */
    private void sendLikeMessage() {
        ServiceLocator.getService(IRongIMService.class).sendTipContent(String.valueOf(goddessDetail.vsId), AppContext.getContext().getString(R.string.you_like_both));

        // Uses the top activity at this moment, since this runs after a delay and the dialog
        // itself may be gone.
        LikeDialog likeDialog = new LikeDialog(ActivityStack.getInstance().currentActivity());
        likeDialog.setAvatar(goddessDetail.getHeadImg());
        likeDialog.setMessage(String.format(AppContext.getContext().getResources().getString(R.string.like_eachother), goddessDetail.getNickName()));
        likeDialog.show();

        likeDialog.setOnConfirmListener(new LikeDialog.OnConfirmListener() {
            @Override
            public void onClick() {
                if (goddessDetail == null) {
                    return;
                }

                likeDialog.dismiss();
                ServiceLocator.getService(IRongIMService.class).setUserInfoProvider(goddessDetail.vsId, goddessDetail.getNickName(), goddessDetail.getHeadImg());
                ServiceLocator.getService(IRongIMService.class).startConversation(activity, goddessDetail.vsId, goddessDetail.getNickName());
            }
        });
    }

    /**
     * Attaches the like handler. A tap plays the click animation, shows a toast, sends the like
     * for vsId and sets likeSent so later taps are ignored. After 1500 ms it dismisses the dialog
     * and calls likeListener; with no listener the dialog stays open.
     */
    private void setLikeClick() {
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (likeSent) {
                    return;
                }

                Context context = AppContext.getContext();
                likeAnimationView.setVisibility(View.VISIBLE);

                ImageLoader.loadFrescoResource(R.drawable.click_like_animation, likeAnimationView);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (likeListener != null) {
                            dismiss();
                            likeListener.onLike();
                        }
                    }
                }, 1500);
                ToastUtils.makeIconToast(context, context.getString(R.string.like_had_been_sent), R.drawable.iv_like).show();

                LikeApi.sendLike(goddessDetail.vsId);
                likeSent = true;
            }
        });


    }

    /**
     * Opens an IM chat with the profile after checking that both vsId and nickname are present,
     * showing a data-error toast otherwise. Before the chat opens it logs the click with VIP
     * status and source and registers the name and avatar for vsId with the IM service.
     */
    private void startChat() {

        if (goddessDetail == null) {
            return;
        }

        if (TextUtils.isEmpty(goddessDetail.vsId) || TextUtils.isEmpty(goddessDetail.getNickName())) {
            ToastUtils.show(R.string.str_data_error);
            return;
        }

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_category", UserInfoStore.loadRegisterBean(context).userInfo.isVip() ? "vip" : "not vip");
        hashMap.put("anchorid", userId);
        hashMap.put("from", fromSource);
        hashMap.put("anchorname", goddessDetail.getNickName());
        Analytics.getInstance().trackEvent(context, "Tami_home_anchor_chat_click", hashMap);

        AccountAo ao = new AccountAo();

        UserInfoBean userInfo = UserInfoStore.loadRegisterBean(context).userInfo;

        if (userInfo != null) {
            ao.userId = userInfo.userId;
        }
        ServiceLocator.getService(IRongIMService.class).setUserInfoProvider(goddessDetail.vsId, goddessDetail.getNickName(), goddessDetail.getHeadImg());

        ServiceLocator.getService(IRongIMService.class).startConversation(activity, goddessDetail.vsId, goddessDetail.getNickName());

    }

    /**
     * The listener is called before dismiss starts, so it runs while the dialog is still on
     * screen.
     */
    private void setNotLikeClick() {
        notLikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notLikeListener != null) {
                    notLikeListener.onNotLike();
                }
                dismiss();
            }
        });
    }

    /**
     * Replaces any earlier not-like listener; null turns the callback off.
     */
    public void setNotLikeListener(OnNotLikeListener notLikeListener) {
        this.notLikeListener = notLikeListener;
    }

    /**
     * Logs the call click, then starts the call for vsId from the top activity: VIP users go
     * through CheckBeforeLianMai, others straight to goLiveActivity, both tagged "FromMySelfCall".
     * Afterwards it sets a global marker and posts a details_page_call event whose response is
     * ignored.
     */
    private void startVideoCall() {
        if (goddessDetail == null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_category", UserInfoStore.loadRegisterBean(context).userInfo.isVip() ? "vip" : "not vip");
        hashMap.put("anchorid", userId);
        hashMap.put("anchorname", goddessDetail.getNickName());
        hashMap.put("from", fromSource);
        Analytics.getInstance().trackEvent(context, "Tami_home_anchor_video_click", hashMap);

        AccountAo ao = new AccountAo();

        UserInfoBean userInfo = UserInfoStore.loadRegisterBean(context).userInfo;

        if (userInfo != null) {
            ao.userId = userInfo.userId;
        }
        if(UserInfoStore.isVip()){
            ServiceLocator.getService(IArgoraService.class).CheckBeforeLianMai(activity,  goddessDetail.vsId, "FromMySelfCall", null);
        }else
        ServiceLocator.getService(IArgoraService.class).goLiveActivity(activity, goddessDetail.vsId, "FromMySelfCall");
        // Stores a marker string in the shared app state field after the call screen is requested.
        AppState.avatarUrl = "fromPersonDialog";


        TamiAppEventInformAo ao1 = new TamiAppEventInformAo();
        ao1.userId = UserInfoStore.loadRegisterBean(AppContext.getContext()).userInfo.userId;
        ao1.event = "details_page_call";
        Map<String, Object> map = new HashMap<>();
        map.put("robotAppId", UserInfoStore.loadRegisterBean(AppContext.getContext()).userInfo.appId);
        map.put("robotUid", String.valueOf(goddessDetail.vsId));
        ao1.extra = new Gson().toJson(map);
        AccountApi.postEventInform(ao1, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
    }

    /**
     * Ignores taps that ClickUtils counts as too fast. Routes back, edit or report, message and
     * video-call taps, recomputing userCategory first.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }

        userCategory = UserInfoStore.loadRegisterBean(context).userInfo.isVip() ? "vip" : "not vip";
        if (v.equals(backButton)) {
            dismiss();
        } else if (v.equals(editButton)) {
            // Only when isOwnProfile is set does edit open the editor, passing the current album
            // and secret lists as ArrayList extras; otherwise it opens the report dialog for vsId
            // and the profile's userId.
            if (isOwnProfile) {
                Intent intent = new Intent(context, EditUserInfoActivity.class);
                intent.putExtra("albums", (ArrayList<TamiSecretPicBean>) albumAdapter.getData());
                intent.putExtra("secrets", (ArrayList<TamiSecretPicBean>) secretAdapter.getData());
                activity.startActivity(intent);
            } else {
                ServiceLocator.getService(TamiService.class).showReportDialog(goddessDetail.vsId, goddessDetail.getUserId());
            }
        } else if (v.equals(messageButton)) {
            startChat();
        } else if (v.equals(callMeBgView)) {
            // A user viewing their own profile cannot call themselves, so the tap is ignored.
            if (isSelf) {
                return;
            } else {
                startVideoCall();
            }

        } else if (v.equals(secretTitleLayout)) {
        } else if (v.equals(albumTitleLayout)) {
        }

    }

    private View guideAnchorView;

    /**
     * initData already registers, and EventBus throws if the same subscriber registers twice, so
     * this checks first; it matters after onStop has unregistered.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Closes the guide popup and stops event delivery while the dialog is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (guidePopup != null && guidePopup.isShowing()) {
            guidePopup.dismiss();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * When an update event arrives, reloads the stored logged-in user and writes their name, age,
     * description and title into the views. The nameView check skips this until the views are
     * bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userUpdateEvent(UserUpdateEvent event) {
        if (nameView != null) {
            UserInfoBean userInfo = UserInfoStore.loadRegisterBean(context).userInfo;
            this.userInfo = userInfo;
            userId = userInfo.userId;
            nickname = userInfo.nickname;
            age = userInfo.getAge();
            headImg = userInfo.headImg;
            sex = userInfo.sex;
            nameView.setText(nickname);
            ageView.setText(", " + age);
            descriptionView.setText(userInfo.extendInfo);
            titleView.setText(nickname);
        }
    }

    /**
     * Reapplies immersive full-screen flags each time the window regains focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Applies album and secret lists sent through EventBus; a null list leaves that section as it
     * is, while an empty list hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUpAnchorInfoAo(TamiEventPhotoEdit ao) {

        List<TamiSecretPicBean> albums = ao.albums;
        if (albums != null) {
            setAlbums(albums);
        }

        List<TamiSecretPicBean> secrets = ao.secrets;
        if (secrets != null) {
            setSecrets(secrets);
        }
    }

    /**
     * Sets the window before showing: transparent background, no decor padding, full width and
     * height, top gravity and the full-screen flag. It skips the show when already showing or when
     * the owner activity is finishing or destroyed, then scales from 0.8 to 1 about the centre and
     * fades in, both over 200 ms.
     */
    @Override
    public void show() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setGravity(Gravity.TOP);
        window.setAttributes(lp);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Activity owner = findOwnerActivity(getContext());
        if (isShowing() || (owner != null && owner.isFinishing())) {
            return;
        }

        // Activity.isDestroyed exists only from API 17, so the check is limited to those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (owner != null && owner.isDestroyed()) {
                return;
            }
        }
        super.show();

        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1, 0.8f, 1,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);

        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(200);
        // false lets each animation keep its own interpolator; both run at the same time.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(animation);
        contentView.startAnimation(animationSet);

    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found; an application context or a chain
     * with no activity gives null, and show then skips those owner checks.
     */
    private static Activity findOwnerActivity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }


    public interface OnCloseCallback {
        void onClick();
    }

    public interface OnDismissCallback {
        void onClick();
    }

    /**
     * Called 1500 ms after a like tap, right after dismiss has started.
     */
    public interface OnLikeListener {
        void onLike();

    }

    /**
     * Called on a not-like tap just before the dialog starts to dismiss.
     */
    public interface OnNotLikeListener {
        void onNotLike();
    }


    /**
     * Reads the target ids from the room bean, loads the stored account and dismisses at once if
     * there is none or it has no userId. Otherwise it binds views and click handlers, builds the
     * lists, registers for events and starts loading. It must run after setContentView, since
     * every lookup needs the inflated layout.
     */
    public void initData() {
        userId = roomBean.userId;
        fromSource = "home";
        appId = roomBean.appId;
        isOwnProfile = false;

        RegisterBean bean = UserInfoStore.loadRegisterBean(context);
        if (bean == null) {
            dismiss();
            return;
        }
        userInfo = bean.userInfo;

        if (userInfo.userId == null) {
            dismiss();
            return;
        }
        // Opening a profile whose userId equals the logged-in user's id puts the dialog in self
        // mode.
        if (userInfo.userId.equals(userId)) {
            isSelf = true;
        }

        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_center);
        editButton = findViewById(R.id.iv_edit);
        nameView = findViewById(R.id.tv_name);
        ageView = findViewById(R.id.tv_age);
        descriptionView = findViewById(R.id.live_onetoone_girl_descript);
        onlineStatusView = findViewById(R.id.tv_online);
        onlineDotView = findViewById(R.id.iv_online);
        sexIcon = findViewById(R.id.iv_sex);
        messageButton = findViewById(R.id.iv_message);
        callMeBgView = findViewById(R.id.iv_call_me_bg);
        actionButtonsLayout = findViewById(R.id.rl_btn);
        likeButton = findViewById(R.id.iv_like);
        notLikeButton = findViewById(R.id.iv_not_like);
        likeParentView = findViewById(R.id.like_parent);
        callPriceView = findViewById(R.id.tv_call_me_price);

        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        callMeBgView.setOnClickListener(this);

        // The lists must exist before loadData, because its callbacks call setAlbums and
        // setSecrets.
        initRecyclerViews();
        // Registered here so events can arrive while loading, before onStart runs.
        EventBus.getDefault().register(this);

        loadData();
        // Time the loading began; nothing in this class reads it.
        openTime = System.currentTimeMillis();
    }

    /**
     * In self mode it requests secret and album pictures, the first page of 10 with allAction 1,
     * and builds the profile from stored account data with status 0 (online) and one cover. It
     * then calls updateView at once; the picture responses replace the lists when they arrive.
     * Other users go through loadGoddessDetail.
     */
    private void loadData() {
        if (isSelf) {

            TamiEditAo ao = new TamiEditAo();
            ao.userId = userId;
            ao.token = UserInfoStore.loadRegisterBean(context).token;

            //默认第一页
            ao.page = 1;
            //默认10
            ao.pageSize = 10;
            ao.allAction = 1;

            // Both requests share the same request object.
            AccountApi.getSecretPics(ao, new RetrofitCallback<List<TamiSecretPicBean>>() {
                @Override
                public void onSuccess(List<TamiSecretPicBean> data) {
                    setSecrets(data);
                }
            });

            AccountApi.getAlbumPics(ao, new RetrofitCallback<List<TamiSecretPicBean>>() {
                @Override
                public void onSuccess(List<TamiSecretPicBean> data) {
                    setAlbums(data);
                }
            });

            TamiGoddessDetail d = new TamiGoddessDetail();
            List<String> covers = new ArrayList<>();
            covers.add(userInfo.headImg);

            d.setUserId(userInfo.userId);
            d.setDescription(userInfo.extendInfo);
            d.setNickName(userInfo.nickname);
            // Integer.parseInt throws NumberFormatException if the stored age is not a whole
            // number.
            d.setAge(Integer.parseInt(userInfo.getAge()));
            d.setDescription(userInfo.extendInfo);
            d.setGender(userInfo.sex);
            d.setStatus(0);
            d.setHeadImg(userInfo.headImg);

            d.setCovers(covers);

            goddessDetail = d;
            updateView();
        } else {
            loadGoddessDetail(String.valueOf(userId));
        }
    }
}
