/*
 * Mutable holder for an order id, product id, price and payment status code.
 */
package app.room.purchase;

public class PurchaseInfo {

  public String orderId;
  public String productId;
  public double price;

  // status:支付状态 ： 1-支付成功
  public int status = -1;

  /**
   * True only for status 1, so the default -1 and every other code count as unpaid.
   */
  public boolean isPaid() {
    return status == 1;
  }
}
