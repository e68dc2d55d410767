package app.tracking;

/**
 * Told the outcome of an SLS token fetch (SlsHelper.fetchSlsToken).
 */
public interface TokenCallback {

    void onFailure();

    void onSuccess(String accessKeyId, String accessKeySecret, String securityToken);
}
