package app.room.config;

/**
 * Domain changes are reported apart from other config values.
 */
public interface RemoteConfigListener {
    /**
     * 配置内的域名更新
     *
     * @param url           新域名
     * @param domainChannel 域名渠道
     */
    void onDomainChanged(String url, final String domainChannel);

    /**
     * 配置内的其他数据
     */
    void onConfigUpdated(String appVersion, int configVersion,String announcementVersion);
}
