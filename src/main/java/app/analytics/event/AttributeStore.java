package app.analytics.event;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class AttributeStore {

    // Map of attributes.
    public final Map<String, Object> attributes;
    // Attribute validator for attributes put into this store.
    public final AttributeValidator validator;

    /**
     * Constructs a new attribute store using validator for key/value validation.
     */
    public AttributeStore(AttributeValidator v) {
        attributes = new ConcurrentHashMap<String, Object>();
        validator = v;
    }

    /**
     * Attaches a numeric attribute.
     *
     * @param key The attribute key.
     * @param value The attribute value.
     */
    public void putNumber(String key, Number value) {
        // Numeric values are stored as given; only the key is length-limited.
        if (!validator.isNull(key, "key") && !validator.isNull(value, "value")) {
            put(validator.limitLength(key), value);
        }
    }

    /**
     * Attaches a string attribute.
     *
     * @param key The attribute key.
     * @param value The attribute value.
     */
    public void putString(String key, String value) {
        if (!validator.isNull(key, "key") && !validator.isNull(value, "value")) {
            put(validator.limitLength(key), validator.limitLength(value));
        }
    }

    public void put(String key, Object value) {
        if (!validator.shouldReject(attributes, key)) {
            attributes.put(key, value);
        }
    }

    @Override
    public String toString() {
        return new JSONObject(attributes).toString();
    }
}
