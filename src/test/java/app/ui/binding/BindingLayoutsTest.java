package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import api.client.ApiClient;
import app.base.AppContext;
import app.user.AppConfig;
import app.common.SpUtils;
import app.user.UserInfoUtils2;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;
import android.view.View;

import app.ui2.R;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Inflates the layout of every binding class in the build through its own inflate(), which calls
 * bind(): each bind() must find all of its views, of the types it casts to, in the layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingLayoutsTest {

  @Test
  public void everyBindingFindsAllItsViews() throws Exception {
    // The app sets Fresco up at start (AppInitializer); its drawee views refuse to inflate before.
    Fresco.initialize(RuntimeEnvironment.getApplication());
    // as TamiApplication does first, with a signed-in user: some views read the user's stored state
    AppContext.init(RuntimeEnvironment.getApplication());
    SpUtils.putString(AppContext.getContext(), UserInfoUtils2.KEY_USER_INFO, "{\"userInfo\":{\"userId\":\"u1\"}}");
    ApiClient.start(ApiClient.config().setSecure(false).setLanguage("en")
        .setQaHost(AppConfig.getQaApiUrl()).setProHost(AppConfig.getProdApiUrl()));
    LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
        RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light_NoActionBar));
    List<String> failures = new ArrayList<>();
    int bound = 0;
    for (Class<?> type : bindingClasses()) {
      Object binding;
      View root;
      try {
        binding = type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
        root = (View) type.getMethod("getRoot").invoke(binding);
        binding = type.getMethod("bind", View.class).invoke(null, root);
      } catch (InvocationTargetException e) {
        Throwable cause = e.getCause();
        while (cause.getCause() != null) {
          cause = cause.getCause();
        }
        failures.add(type.getSimpleName() + ": " + cause);
        continue;
      }
      assertEquals(type.getSimpleName(), root, type.getMethod("getRoot").invoke(binding));
      for (Field f : type.getFields()) {
        if (!Modifier.isStatic(f.getModifiers())) {
          assertNotNull(type.getSimpleName() + "." + f.getName(), f.get(binding));
        }
      }
      bound++;
    }
    assertEquals(String.join("\n", failures), 0, failures.size());
    assertTrue(bound > 0);
  }

  /** The binding classes of app/ui/binding that are in this build. */
  private static List<Class<?>> bindingClasses() {
    List<Class<?>> out = new ArrayList<>();
    String[] names = new File("src/main/java/app/ui/binding").list();
    for (String n : names) {
      try {
        out.add(Class.forName("app.ui.binding." + n.replace(".java", "")));
      } catch (ClassNotFoundException e) {
        // left out of the build: the view classes it names don't compile yet
      }
    }
    System.out.println("bindings in the build: " + out.size() + " of " + names.length);
    return out;
  }
}
