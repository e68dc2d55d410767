package com.synoza.tracking.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.belrivex.service.tracking.ILibTrackingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

import app.base.AppContext;
import app.service.ServiceLocator;
import app.tracking.SlsTracker;

/**
 * The tracking service the app looks up sends each key-value event to SLS with the common params.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ILibTrackingServiceImplTest {

    @Test
    public void kvEventGoesToSls() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        ILibTrackingService service = ServiceLocator.getService(ILibTrackingService.class);
        service.init(RuntimeEnvironment.getApplication(), false);
        service.updateCommonParams("{\"UserId\":\"7\"}");
        service.onKVEvent("Room_Enter", "{\"from\":\"home\"}");

        Field field = SlsTracker.class.getDeclaredField("producerClient");
        field.setAccessible(true);
        List<Log> logs = ((LogProducerClient) field.get(SlsTracker.getInstance())).getLogs();
        for (int i = 0; i < 100 && logs.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(1, logs.size());
        assertEquals("Room_Enter", logs.get(0).getContent().get("eventID"));
        assertEquals("{\"UserId\":\"7\"}", logs.get(0).getContent().get("commonParams"));
    }
}
