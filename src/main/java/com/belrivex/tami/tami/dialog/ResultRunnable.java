/*
 * Finishes a spin after its delay: closes the wheel dialog, clears its spinning flag and opens the
 * result dialog that fits the result type, built on the dialog's activity.
 */
package com.belrivex.tami.tami.dialog;

import app.dialog4.LuckResultDialog;

class ResultRunnable implements Runnable {

  final WheelEndListener listener;

  ResultRunnable(final WheelEndListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    // dismiss here is the dialog's animated close, not an immediate one.
    listener.dialog.dismiss();
    listener.dialog.isSpinning = false;
    // type 0 is the "thanks" result without a prize
    if (listener.result.type == 0) {
      LuckResultDialog thanksDialog = new LuckResultDialog(listener.dialog.activity, listener.result);
      thanksDialog.show();
    } else {
      LuckPanResultDialog resultDialog = new LuckPanResultDialog(listener.dialog.activity, listener.result);
      resultDialog.show();
    }
  }
}
