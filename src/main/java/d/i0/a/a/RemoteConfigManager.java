package d.i0.a.a;

import android.app.Application;
import android.content.res.XmlResourceParser;

import java.util.HashMap;
import java.util.Map;

/**
 * The remote config: init binds the application, setDefaults loads the default values from an xml
 * resource (entry/key/value elements), fetch fetches. No remote-config service is reachable here, so
 * a fetch reports failure and the defaults stay in force.
 */
public class RemoteConfigManager {

    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    private final Map<String, String> values = new HashMap<>();
    private Application application;
    private boolean debug;

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, boolean debug) {
        this.application = application;
        this.debug = debug;
    }

    public void setDefaults(int defaultsXml) {
        try (XmlResourceParser parser = application.getResources().getXml(defaultsXml)) {
            String tag = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlResourceParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlResourceParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlResourceParser.TEXT && "value".equals(tag) && key != null) {
                    values.put(key, parser.getText());
                } else if (event == XmlResourceParser.END_TAG) {
                    tag = null;
                }
            }
        } catch (Exception e) {
            // no defaults
        }
    }

    public String getValue(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public void fetch(OnFetchListener listener) {
        listener.onFetched(false);
    }
}
