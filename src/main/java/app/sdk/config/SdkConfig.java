/*
 * Holds the MemberProvider that supplies a MemberBean, assembled through a chained Builder whose
 * setters each return the builder itself. build() constructs the config and then copies the
 * builder's provider onto it.
 */
package app.sdk.config;

public class SdkConfig {
    public MemberProvider getUserService() {
        return userService;
    }

    private MemberProvider userService;

    private SdkConfig(String appKey, String appSecret, String appId, int productId) {
    }

    public static final class Builder {
        private String appKey;
        private String appSecret;
        private String appId;
        private int productId;
        private MemberProvider userService;

        public Builder setCredentials(String appKey, String appSecret, String appId) {
            this.appKey = appKey;
            this.appSecret = appSecret;
            this.appId = appId;
            return this;
        }

        /**
         * If setUserService was never called, userService stays null and getUserService on the
         * built config returns null; productId defaults to 0.
         */
        public SdkConfig build() {
            SdkConfig config = new SdkConfig(this.appKey, this.appSecret, this.appId, this.productId);
            config.userService = this.userService;
            return config;
        }

        public Builder setProductId(int productId) {
            this.productId = productId;
            return this;
        }

        public Builder setUserService(MemberProvider userService) {
            this.userService = userService;
            return this;
        }
    }
}
