package start;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;


import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the app with Robolectric as its host. Robolectric creates the Application from the
 * manifest; this launches the launcher activity (or the one named by -Dstart.activity, with string extras
 * from -Dstart.extras=k=v,k=v), then follows each activity the running app starts, as the system would.
 * For each screen it prints the activity's name and visible texts and saves target/screens/N-Name.png;
 * -Dstart.click=id,id taps the first of these views a screen shows (e.g. tv_quick_login).
 * Run: mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    // Before the class, so the servers and the hosts setting are there before Robolectric creates the Application.
    @BeforeClass
    public static void startServers() {
        standin.server.StandInServers.start();
    }

    @Test
    public void start() throws Exception {
        // Frames wait for the clock instead of moving it, so a screen's endless animation (a spinning
        // badge) plays for the time given below instead of holding the host forever.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        String first = System.getProperty("start.activity", "com.belrivex.tami.WelcomeActivity");
        Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), first));
        String extras = System.getProperty("start.extras", "");
        for (String kv : extras.split(",")) {
            if (kv.contains("=")) {
                intent.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
            }
        }
        new File("target/screens").mkdirs();
        for (int n = 1; intent != null && n <= Integer.getInteger("start.screens", 8); n++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            settle();
            show(n, activity);
            // -Dstart.click=id,id: taps the first of these views the screen shows, as a user would
            for (String id : System.getProperty("start.click", "").split(",")) {
                View view = id.isEmpty() ? null : activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
                if (view != null && view.isShown()) {
                    System.out.println("   (tap " + id + ")");
                    view.performClick();
                    settle();
                    break;
                }
            }
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
            if (intent == null) {
                intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (intent == null && activity.isFinishing()) {
                System.out.println("(" + cls.getSimpleName() + " closed itself and started nothing)");
            }
        }
    }

    /** Lets the replies of the stand-in servers, which arrive on other threads, reach the main looper (for 3 s). */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void show(int n, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== screen " + n + ": " + activity.getClass().getName());
        for (String t : texts) {
            System.out.println("   " + t);
        }
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screens/" + n + "-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   [" + png + "]");
        }
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
