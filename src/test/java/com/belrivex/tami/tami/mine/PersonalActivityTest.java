package com.belrivex.tami.tami.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.tami.ActivityMgr;
import com.belrivex.tami.tami.home.AnchorPopularAdapter;
import com.belrivex.tami.tami.home.HomeActivity;
import com.belrivex.tami.tami.home.HomeScreen;
import com.belrivex.tami.tami.home.ReportAllActivity;
import com.belrivex.tami.tami.mine.edit.EditNameActivity;
import com.belrivex.tami.tami.mine.edit.EditUserInfoActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.common.SpUtils;
import app.prefs.PrefKeys;
import app.push.model.EventCarrier;
import app.ui2.R;
import app.user.UserInfoUtils2;

/**
 * Profiles opened from home: the user's own (from the mine tab), where the nickname is edited and
 * saved on the backend, and an anchor's (from the popular list), where the user reports or blocks
 * the anchor.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    /**
     * Applies to every test in the class, so each of them reaches anchor profiles by tapping
     * rather than through rooms.
     */
    @BeforeClass
    public static void flags() {
        // the backend hides the anchors' rooms from these users: a tap on an anchor opens the profile
        System.setProperty("standin.server.showRobotMsg", "false");
    }

    @Test
    public void ownProfileEditsNickname() throws Exception {
        // Rita, a user of the backend's own, with its default avatar
        HomeActivity home = HomeScreen.open("vip-device");
        // Read before editing, so the first profile check compares against whatever name the
        // backend gave this device's user.
        String name = UserInfoUtils2.getRegisterBean(RuntimeEnvironment.getApplication()).userInfo.nickname;
        HomeScreen.tap(home, R.id.cl_tab_4);
        HomeScreen.tap(home, R.id.iv_edit);
        PersonalActivity profile = HomeScreen.next(PersonalActivity.class);
        assertEquals(name, ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());

        HomeScreen.tap(profile, R.id.iv_edit);
        EditUserInfoActivity edit = HomeScreen.next(EditUserInfoActivity.class);
        HomeScreen.tap(edit, R.id.rel_nickname);
        EditNameActivity editName = HomeScreen.next(EditNameActivity.class);
        ((EditText) editName.findViewById(R.id.et_nickname)).setText("Rosa Lee");
        HomeScreen.tap(editName, R.id.tv_save);

        // The name screen finishing and the stored bean holding the new name together show that
        // save reached the saved user.
        assertTrue(editName.isFinishing());
        RegisterBean saved = UserInfoUtils2.getRegisterBean(RuntimeEnvironment.getApplication());
        assertEquals("Rosa Lee", saved.userInfo.nickname);
    }

    @Test
    public void anchorProfileBlocksAndReports() throws Exception {
        HomeActivity home = HomeScreen.open("anchor-profile-device");
        // Tab 2 shows the popular list that openFirstAnchor searches for.
        HomeScreen.tap(home, R.id.cl_tab_2);
        PersonalActivity profile = openFirstAnchor(home);
        String anchor = ((TextView) profile.findViewById(R.id.tv_name)).getText().toString();
        assertTrue(anchor, !anchor.isEmpty());
        // the age badge's number: white, readable, beside the sex icon rather than under it
        TextView age = profile.findViewById(R.id.user_sex_age);
        View sex = profile.findViewById(R.id.user_sex_icon);
        // Text size is in pixels, so 10 times scaledDensity is 10sp; a left edge at or past the
        // icon's right edge and a top above its bottom place the number beside the icon, not under
        // it.
        assertTrue(age.isShown() && age.getCurrentTextColor() == Color.WHITE && age.getTextSize() >= 10 * age.getResources().getDisplayMetrics().scaledDensity
                && age.getLeft() >= sex.getRight() && age.getTop() < sex.getBottom());

        // the edit button of another's profile opens the report sheet; blocking closes the profile
        HomeScreen.tap(profile, R.id.iv_edit);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_block).performClick();
        HomeScreen.idle();
        // Blocking stores the anchor's id in the reportUserIdList preference; contains checks that
        // it appears anywhere in the stored string.
        assertTrue(SpUtils.getString(RuntimeEnvironment.getApplication(), PrefKeys.reportUserIdList, "").contains("a100"));
        assertTrue(profile.isFinishing());

        // The blocked profile has finished, so a fresh one is opened for the report path.
        profile = openFirstAnchor(home);
        HomeScreen.tap(profile, R.id.iv_edit);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_report).performClick();
        HomeScreen.idle();
        ReportAllActivity report = HomeScreen.next(ReportAllActivity.class);
        RecyclerView reasons = report.findViewById(R.id.recyclerView);
        // Picks the first reason and fills in the free text below, so submit has both to send.
        reasons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content).performClick();
        ((EditText) report.findViewById(R.id.editText)).setText("spam calls");
        HomeScreen.tap(report, R.id.tv_submit);
        assertTrue(report.isFinishing());
        // Submitting closes both the report screen and the profile that opened it.
        assertTrue(profile.isFinishing());
    }

    @Test
    public void anAnchorsProfileKeepsItsNameOnAUserUpdate() throws Exception {
        HomeActivity home = HomeScreen.open("anchor-update-device");
        ActivityMgr.startPersonal(home, "a1001", false, "4", "Popular");
        PersonalActivity profile = HomeScreen.next(PersonalActivity.class);
        // An update event carrying 0 must leave the anchor's name here untouched rather than
        // replace it with the signed-in user's.
        EventBus.getDefault().post(EventCarrier.of(0));
        assertEquals("Layla", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
    }

    private static PersonalActivity openFirstAnchor(HomeActivity home) throws InterruptedException {
        RecyclerView list = popularList(home.getWindow().getDecorView());
        // The list fills from a reply, so this idles up to five times until a populated list
        // appears; if none appears, list stays null and the click below throws.
        for (int i = 0; i < 5 && list == null; i++) {
            HomeScreen.idle();
            list = popularList(home.getWindow().getDecorView());
        }
        // the first anchor sits below the top anchor strip
        list.findViewHolderForAdapterPosition(((AnchorPopularAdapter) list.getAdapter()).getHeaderLayoutCount()).itemView.performClick();
        HomeScreen.idle();
        return HomeScreen.next(PersonalActivity.class);
    }

    /**
     * Depth-first search from the given view for the first RecyclerView with an
     * AnchorPopularAdapter and at least one child. An empty list counts as not found, and null
     * comes back when nothing matches.
     */
    private static RecyclerView popularList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof AnchorPopularAdapter
                && ((RecyclerView) view).getChildCount() > 0) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = popularList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void agesCountCompletedYears() {
        // born twenty years and a month ago: 20; twenty years less a month ago: 19
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -20);
        born.add(Calendar.MONTH, -1);
        // The birthday is written in this pattern with a US locale, so its digits and separators
        // do not depend on the machine's default locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        UserInfoBean user = new UserInfoBean();
        user.birthday = format.format(born.getTime());
        assertEquals("20", user.getAge());
        // getAge returns a string and calculateAge an int, and both must count the same completed
        // years.
        assertEquals(20, EditUserInfoActivity.calculateAge(user.birthday));

        born.add(Calendar.MONTH, 2);
        user.birthday = format.format(born.getTime());
        assertEquals("19", user.getAge());
        assertEquals(19, EditUserInfoActivity.calculateAge(user.birthday));
    }
}
