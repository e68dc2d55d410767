package app.analytics.event;

import io.fabric.sdk.android.Fabric;

import java.util.Map;

/**
 * A base class for building and validating event attributes for custom analytics.
 *
 * <p>Attributes are checked by a validator; see {@link #MAX_KEY_LENGTH} and
 * {@link #MAX_VALUE_LENGTH} for the limits passed to it.
 */
public abstract class EventBuilder<T extends EventBuilder> {

    /**
     * Max length of key Strings, in characters.
     */
    public static final int MAX_KEY_LENGTH = 20;

    /**
     * Max length of value Strings, in characters.
     */
    public static final int MAX_VALUE_LENGTH = 100;

    // Attribute validator for attributes set on the builder.
    public final AttributeValidator validator
            = new AttributeValidator(MAX_KEY_LENGTH, MAX_VALUE_LENGTH, Fabric.isDebuggable());
    public final AttributeStore customAttributes = new AttributeStore(validator);

    public Map<String, Object> getCustomAttributes() {
        return customAttributes.attributes;
    }

    /**
     * Attaches a numeric attribute to this event.
     *
     * @param key   The attribute key.
     * @param value The attribute value.
     */
    public T putNumber(String key, Number value) {
        customAttributes.putNumber(key, value);
        return (T) this;
    }

    /**
     * Attaches a string attribute to this event.
     *
     * @param key   The attribute key.
     * @param value The attribute value.
     */
    public T putString(String key, String value) {
        customAttributes.putString(key, value);
        return (T) this;
    }
}
