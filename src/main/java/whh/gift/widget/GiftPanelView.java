/*
 * A gift panel that slides up from the bottom of the screen. It shows a four-column grid of gifts
 * and the user's bean balance, which it reads from GoldManager. The layout is inflated only on the
 * first setSendGiftModel call. setAdapter stores the gift list at any time, but it binds the list
 * to the grid only once the views exist. Show and hide use 300 ms vertical slides, and a finished
 * hide notifies dismissListener.
 */
package whh.gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quvideo.vivashow.library.commonutils.ToastUtils;

import app.gift.util.R;
import app.gift.GoldManager;
import app.adapter.GiftAdapter;
import app.gift.storage.FileUtils2;
import app.gift.GiftSendModel;

import java.io.File;
import java.util.List;

import whh.gift.bean.GoodsReleaseResult;

public class GiftPanelView extends ConstraintLayout {

    private TextView beanCountView;
    private GiftSendModel sendGiftModel;
    private RecyclerView giftRecyclerView;
    public List<GoodsReleaseResult> goodsList;
    public GiftAdapter giftAdapter;

    /**
     * Gates the toast on gift item clicks; when false, a click does nothing.
     */
    private boolean downloadToastEnabled = true;


    private long beanNum;

    private String from;

    public TranslateAnimation showAnimation;
    public TranslateAnimation hideAnimation;
    public DismissListener dismissListener;
    /**
     * Makes initViews run once, on the first setSendGiftModel call; until then every view field is
     * null.
     */
    private boolean needsInit = true;

    public GiftPanelView(Context context) {
        this(context, null);
    }

    public GiftPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Needs initViews to have run, because beanCountView is null before that, so showWithAnimation
     * must follow setSendGiftModel.
     */
    private void getUserAccountDetail() {
        beanNum = GoldManager.getGold();
        beanCountView.setText(String.valueOf(beanNum));
    }

    // true when every gift's webp file is cached locally with the expected size
    private boolean allGoodsDownloaded() {
        // Counts a gift only if its file exists and its length equals goodsDto.fileSize, so a
        // truncated file is not counted. For example, with three gifts where two match and one is
        // short, count is 2 and the result is false. An empty list gives 0 == 0, which is true.
        int count = 0;
        for (int i = 0; i < goodsList.size(); i++) {
            GoodsReleaseResult releaseResult = goodsList.get(i);
            String url = releaseResult.goodsDto.animation;
            File file = new File(FileUtils2.resolveExternalFile(getContext(), "webp"), FileUtils2.getFileNameFromUrl(url));
            if (file.exists()) {
                long fileLen = file.length();
                if (fileLen == releaseResult.goodsDto.fileSize) {
                    count++;
                }
            }
        }

        return count == goodsList.size();
    }

    /**
     * Called only at the end of the hide animation, not by hideNow.
     */
    public interface DismissListener {
        void dismiss();
    }


    private void initViews() {
        // attachToRoot is true, so the inflated children become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.module_gift_layout_gift_panel, this, true);


        giftRecyclerView = findViewById(R.id.gift_recyclerview);
        beanCountView = findViewById(R.id.tv_mybean);
        GridLayoutManager giftLayoutManger = new GridLayoutManager(getContext(), 4);
        giftRecyclerView.setLayoutManager(giftLayoutManger);

        // Binds a list that setAdapter stored before the layout existed.
        if (goodsList != null) {
            setAdapter(goodsList);
        }
        findViewById(R.id.iv_gift_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideWithAnimation();
            }
        });

        // An empty listener makes the panel clickable, so taps on its background are consumed by
        // the panel instead of reaching views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        findViewById(R.id.tv_purchase).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }


    /**
     * Always stores the list. If called before inflation, binding waits for initViews. Each later
     * call builds a new adapter.
     */
    public void setAdapter(List<GoodsReleaseResult> mResult) {
        goodsList = mResult;
        if (giftRecyclerView == null) {
            return;
        }

        giftAdapter = new GiftAdapter(mResult, getContext());
        giftRecyclerView.setAdapter(giftAdapter);
        giftAdapter.setClickListener(new GiftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, GoodsReleaseResult releaseResult) {
                if (!downloadToastEnabled) {
                    return;
                }
                ToastUtils.show(R.string.module_gift_is_down);
            }
        });

    }

    public void setBeanNun(long val) {
        // Writes through to GoldManager so that the next getUserAccountDetail shows this value.
        // The text updates now only if the views exist.
        GoldManager.setGold(val);
        beanNum = val;
        if (beanCountView != null) {
            beanCountView.setText(String.valueOf(val));
        }
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setOnDisMissListener(DismissListener disMissListener) {
        this.dismissListener = disMissListener;
    }

    public void setSendGiftModel(GiftSendModel sendGiftModel) {
        this.sendGiftModel = sendGiftModel;

        if (needsInit) {
            needsInit = false;
            initViews();
        }
    }

    /**
     * Hides at once with no dismiss callback. Nulling both animations resets the hasStarted guards
     * for the next show or hide.
     */
    public void hideNow() {
        setVisibility(GONE);
        clearAnimation();
        hideAnimation = null;
        showAnimation = null;
    }

    public void hideWithAnimation() {
        // Ignores a repeated hide while one is running. A finished animation also reports
        // hasStarted, but onAnimationEnd nulls the field, so later hides still run.
        if (hideAnimation != null && hideAnimation.hasStarted()) {
            return;
        }
        // The Y offset goes from 0 to 1 of the panel's own height, so a 600 px tall panel slides
        // 600 px down.
        hideAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                1f
        );
        hideAnimation.setDuration(300);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Nulling the fields here re-arms both guards before the listener runs.
                setVisibility(GONE);
                GiftPanelView.this.clearAnimation();
                hideAnimation = null;
                showAnimation = null;

                if (dismissListener != null) {
                    dismissListener.dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        startAnimation(hideAnimation);
    }

    public void showWithAnimation() {
        // The balance is refreshed before the guard, so it updates even while a show is already
        // running.
        getUserAccountDetail();
        if (showAnimation != null && showAnimation.hasStarted()) {
            return;
        }
        // Set visible first so the panel is drawn as it slides up from one height below (Y offset
        // 1) to its resting place (Y offset 0).
        setVisibility(VISIBLE);
        showAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                1f,
                Animation.RELATIVE_TO_SELF,
                0f
        );
        showAnimation.setDuration(300);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clears both animations so the next hideWithAnimation is not blocked by a
                // finished show.
                GiftPanelView.this.clearAnimation();
                showAnimation = null;
                hideAnimation = null;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(showAnimation);
    }
}
