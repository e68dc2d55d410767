/*
 * Shows a top-up prompt dialog whose start button dismisses it and opens the purchase flow for the
 * given anchor ID and level.
 */
package ui.popup;

import android.app.Activity;

import com.belrivex.tami.tami.ActivityMgr;

import app.tami.ui.ActionDialog;
import app.base.AppContext;
import app.ui2.R;

public class TopUpDialog {

    public static void show(Activity activity, String anchorId, int anchorLevel){
        // Showing a dialog on a null or finishing activity is skipped, so the call quietly does
        // nothing.
        if(activity == null || activity.isFinishing()){
            return;
        }
        ActionDialog dialog = new ActionDialog(activity);
        dialog.setDescription(AppContext.getContext().getResources().getString(R.string.str_link_tip));
        dialog.setStartText(AppContext.getContext().getResources().getString(R.string.str_top_up));
        dialog.setEndText(AppContext.getContext().getResources().getString(R.string.str_cancel));
        dialog.show();
        // The start button's listener is attached after show(). It dismisses the dialog before
        // starting the purchase, so the dialog does not stay behind the new screen.
        dialog.setStartText(R.string.str_top_up, new ActionDialog.OnStartClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                ActivityMgr.startPurchase(activity, anchorId, anchorLevel);
            }
        });
    }
}
