/*
 * Fills the base floating panel with one bean's data: a background animation, the sender's avatar,
 * title and description, an optional gift image with a count, and a go button that enters the
 * bean's room. The super call has already inflated and attached the layout and started the fade-in
 * and the auto-removal, so bindData only looks up child views and sets them. Type 1 shows up to
 * four avatars decoded from the bean's JSON extra. Type 3 shows a goods line from extraInfo in
 * place of the description.
 */
package app.room.caltedex;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.tami.common.widget.OvalImageView;
import com.belrivex.tami.message.pojo.ComFloatBean;
import com.belrivex.tami.message.pojo.ComFloatBeanExtraBean;
import com.belrivex.tami.message.pojo.ComFlostBeanExtraInfoBean;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.EventBusBean.ComFloatEvent;
import com.obnotro.app.room.room.main.LiveRoomActivity;

import app.activity.ActivityTracker;
import app.effect.SvgaHelper;
import app.room.config.RoomConfigCache;
import app.room.util.R;
import app.util.ImageLoader;
import app.util.RtlLayoutUtils;
import app.util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GiftFloatView extends BaseFloatView {

    public GiftFloatView(Activity activity, ComFloatBean bean) {
        super(activity);
        // rootView was inflated and attached by the super constructor, so child views can be
        // looked up here. It floats 100 dp down, where BarrageOverlay floats the queue's other items:
        // below the room's header.
        ((ViewGroup.MarginLayoutParams) rootView.getLayoutParams()).topMargin = ScreenUtils.dp2px(100);
        bindData(bean);
    }

    /**
     * Decides whether the go button appears. Room id and cname must both be non-empty. Any nonzero
     * type then qualifies, while type 0 qualifies only when its room differs from the current
     * room.
     */
    private boolean isValidBean(ComFloatBean bean) {

        if (TextUtils.isEmpty(bean.roomId)) {
            return false;
        }
        if (TextUtils.isEmpty(bean.cname)) {
            return false;
        }
        if (bean.type != 0) {
            return true;
        }
        if (TextUtils.equals(bean.roomId, RoomManager.getInstance().getCurrentRoomId())) {
            return false;
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.floating_com_screen_layout;
    }

    public void bindData(ComFloatBean bean) {
        ImageView img = (ImageView) rootView.findViewById(R.id.float_screen_gift_img);
        TextView num = (TextView) rootView.findViewById(R.id.float_screen_gift_num);
        OvalImageView avatar = (OvalImageView) rootView.findViewById(R.id.float_screen_avatar);
        TextView sendName = (TextView) rootView.findViewById(R.id.float_screen_send_name);
        TextView getNmae = (TextView) rootView.findViewById(R.id.float_screen_get_name);
        ImageView goImg = (ImageView) rootView.findViewById(R.id.float_screen_go);
        SVGAImageView bgSvga = (SVGAImageView) rootView.findViewById(R.id.float_screen_svga);
        LinearLayout giftLayout = (LinearLayout) rootView.findViewById(R.id.ll_gift_descripition);
        // Hidden by default; only the type-3 branch with a goods URL reveals it.
        giftLayout.setVisibility(View.GONE);
        String url;
        // The config value is used only when it is a non-empty String. A missing key, an empty
        // string or a non-string value falls back to the built-in default animation.
        Object value = RoomConfigCache.getConfigValue("float_screen_url");
        if (value instanceof String) {
            url = (String) value;
            if (TextUtils.isEmpty(url)) {
                url = "http://media.example/n20201014/float_screen_bg.svga";
            }
        } else {
            url = "http://media.example/n20201014/float_screen_bg.svga";
        }

        SvgaHelper.playEffect(activity, url, bgSvga);


        ImageLoader.loadCircleUrl(avatar, bean.triggerAvatar);

        if (!TextUtils.isEmpty(bean.title)) {
            sendName.setVisibility(View.VISIBLE);
            sendName.setText(bean.title);
        } else {
            sendName.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.desc)) {
            getNmae.setVisibility(View.VISIBLE);
            getNmae.setText(bean.desc);
        } else {
            getNmae.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.imageUrl)) {
            img.setVisibility(View.VISIBLE);
            ImageLoader.loadUrlResized(img, bean.imageUrl);
            // The count is hidden when showNum is 0 or less, though its text is still set below.
            num.setVisibility(bean.showNum > 0 ? View.VISIBLE : View.GONE);

            // In right-to-left layouts the x follows the number. For example, showNum 3 gives "3x"
            // there and "x3" otherwise.
            if (RtlLayoutUtils.isRtlLayout(activity)) {
                num.setText(bean.showNum + "x");
            } else {
                num.setText("x" + bean.showNum);
            }
        } else {
            img.setVisibility(View.GONE);
            num.setVisibility(View.GONE);
        }

        if (isValidBean(bean)) {
            goImg.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.float_screen_go).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the activity tracked at click time, which may differ from the one the
                    // panel was built on; if none is tracked, the tap does nothing.
                    Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                    if (activity == null) {
                        return;
                    }
                    int roomType = 1;
                    try {
                        // cname is read as parts joined by "_", with the second part as the room
                        // type. For example, "room_3" gives 3. A cname with no "_" or a
                        // non-numeric second part throws here, is caught, and leaves the default
                        // of 1.
                        String str[] = bean.cname.split("_");
                        roomType = Integer.parseInt(str[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bean.type != 0) { //点击 游戏
                        // The Handler binds to the looper of the thread handling the click. The
                        // event is posted one second later as a sticky event, so subscribers that
                        // register after the post still receive it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().postSticky(new ComFloatEvent(bean.type, bean.gameType));
                            }
                        }, 1000);

                    }

                    // Inside the same live room nothing is re-entered, although the delayed event
                    // above has already been scheduled.
                    if (activity instanceof LiveRoomActivity) {
                        if (TextUtils.equals(bean.roomId, RoomManager.getInstance().getCurrentRoomId())) {
                            return;
                        }
                    }

                    RoomManager.getInstance().setEnterFromPos(0);
                    // Entry uses the panel's own activity, not the tracked one, and asks for a
                    // password only when needPassword equals 1.
                    RoomManager.getInstance().enterRoomWithUser(GiftFloatView.this.activity, "", bean.roomId, roomType, bean.needPassword == 1);
                }
            });
        } else {
            goImg.setVisibility(View.GONE);
        }

        if (bean.type == 1) {


            avatar.setStrokeWidth(0);
            // Type 1 restyles the panel: no avatar stroke, a different background, and the game
            // row shown.
            rootView.findViewById(R.id.ll_common).setBackgroundResource(R.drawable.shape_24r_ffb240_ff9357);
            rootView.findViewById(R.id.parent_game).setVisibility(View.VISIBLE);


            List<ImageView> imgList = new ArrayList<>();
            ImageView iv_0 = (ImageView) rootView.findViewById(R.id.iv_0);
            ImageView iv_1 = (ImageView) rootView.findViewById(R.id.iv_1);
            ImageView iv_2 = (ImageView) rootView.findViewById(R.id.iv_2);
            ImageView iv_3 = (ImageView) rootView.findViewById(R.id.iv_3);
            imgList.add(iv_0);
            imgList.add(iv_1);
            imgList.add(iv_2);
            imgList.add(iv_3);

            if (!TextUtils.isEmpty(bean.extra)) {
                Gson gson = new Gson();
                Type listType = new TypeToken<List<ComFloatBeanExtraBean>>() {
                }.getType();

                List<ComFloatBeanExtraBean> infoBeanList = gson.fromJson(bean.extra, listType);
                if (infoBeanList != null && infoBeanList.size() > 0) {
                    // Only the first four entries fill slots. For example, two entries show iv_0
                    // and iv_1 and leave iv_2 and iv_3 as the layout has them.
                    for (int i = 0; i < 4; i++) {
                        if (i < infoBeanList.size()) {
                            imgList.get(i).setVisibility(View.VISIBLE);
                            ImageLoader.loadUrlResized(imgList.get(i), infoBeanList.get(i).getHeadImg());
                        }
                    }
                }
            }
        } else if (bean.type == 3) {
            if (bean.extraInfo != null) {
                ComFlostBeanExtraInfoBean extraInfoBean = bean.extraInfo;
                // The goods line replaces the description only when goodsUrl is non-empty;
                // otherwise the description set above stays.
                if (!TextUtils.isEmpty(extraInfoBean.goodsUrl)) {
                    giftLayout.setVisibility(View.VISIBLE);
                    getNmae.setVisibility(View.GONE);
                    TextView tvBeanNum = (TextView) rootView.findViewById(R.id.tv_bean_num);
                    ImageView ivGiftUrl = (ImageView) rootView.findViewById(R.id.iv_gift_url);
                    TextView ivGiftSingleCount = (TextView) rootView.findViewById(R.id.iv_gift_num);
                    ImageLoader.loadUrlResized(ivGiftUrl, extraInfoBean.goodsUrl);
                    tvBeanNum.setText(String.valueOf(extraInfoBean.reward));
                    ivGiftSingleCount.setText("x" + extraInfoBean.goodsNum);

                }

            }

            // The game row is hidden for every type other than 1.
            rootView.findViewById(R.id.parent_game).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.parent_game).setVisibility(View.GONE);
        }
    }

}
