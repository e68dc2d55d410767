/*
 * Finishes one spin: when the spin animation ends, it reports the player in the landed sector to
 * the view's finish listener and deletes that player from the view's live draw list. One second
 * later it swings the wheel back and re-divides it among the remaining players.
 * LotteryView.startSpin creates one of these per spin.
 */
package com.app.activitylib.luckybox.weight;

import android.animation.Animator;

public class BoxAnimatorListener implements Animator.AnimatorListener {
    private final LotteryView lotteryView;
    private final int outPosition;
    private final float random;

    public BoxAnimatorListener(LotteryView lotteryView, int outPosition, float random) {
        this.lotteryView = lotteryView;
        this.outPosition = outPosition;
        this.random = random;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        try {
            if (lotteryView.getLuckyFinishListener() != null && lotteryView.getOutList() != null) {
                if (lotteryView.getDrawList() != null && lotteryView.getDrawList().size() > outPosition) {
                    // The flag compares against the counter that startSpin already advanced, so it
                    // is true once only the final outList entry is left; e.g. with 4 players the
                    // third spin starts at 2, advances to 3, and 3 == 4 - 1.
                    lotteryView.getLuckyFinishListener().onLuckyResult(lotteryView.getDrawList().get(outPosition),
                            lotteryView.getCurrentOutPosition() == lotteryView.getOutList().size() - 1);// 展示转动后的结果
                    lotteryView.getDrawList().remove(outPosition);// 然后从转盘上移除展示过的头像
                }
            }
            lotteryView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lotteryView.rotateTo(random);
                    lotteryView.updateSectors(lotteryView.getDrawList());
                }
            }, 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
