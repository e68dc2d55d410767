/*
 * Declares an empty class that holds no constants or other members.
 */
package app.gift;

public class GiftConstants {
}
