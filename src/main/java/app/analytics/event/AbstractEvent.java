package app.analytics.event;

import java.util.Map;

/**
 * A base type for all predefined events defined in this package.
 *
 * <p>Each subclass of the AbstractEvent class should include:
 *
 * <ul>
 * <li>Methods for setting each well-known attribute, returning the event
 *     to allow chaining.
 * <li>A string constant <code>NAME</code> with the type's name.
 * <li>A string constant for each key that the event understands as well
 *     as setting them on the predefinedAttributes map. E.g.,
 *     {@code LoginEvent} has success and method keys.
 * </ul>
 */
public abstract class AbstractEvent<T extends AbstractEvent> extends EventBuilder<T> {

    public final AttributeStore predefinedAttributes = new AttributeStore(validator);

    public Map<String, Object> getPredefinedAttributes() {
        return predefinedAttributes.attributes;
    }

    @Override
    public String toString() {
        return "{type:\"" + getEventName()
                + "\", predefinedAttributes:" + predefinedAttributes
                + ", customAttributes:" + customAttributes + "}";
    }

    abstract public String getEventName();
}
