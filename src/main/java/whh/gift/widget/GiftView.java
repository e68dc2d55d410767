/*
 * Builds a gift overlay: it inflates a gift panel, a large-animation area made of image, SVGA and
 * MP4 views, and three item views, then fills the panel with a goods list taken from a static
 * cache or loaded remotely. bindGoodsInfo copies display fields from the matching goods entry into
 * an incoming gift model and hands that model to both controllers. When the panel is dismissed,
 * the event is forwarded to an outer listener. Detaching the view or calling release() clears both
 * controllers.
 */
package whh.gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrivex.tami.common.widget.CamdyImageView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimView;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.List;

import app.gift.util.R;
import app.gift.controller.CommonGiftController;
import app.gift.controller.WebpGiftController;
import app.gift.GiftGoodsCache;
import app.gift.GoodsLoader;
import app.gift.GiftModel;
import app.gift.GiftSendModel;

import whh.gift.bean.GoodsReleaseResult;

/**
 * @des 维护么个大的弹窗
 */
public class GiftView extends ConstraintLayout {
    public GiftPanelView giftPanelView;
    private CamdyImageView bigGiftImageView;


    private SVGAImageView bigGiftSvgaView;
    private AnimView bigGiftMp4View;

    public WebpGiftController giftAnimationController;

    public CommonGiftController giftItemAnimator;

    /**
     * Either null or the same list object held in GiftGoodsCache.goodsList, assigned by reference.
     */
    private List<GoodsReleaseResult> goodsList;

    public GiftView(Context context) {
        this(context, null);
    }

    public GiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // initViews must run before loadGoods, because loadGoods calls setAdapter on
        // giftPanelView, which initViews assigns.
        initViews();
        //加载礼物信息
        loadGoods();
    }


    //加载礼物列表，优先使用缓存
    private void loadGoods() {

        // Any non-null cached list is used, even an empty one, and no request is made. Only a
        // non-empty successful response fills the cache, so after an empty or failed load each new
        // GiftView requests again.
        if (GiftGoodsCache.goodsList != null) {
            goodsList = GiftGoodsCache.goodsList;
            giftPanelView.setAdapter(goodsList);
            return;
        }

        GoodsLoader.loadGoods(new RetrofitCallback<List<GoodsReleaseResult>>() {
            @Override
            public void onSuccess(List<GoodsReleaseResult> list) {
                // A null or empty result leaves goodsList null, so bindGoodsInfo later returns
                // without playing anything.
                if (null != list && list.size() > 0) {
                    GiftGoodsCache.goodsList = list;
                    goodsList = list;
                    //为礼物面板配置列表
                    giftPanelView.setAdapter(goodsList);
                }
            }

            // Errors and exceptions go only to the base callback. The panel keeps no adapter and
            // goodsList stays null.
            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
            }

            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
            }
        });
    }


    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.module_gift_layout_gift_view, this, true);
        giftPanelView = findViewById(R.id.giftPanelView);//礼物区域

        bigGiftImageView = findViewById(R.id.bigGiftView);//gif或图片动画区域

        bigGiftSvgaView = findViewById(R.id.bigGiftView_SVGA);//svga

        bigGiftMp4View = findViewById(R.id.iv_mp4);//mp4

        //提交事件区
        AnimationGiftItemView senGiftItemView = findViewById(R.id.senGiftItemView);
        AnimationGiftItemView senGiftItemViewTop = findViewById(R.id.senGiftItemViewTop);
        AnimationGiftItemView senGiftItemViewBottom = findViewById(R.id.senGiftItemViewBottom);

        giftItemAnimator = new CommonGiftController();
        giftItemAnimator.setItemViews(senGiftItemView, senGiftItemViewTop, senGiftItemViewBottom);


        //核心view 销毁设置
        giftAnimationController = new WebpGiftController(bigGiftImageView,
                bigGiftSvgaView, bigGiftMp4View);


        //回调listener
        giftPanelView.setOnDisMissListener(new GiftPanelView.DismissListener() {
            @Override
            public void dismiss() {
                // The listener is read when the dismiss happens, so one set after construction
                // still receives the event.
                if (animationDismissListener != null) {
                    animationDismissListener.dismiss();
                }
            }
        });


    }

    public interface AnimationDismissListener {
        void dismiss();
    }

    public AnimationDismissListener animationDismissListener;


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //View全销毁
        //如果连连点中途离开的场景就会报不能attach到window上 的异常
        giftItemAnimator.release();
        // Clearing both controllers here stops animations that would otherwise keep running after
        // the view leaves the window.
        giftAnimationController.clear();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    public void dismissIfShowing() {
        // Hiding only while visible keeps repeated calls from replaying the hide animation.
        if (giftPanelView.getVisibility() == View.VISIBLE) {
            giftPanelView.hideWithAnimation();
        }
    }

    public void release() {
        // Unlike dismissIfShowing, this hides the panel at once without animation before clearing
        // both controllers.
        giftPanelView.hideNow();
        giftAnimationController.clear();
        giftItemAnimator.release();
    }

    public void setAnimationDisMissListener(AnimationDismissListener mAnimationDisMissListener) {
        this.animationDismissListener = mAnimationDisMissListener;
    }

    //更新豆子1
    public void setBeanNum(long num) {
        giftPanelView.setBeanNun(num);
    }

    //设置来源
    public void setFrom(String from) {
        giftPanelView.setFrom(from);
    }

    public void setOuTouch() {
        // An outside touch closes the panel only while it is shown.
        if (giftPanelView.getVisibility() == View.VISIBLE) {
            dismissIfShowing();
        }
    }

    //设置回调实现类
    public void setSendGiftModel(GiftSendModel mSendGiftModel) {
        if (giftPanelView != null) {
            giftPanelView.setSendGiftModel(mSendGiftModel);
        }
    }

    public void bindGoodsInfo(GiftModel mModel) {

        // Gifts that arrive before the goods list is loaded are dropped, and neither controller
        // receives them.
        if (goodsList == null || goodsList.size() == 0) {
            return;
        }
        //切好礼物区域显示的礼物
        for (GoodsReleaseResult bean : goodsList) {
            // The first goods entry whose goodsId equals the model's giftId fills picture,
            // animation, name and price. For example, a match on the third of five entries copies
            // those four fields and the loop stops. With no match, the model keeps its own fields
            // and is still played.
            if (mModel.giftId.equals(bean.goodsDto.goodsId)) {
                mModel.giftPicture = bean.goodsDto.picture;
                mModel.giftAnimation = bean.goodsDto.animation;
                mModel.giftName = bean.goodsDto.name;
                mModel.giftPrice = bean.goodsDto.price;
                break;
            }
        }


        // The same model object goes to the large-animation controller and to the item-view
        // controller.
        giftAnimationController.loadGift(mModel);
        giftItemAnimator.submitGift(mModel);
    }


    //刷新列表
    public void refreshPanel() {
        // This only shows the panel with its animation. It does not reload the goods list.
        giftPanelView.showWithAnimation();
    }
}
