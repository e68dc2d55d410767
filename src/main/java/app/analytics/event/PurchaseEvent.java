package app.analytics.event;

import java.math.BigDecimal;
import java.util.Currency;

public class PurchaseEvent extends AbstractEvent<PurchaseEvent> {

    public static final String NAME = "purchase";

    /**
     * Unique identifier for item being purchased.
     */
    public static final String ITEM_ID_KEY = "itemId";
    /**
     * User friendly name for item being purchased.
     */
    public static final String ITEM_NAME_KEY = "itemName";
    /**
     * User friendly category that item belongs to, i.e. shoes, short-sleeve shirt, etc.
     */
    public static final String ITEM_TYPE_KEY = "itemType";
    /**
     * Price of item being purchased in micros.
     */
    public static final String ITEM_PRICE_KEY = "itemPrice";
    /**
     * Official currency code for purchase.
     */
    public static final String CURRENCY_KEY = "currency";
    /**
     * Was the purchase successful?
     */
    public static final String SUCCESS_KEY = "success";

    // One million micros in one unit of currency, used for converting to micros.
    public static final BigDecimal MICROS_MULTIPLIER = BigDecimal.valueOf(1000000L);

    /**
     * Converts currency units to micros for quantizing pricing information.
     */
    public long toMicros(BigDecimal dollars) {
        return MICROS_MULTIPLIER.multiply(dollars).longValue();
    }

    public PurchaseEvent setCurrency(Currency currency) {
        if (!validator.isNull(currency, "currency")) {
            predefinedAttributes.putString(CURRENCY_KEY, currency.getCurrencyCode());
        }
        return this;
    }

    public PurchaseEvent setItemId(String id) {
        predefinedAttributes.putString(ITEM_ID_KEY, id);
        return this;
    }

    public PurchaseEvent setItemName(String name) {
        predefinedAttributes.putString(ITEM_NAME_KEY, name);
        return this;
    }

    public PurchaseEvent setItemPrice(BigDecimal price) {
        if (!validator.isNull(price, "itemPrice")) {
            predefinedAttributes.putNumber(ITEM_PRICE_KEY, toMicros(price));
        }
        return this;
    }

    public PurchaseEvent setItemType(String type) {
        predefinedAttributes.putString(ITEM_TYPE_KEY, type);
        return this;
    }

    public PurchaseEvent setSuccess(boolean success) {
        predefinedAttributes.putString(SUCCESS_KEY, Boolean.toString(success));
        return this;
    }

    @Override
    public String getEventName() {
        return NAME;
    }
}
