/*
 * Clears ConfigManager's in-memory configs and stores a one-entry json list under "AppConfig". It
 * then checks that lookups fall back to that stored list: the stored key yields "1", and a key
 * missing from the list yields an empty string.
 */
package app.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.base.AppContext;
import app.common.SpUtils;

/**
 * Before any config list is loaded in this process, values come from the list stored as json.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigManagerTest {

    @Test
    public void storedConfigAnswersUntilAListIsLoaded() {
        AppContext.init(RuntimeEnvironment.getApplication());
        // Both static fields are reset because an earlier test in the same process may have loaded
        // a list.
        ConfigManager.configs = null;
        ConfigManager.configList = null;
        SpUtils.putString(AppContext.getContext(), "AppConfig", "[{\"key\":\"gift_examine\",\"value\":\"1\"}]");

        assertEquals("1", ConfigManager.getConfigValue("gift_examine"));
        assertEquals("", ConfigManager.getConfigValue("AGORA_APPID"));
    }
}
