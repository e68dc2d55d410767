/*
 * Each test gives a player helper a view, an AtomicInteger increment as the end hook, and a file,
 * then advances the main looper and counts how often the hook ran. The mp4 test reuses one
 * AnimView for a finished play and then a missing file, so the count goes 0, 1, 2. The svga tests
 * also need real sleeps, since parsing runs on a worker. The download test serves 404 from a local
 * HttpServer and expects one failure, no success and no cache entry.
 */
package app.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.opensource.svgaplayer.SVGAImageView;
import com.sun.net.httpserver.HttpServer;
import com.tencent.qgame.animplayer.AnimView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import app.base.AppContext;

/**
 * Gift and entrance effects: the runnable handed to the players is the end hook, run once the
 * effect has played (or, for an mp4 effect, when its file can't be read).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EffectPlayersTest {

    /**
     * Creates or overwrites the named file in the app cache dir, so the helpers receive a path
     * that exists.
     */
    private File effectFile(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        return file;
    }

    /** Runs the main looper until the count reaches the expected value (parsing runs on a worker). */
    private void awaitCount(AtomicInteger count, int expected) throws InterruptedException {
        // At most 100 rounds of 10 ms sleep plus 200 ms of looper time; on timeout it returns
        // quietly and leaves the assert after it to fail.
        for (int i = 0; i < 100 && count.get() < expected; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    @Test
    public void mp4EffectRunsTheEndHookWhenItCompletesAndWhenItsFileIsMissing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AtomicInteger ends = new AtomicInteger();
        AnimView animView = new AnimView(context);

        AnimHelper.playFile(animView, ends::incrementAndGet, effectFile("gift.mp4"));
        // Half a second of looper time is too early for the end hook, and two more seconds are
        // enough for it to run once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, ends.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, ends.get());

        // For a missing file, the hook must run on a plain idle without advancing time.
        AnimHelper.playFile(animView, ends::incrementAndGet, new File(context.getCacheDir(), "missing.mp4"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ends.get());
    }

    @Test
    public void svgaEffectRunsTheEndHookAfterItsLastLoop() throws Exception {
        AtomicInteger ends = new AtomicInteger();
        SVGAImageView svgaView = new SVGAImageView(RuntimeEnvironment.getApplication());
        // As the effect layouts set it (loopCount 1).
        svgaView.setLoops(1);

        SvgaHelper.playFile(svgaView, ends::incrementAndGet, effectFile("ride.svga"));
        awaitCount(ends, 1);

        assertEquals(1, ends.get());
        // After its last loop, the view must be left with no drawable.
        assertEquals(null, svgaView.getDrawable());
    }

    @Test
    public void svgaEffectRunsTheEndHookWhenItsFileCannotBeParsed() throws Exception {
        AtomicInteger ends = new AtomicInteger();
        SVGAImageView svgaView = new SVGAImageView(RuntimeEnvironment.getApplication());
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.svga");
        // A zero-length file, which cannot be parsed.
        new FileOutputStream(broken).close();

        SvgaHelper.playFile(svgaView, ends::incrementAndGet, broken);
        awaitCount(ends, 1);

        assertEquals(1, ends.get());
    }

    @Test
    public void effectTheServerDoesNotHaveIsReportedFailedAndNotCached() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the system choose a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets a 404 with a small body.
        server.createContext("/", exchange -> {
            byte[] body = "Not Found".getBytes();
            exchange.sendResponseHeaders(404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/effect/ride.svga";
            AtomicInteger successes = new AtomicInteger();
            AtomicInteger failures = new AtomicInteger();
            EffectDownloader.downloadWithListener(url, new EffectDownloader.DownloadListener() {
                @Override
                public void onSuccess() {
                    successes.incrementAndGet();
                }

                @Override
                public void onFailure() {
                    failures.incrementAndGet();
                }
            });
            // Up to 500 rounds of 10 ms, stopping at the first callback of either kind.
            for (int i = 0; i < 500 && successes.get() + failures.get() == 0; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals(0, successes.get());
            assertEquals(1, failures.get());
            // A failed download must leave nothing that isCached reports for the URL.
            assertFalse(EffectDownloader.isCached(url));
        } finally {
            // Stopped in finally so a failed assert does not leave the server bound.
            server.stop(0);
        }
    }
}
