/*
 * Interface returning in-app and subscription id lists; GooglePaymentMgr only null-checks it.
 */
package app.billing;

import java.util.List;

public interface SkuListProvider {
    List<String> getInAppSkus();

    List<String> getSubsSkus();
}
