package com.belrivex.tami.tami.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.os.Looper;
import android.widget.TextView;

import com.belrivex.tami.tami.home.HomeActivity;
import com.belrivex.tami.tami.home.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.ui2.R;

/**
 * The network test from the mine tab: its button runs the test, and once the bar has filled the same
 * button copies the report.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTestActivityTest {

    @Test
    public void runTheTestThenCopyTheReport() throws Exception {
        HomeActivity home = HomeScreen.open("network-test-device");
        HomeScreen.tap(home, R.id.cl_tab_4);
        HomeScreen.tap(home, R.id.rl_network_test);
        NetworkTestActivity test = HomeScreen.next(NetworkTestActivity.class);
        HomeScreen.tap(test, R.id.network_test_run_or_copy);
        // the bar fills over the time the pings get
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        TextView button = test.findViewById(R.id.network_test_run_or_copy);
        assertEquals(test.getString(R.string.str_copy_results), button.getText().toString());

        button.performClick();
        ClipboardManager clipboard = test.getSystemService(ClipboardManager.class);
        String report = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(report, report.contains("popularList:"));
    }
}
