package com.belrivex.db.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belrivex.service.db.DBService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.model.StringTriple;
import app.service.ServiceLocator;

/**
 * The DB service as the start finds it: looked up by ServiceLocator, initialised, then used for
 * IM user info, robot-link counts and free-call records. A plain Application hosts it, so the
 * test needs nothing else of the app's start-up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBServiceImpTest {

    @Test
    public void storesUserInfoOnceAndCountsRobotLinks() {
        DBService db = ServiceLocator.getService(DBService.class);
        db.init(RuntimeEnvironment.getApplication());

        assertNull(db.queryUserInfo("u1"));
        db.insertRongUserInfo("u1", "http://img/a.png", "Asha");
        // A second insert for the same user keeps the first values.
        db.insertRongUserInfo("u1", "http://img/b.png", "Other");
        StringTriple info = db.queryUserInfo("u1");
        assertEquals("Asha", info.first);
        assertEquals("http://img/a.png", info.third);

        db.insertRobotLinkBean("r9");
        db.insertRobotLinkBean("r9");
        assertEquals(2, db.queryRobotLinkBeanNum("r9"));
        db.deleteRobotLinkBean();
        assertEquals(0, db.queryRobotLinkBeanNum("r9"));

        assertTrue(db.canFreeCall("a", "b", 1000L));
        db.insertFreeCallData("a", "b", 2000L);
        assertFalse(db.canFreeCall("a", "b", 1000L));
        assertTrue(db.canFreeCall("a", "b", 3000L));
    }
}
