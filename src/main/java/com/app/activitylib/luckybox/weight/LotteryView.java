/*
 * Draws a wheel split into equal colored sectors, one per remaining player, with an avatar
 * centered in each, and spins it so the top lands in the sector of the next eliminated player.
 * setLotteryData loads players and elimination order from the shared game info in
 * AppActivityManager. playerList keeps the original order, outList holds playerList indices in
 * elimination order, currentOutPosition counts eliminations done, and drawList holds the players
 * still on the wheel. startSpin turns that order into a drawList position, starts the rotation and
 * hands over to BoxAnimatorListener, which removes the player and re-divides the wheel through the
 * package accessors.
 */
package com.app.activitylib.luckybox.weight;

import androidx.annotation.Nullable;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.app.activitylib.AppActivityManager;
import com.belrivex.tami.message.pojo.UpdateGameInfoBean;

import base.module.core.R;
import app.anim.BezierInterpolator;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LotteryView extends View {
    public static final String TAG = LotteryView.class.getSimpleName();

    private Context context;
    private Resources resources;
    private LuckyFinishListener luckyFinishListener;
    private Paint sectorPaint;
    private Paint textPaint;
    private float startAngle, sweepAngle;
    /**  头像中心到转盘中心的距离与转盘直径的比例  **/
    private float radiusRatio = 0.34f;
    private RectF wheelRect;
    private int viewSize, wheelRadius, tickSize;
    private int centerX, centerY;
    /**
     * Live list shared with BoxAnimatorListener through getDrawList; removing from it changes what
     * draw shows.
     */
    private List<UpdateGameInfoBean.PlayerInfoBean> drawList = new ArrayList<>();
    private List<Integer> outList;
    private int currentOutPosition;
    private List<UpdateGameInfoBean.PlayerInfoBean> playerList = new ArrayList<>();

    public static int[] SECTOR_COLORS = {Color.parseColor("#FF7B8A"), Color.parseColor("#FFA03D"), Color.parseColor("#FFDE42"),
            Color.parseColor("#B2E684"), Color.parseColor("#97EECE"), Color.parseColor("#90CAF8"), Color.parseColor("#71A0FA"),
            Color.parseColor("#B37FF8"), Color.parseColor("#E97FDA")};

    public LotteryView(Context context) {
        this(context, null);
    }

    public LotteryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LotteryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        resources = context.getResources();
        sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(40);
        textPaint.setColor(Color.parseColor("#F86a0e"));
    }

    /**
     * Drops the first posCount entries, working from the back of that prefix so earlier indices
     * stay valid; e.g. posCount 2 on [A, B, C] removes B, then A. Returns at once on 0 or when
     * posCount would leave no entry.
     */
    private void removeOutPlayers(List<UpdateGameInfoBean.PlayerInfoBean> gameResult, int posCount) {
        if (posCount > gameResult.size() - 1 || posCount == 0)
            return;
        for (int i = posCount; i > 0; i--) {
            gameResult.remove(i - 1);
        }
    }

    /**
     * Maps each game result, in order, to the index of the player with the same user ID, reusing
     * outList. Returns null when the game info or a list is missing, when the sizes differ, or
     * when the match count differs from the player count.
     */
    private List<Integer> buildOutList() {
        UpdateGameInfoBean updateGameInfo = AppActivityManager.getInstance().getUpdateGameInfo();
        if (updateGameInfo == null) {
            return null;
        }
        if (outList == null) {
            outList = new ArrayList<>();
        }
        outList.clear();
        List<UpdateGameInfoBean.PlayerInfoBean> opponentList = updateGameInfo.getPlayerInfo();
        List<UpdateGameInfoBean.GameResultBean> gameResult = updateGameInfo.getGameResult();
        if (opponentList == null || gameResult == null)
            return null;
        if (opponentList.size() != gameResult.size())
            return null;
        for (UpdateGameInfoBean.GameResultBean item : gameResult) {
            for (int i = 0; i < opponentList.size(); i++) {
                if (TextUtils.equals(item.getUserId(), opponentList.get(i).getUserId())) {
                    outList.add(i);
                }
            }
        }
        if (outList.size() != opponentList.size()) {
            return null;
        }
        return outList;
    }

    /**
     * @return 当前出局者在转盘列表中的位置（按用户ID查找），找不到时返回 -1
     */
    private int findOutIndex() {
        // A counter at or past the end means every listed elimination has already been spun.
        if (currentOutPosition >= outList.size())
            return -1;
        int index = outList.get(currentOutPosition);
        // Positions in drawList shift as players are removed, so the player is found again by user
        // ID rather than by index.
        String userId = playerList.get(index).getUserId();
        for (int i = 0; i < drawList.size(); i++) {
            if (!TextUtils.isEmpty(userId) && TextUtils.equals(userId, drawList.get(i).getUserId())) {
                return i;
            }
        }
        return -1;
    }

    private void drawAvatars(Canvas canvas) {
        // 绘制扇形头像
        sectorPaint.setColor(Color.WHITE);
        for (int i = 0; i < drawList.size(); i++) {
            UpdateGameInfoBean.PlayerInfoBean item = drawList.get(i);
            if (item != null) {
                Bitmap bitmap = item.getBitmap();
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_fill_avatar);
                }
                int sideSize = ScreenUtils.dp2px(42);
                int offset = sideSize / 2;
                // Every avatar is drawn at the top, radiusRatio of the wheel diameter above
                // center; rotating the canvas by one sweep after each moves the next avatar into
                // the next sector.
                float avatarY = centerY - wheelRadius * radiusRatio;
                int top = (int) (avatarY - offset);
                Rect avatarRect = new Rect(centerX - offset, top, centerX + offset, sideSize + top);
                canvas.drawCircle(centerX, top + offset, offset + 3, sectorPaint);
                canvas.drawBitmap(bitmap, null, avatarRect, null);
                canvas.rotate(sweepAngle, centerX, centerY);
            }
        }
    }

    private void drawSectors(Canvas canvas) {
        float tmpAngle = startAngle;
        for (int i = 0; i < drawList.size(); i++) {
            UpdateGameInfoBean.PlayerInfoBean item = drawList.get(i);
            if (item != null) {
                // Colors cycle every nine sectors.
                sectorPaint.setColor(SECTOR_COLORS[i % 9]);
                canvas.drawArc(wheelRect, tmpAngle, sweepAngle, true, sectorPaint);
                tmpAngle += sweepAngle;
            }
        }
    }

    private void drawLabel(Canvas canvas, float tmpAngle, float sweepAngle, String mStr) {
        Path path = new Path();
        path.addArc(wheelRect, tmpAngle, sweepAngle);
        float textWidth = textPaint.measureText(mStr);
        // With wheelRadius as the diameter, pi times it over the sector count is one sector's arc
        // length; half of that minus half the text width centers the label on the arc.
        float hOffset = (float) (wheelRadius * Math.PI / drawList.size() / 2 - textWidth / 2);
        // Shifts the text one twelfth of wheelRadius inward from the arc.
        int vOffset = wheelRadius / 2 / 6;
        canvas.drawTextOnPath(mStr, path, hOffset, vOffset, textPaint);
    }

    private void computeLayout() {
        int cursorHeight = LuckyWheelViewGroup.arrowHeight;
        // Used as the wheel's diameter: wheelRect spans it, leaving a margin of cursorHeight on
        // each side; e.g. viewSize 600 and cursorHeight 20 give 560.
        wheelRadius = viewSize - cursorHeight * 2;
        tickSize = viewSize / 12;
        centerX = viewSize / 2;
        centerY = viewSize / 2;
        wheelRect = new RectF();
        wheelRect.set(cursorHeight, cursorHeight, wheelRadius + cursorHeight, wheelRadius + cursorHeight);
    }


    private void updateAngles(List<UpdateGameInfoBean.PlayerInfoBean> playerList) {
        // Reads the field drawList, not the parameter. The first sector is centered at 270
        // degrees, the top of the canvas; e.g. 4 players give sweep 90 and start 225.
        sweepAngle = 360.0f / drawList.size();
        startAngle = 270 - sweepAngle / 2;

        invalidate();
    }

    private void animateRotation(float angel) {
        // Swings from -angel back to rotation 0 in 200 ms, returning the wheel to its rest
        // orientation.
        ObjectAnimator rotateAni = ObjectAnimator.ofFloat(LotteryView.this, "rotation", new float[]{-angel, 0.f});
        rotateAni.setDuration(200);
        rotateAni.setRepeatCount(0);
        rotateAni.start();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // With no players, a single circle in the first color is drawn in place of sectors.
        if (drawList.size() == 0) {
            sectorPaint.setColor(SECTOR_COLORS[0]);
            canvas.drawCircle(centerX, centerY, wheelRadius / 2, sectorPaint);
            return;
        }
        drawSectors(canvas);
        drawAvatars(canvas);
    }

    public List<UpdateGameInfoBean.PlayerInfoBean> getDrawList() {
        return drawList;
    }


    public UpdateGameInfoBean.PlayerInfoBean getReward() {
        if (playerList == null || outList == null || playerList.size() != outList.size()) {
            return null;
        }
        // The last entry of the elimination order is the player left when all others are out.
        return playerList.get(outList.get(outList.size() - 1));
    }

    /**
     * 判断转盘是否已经准备好
     */
    public boolean isReady() {
        if (outList == null || outList.size() == 0) {
            return false;
        }
        if (currentOutPosition > outList.size() - 1) {
            return false;
        }
        if (playerList == null || playerList.size() == 0) {
            return false;
        }
        return playerList.size() == outList.size();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = ScreenUtils.getScreenWidth(getContext());//获取屏幕的宽度size
        int wheelSize = MeasureSpec.getSize(widthMeasureSpec);
        // viewSize changes only for an exact width; otherwise the previous value, 0 at first, is
        // kept.
        if (widthMode == MeasureSpec.EXACTLY) {
            /**
             * 防止宽度大于屏幕宽度，例如 match_parent或者50dp等情况.
             */
            viewSize = Math.min(widthSize, wheelSize);
        }
        computeLayout();
        setMeasuredDimension(viewSize, viewSize);
    }

    public void startSpin() {
        int outPosition = findOutIndex();
        String message = "rotate: outposition = " + outPosition;
        if (outPosition == -1)
            return;
        // Sector k spans from 270 - sweep/2 + k*sweep for one sweep; rotating clockwise by this
        // value brings the top inside it at a random point. E.g. sweep 90, k 1 gives 225 to 315.
        float random = 360 - sweepAngle / 2 * (outPosition * 2 + 1) + new Random().nextFloat() * sweepAngle;
        //动画旋转到出局的位置
        ObjectAnimator spin = ObjectAnimator.ofFloat(this,
                "rotation", new float[]{startAngle, 1800 + random});
        spin.setDuration(4000);
        spin.setRepeatCount(0);
        spin.setInterpolator(new BezierInterpolator(0.36f, 0.18f, 0f, 0.88f));
        spin.start();
        // Advanced as soon as the spin starts, so BoxAnimatorListener sees the next position when
        // the spin ends.
        currentOutPosition++;
        spin.addListener(new BoxAnimatorListener(this, outPosition, random));
    }

    public void setLotteryData() {
        UpdateGameInfoBean updateGameInfo = AppActivityManager.getInstance().getUpdateGameInfo();
        if (updateGameInfo == null) return;
        List<UpdateGameInfoBean.PlayerInfoBean> playerInfo = updateGameInfo.getPlayerInfo();
        if (playerInfo == null || playerInfo.size() == 0) return;
        drawList.clear();
        playerList.clear();
        playerList.addAll(playerInfo);
        drawList.addAll(playerInfo);
        currentOutPosition = updateGameInfo.getCurrentOutPosition();
        outList = updateGameInfo.getOutList();
        // Resumes mid-game: players already eliminated are taken off the wheel, but only when
        // outList holds one entry per player.
        if (currentOutPosition != 0 && outList != null && outList.size() == playerList.size()) {
            for (int i = 0; i < currentOutPosition; i++) {
                // Removes by object, taking out the first bean equal to the eliminated player.
                drawList.remove(playerList.get(outList.get(i)));
            }
        }
        updateAngles(drawList);
    }


    public void setOnLuckyFinishListener(LuckyFinishListener listener) {
        this.luckyFinishListener = listener;
    }

    LuckyFinishListener getLuckyFinishListener() {
        return luckyFinishListener;
    }

    List<Integer> getOutList() {
        return outList;
    }

    int getCurrentOutPosition() {
        return currentOutPosition;
    }

    void rotateTo(float angel) {
        animateRotation(angel);
    }

    void updateSectors(List<UpdateGameInfoBean.PlayerInfoBean> list) {
        updateAngles(list);
    }


    public interface LuckyFinishListener {
        /**
         * 转盘停止后的回调
         *
         * @param result 转盘的结果
         * @param isLast 是否为最后一个淘汰者
         */
        void onLuckyResult(UpdateGameInfoBean.PlayerInfoBean result, boolean isLast);
    }

}
