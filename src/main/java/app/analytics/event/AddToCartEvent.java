package app.analytics.event;

import java.math.BigDecimal;
import java.util.Currency;

public class AddToCartEvent extends AbstractEvent<AddToCartEvent> {

    public static final String NAME = "addToCart";

    /** Unique identifier for item being added to the cart. */
    public static final String ITEM_ID_KEY = "itemId";
    /** User friendly name for item being added to the cart. */
    public static final String ITEM_NAME_KEY = "itemName";
    /** User friendly category that the item belongs to, i.e. shoes, tshirt, etc. */
    public static final String ITEM_TYPE_KEY = "itemType";
    /** Price of item in micros. */
    public static final String ITEM_PRICE_KEY = "itemPrice";
    /** Official currency code for the price. */
    public static final String CURRENCY_KEY = "currency";


    // One million micros in one unit of currency, used for converting to micros.
    public static final BigDecimal MICROS_MULTIPLIER = BigDecimal.valueOf(1000000L);

    /** Converts currency units to micros for quantizing price information. */
    public long toMicros(BigDecimal dollars) {
        return MICROS_MULTIPLIER.multiply(dollars).longValue();
    }

    public AddToCartEvent setCurrency(Currency c) {
        if (!validator.isNull(c, "currency")) {
            predefinedAttributes.putString(CURRENCY_KEY, c.getCurrencyCode());
        }
        return this;
    }

    public AddToCartEvent setItemId(String id) {
        predefinedAttributes.putString(ITEM_ID_KEY, id);
        return this;
    }

    public AddToCartEvent setItemName(String name) {
        predefinedAttributes.putString(ITEM_NAME_KEY, name);
        return this;
    }

    public AddToCartEvent setItemPrice(BigDecimal price) {
        if (!validator.isNull(price, "itemPrice")) {
            predefinedAttributes.putNumber(ITEM_PRICE_KEY, toMicros(price));
        }
        return this;
    }

    public AddToCartEvent setItemType(String type) {
        predefinedAttributes.putString(ITEM_TYPE_KEY, type);
        return this;
    }

    @Override
    public String getEventName() {
        return NAME;
    }
}
