package com.app.activitylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.app.activitylib.luckybox.bean.ActivityBean;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.UserInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.activity.model.ActivityStatusInfo;
import app.activity.room.R;
import app.base.AppContext;
import app.ui.callback.ActivitySelectListener;
import app.user.RoleConfigManager;

/**
 * The room activity menu of an audience member: photo then message at the top, no host entries;
 * tapping an entry the room handles reaches the room's listener and closes the menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppActivityManagerTest {

    @Test
    public void audienceMenuHandsPhotoToTheRoom() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        RegisterBean user = new RegisterBean();
        user.userInfo = new UserInfoBean();
        user.userInfo.userId = "7";
        RoleConfigManager.INSTANCE.setRegisterBean(user);
        ActivityStatusInfo info = new ActivityStatusInfo();
        info.title = "room-1";
        info.subtitle = "7";
        info.count = 1;
        AppActivityManager manager = AppActivityManager.getInstance();

        assertTrue(manager.setUserInfo(info));
        assertEquals(2, manager.getTopActivities().size());
        assertEquals(3, manager.getTopActivities().get(0).getCategory());
        assertEquals(996, manager.getTopActivities().get(1).getCategory());
        assertTrue(manager.getBottomActivities().isEmpty());

        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        final ActivityBean[] selected = new ActivityBean[1];
        manager.showActivityDialog(room, new ActivitySelectListener() {
            @Override
            public void onActivitySelected(ActivityBean activityBean) {
                selected[0] = activityBean;
            }
        });
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        RecyclerView top = menu.getContentView().findViewById(R.id.activity_list_rv);
        top.measure(0, 0);
        top.layout(0, 0, 1080, 400);
        top.getChildAt(0).performClick();

        assertEquals(3, selected[0].getCategory());
        assertFalse(menu.isShowing());
    }
}
