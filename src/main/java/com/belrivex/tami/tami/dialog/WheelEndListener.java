/*
 * Listens to the wheel rotation and, once it ends, schedules a ResultRunnable on the dialog's
 * main-thread handler; it carries the dialog and the parsed result that the runnable reads.
 */
package com.belrivex.tami.tami.dialog;

import android.animation.Animator;

import com.belrivex.tami.tami.network.data.LuckWeelResult;

class WheelEndListener implements Animator.AnimatorListener {

  final LuckWeelDialog dialog;

  final LuckWeelResult result;

  WheelEndListener(final LuckWeelDialog dialog, final LuckWeelResult result) {
    this.dialog = dialog;
    this.result = result;
  }

  @Override
  public void onAnimationStart(Animator animation) {

  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // The one-second delay leaves the wheel resting on the winning slot before the result is
    // shown.
    dialog.handler.postDelayed(new ResultRunnable(this), 1000);
  }

  @Override
  public void onAnimationCancel(Animator animation) {

  }

  @Override
  public void onAnimationRepeat(Animator animation) {

  }
}
