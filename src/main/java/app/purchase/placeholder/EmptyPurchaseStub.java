/*
 * Declares an empty public class with no fields or methods.
 */
package app.purchase.placeholder;

public class EmptyPurchaseStub {
}
