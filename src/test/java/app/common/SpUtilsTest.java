/*
 * Saves three beans for the same room, r1, under key "guide" with flags 0, 1 and 0, then reads the
 * stored list. One entry must remain, holding the message from the flag-1 call, so the later
 * flag-0 save does not overwrite it. containsRoom must report false for r2, a room that was never
 * saved.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import com.quvideo.vivashow.library.commonutils.RoomUnJoinGuideBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The room join guide list: recording a room keeps its entry, a dismissal replaces it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpUtilsTest {

    /**
     * Each bean has the same room and date and differs only in msg, so the surviving msg shows
     * which save was kept.
     */
    private RoomUnJoinGuideBean bean(String msg) {
        RoomUnJoinGuideBean bean = new RoomUnJoinGuideBean();
        bean.setRoomId("r1");
        bean.setCurrentDate("2026/12/15");
        bean.setMsg(msg);
        return bean;
    }

    @Test
    public void dismissalReplacesTheEntryAndALaterRecordKeepsIt() {
        Context context = RuntimeEnvironment.getApplication();
        SpUtils.putGuideBean(context, "guide", bean(""), 0);
        SpUtils.putGuideBean(context, "guide", bean("GuideJoinRoom"), 1);
        SpUtils.putGuideBean(context, "guide", bean(""), 0);

        List<RoomUnJoinGuideBean> list = SpUtils.getGuideList(context, "guide");
        assertEquals(1, list.size());
        assertEquals("GuideJoinRoom", list.get(0).msg);
        assertFalse(SpUtils.containsRoom(SpUtils.getGuideList(context, "guide"), "r2"));
    }
}
