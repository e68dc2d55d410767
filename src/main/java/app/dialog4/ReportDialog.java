/*
 * Shows a bottom sheet with report, block and cancel actions for one item id and one user id.
 * Report opens ReportAllActivity from the tracked current activity and passes both ids as extras.
 * Block appends each non-empty id to its own JSON string list in shared preferences, posts
 * ReprotEvent on the default EventBus, and dismisses the sheet.
 */
package app.dialog4;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.tami.tami.home.ReportAllActivity;

import app.base.AppContext;
import app.common.SpUtils;
import app.activity.ActivityTracker;
import app.prefs.PrefKeys;
import app.ui2.R;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ReportDialog extends Dialog {

    /**
     * The bottom gravity, cleared decor padding, full width and wrapped height together make the
     * sheet span the screen's bottom edge.
     */
    public ReportDialog(Context context, final String vsId, final String userId) {
        super(context, R.style.ActionSheetDialogStyle);
        setContentView(View.inflate(getContext(), R.layout.dialog_report, null));

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The activity is taken from the tracker rather than from the dialog context. With
                // none tracked, the report screen is not opened, but the sheet still closes.
                Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                if (activity != null) {

                    Intent intent = new Intent(activity, ReportAllActivity.class);
                    intent.putExtra("vsId", vsId);
                    intent.putExtra("userId", userId);
                    activity.startActivity(intent);
                }
                ReportDialog.this.dismiss();
            }
        });
        findViewById(R.id.tv_block).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockUser(vsId, userId);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportDialog.this.dismiss();
            }
        });
    }

    /**
     * The toast appears before anything is stored. Each id is handled only when non-empty. An
     * empty preference starts a one-element list, a value that parses to null also starts fresh,
     * and otherwise the id is appended. Duplicates are not checked, so blocking the same id twice
     * stores it twice. For example, stored ["a"] plus "b" becomes ["a","b"].
     */
    public void blockUser(String vsId, String userId) {
        ToastUtils.show("Block Success");
        if(!TextUtils.isEmpty(vsId)){
            String vsIds = SpUtils.getString(AppContext.getContext(), PrefKeys.reportVsIdList, "");
            List<String> list = new ArrayList<>();
            if(TextUtils.isEmpty(vsIds)){
                list.add(vsId);
                SpUtils.putString(AppContext.getContext(), PrefKeys.reportVsIdList, new Gson().toJson(list));
            }else {
                List<String> vsIdsList =new Gson().fromJson(vsIds,new TypeToken<List<String>>(){}.getType());
                if(vsIdsList==null){
                    list.add(vsId);
                    SpUtils.putString(AppContext.getContext(), PrefKeys.reportVsIdList, new Gson().toJson(list));
                }else {
                    vsIdsList.add(vsId);
                    SpUtils.putString(AppContext.getContext(), PrefKeys.reportVsIdList, new Gson().toJson(vsIdsList));
                }

            }
        }
        // Same append rules as above, kept in a separate preference key for user ids.
        if(!TextUtils.isEmpty(userId)){
            String userIds = SpUtils.getString(AppContext.getContext(), PrefKeys.reportUserIdList, "");
            List<String> list = new ArrayList<>();
            if(TextUtils.isEmpty(userIds)){
                list.add(userId);
                SpUtils.putString(AppContext.getContext(), PrefKeys.reportUserIdList, new Gson().toJson(list));
            }else {
                List<String> userIdsList =new Gson().fromJson(userIds,new TypeToken<List<String>>(){}.getType());
                if(userIdsList==null){
                    list.add(userId);
                    SpUtils.putString(AppContext.getContext(), PrefKeys.reportUserIdList, new Gson().toJson(list));
                }else {
                    userIdsList.add(userId);
                    SpUtils.putString(AppContext.getContext(), PrefKeys.reportUserIdList, new Gson().toJson(userIdsList));
                }

            }
        }

        // Posted only after both lists are saved.
        EventBusBaseData data=new EventBusBaseData();
        data.KEY=EventBusBaseData.ReprotEvent;
        EventBus.getDefault().post(data);
        dismiss();
    }

}
