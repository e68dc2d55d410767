/*
 * Resolves service interfaces to singleton implementations. An interface annotated with
 * ServiceImpl names its implementation class, which is loaded by reflection, created through its
 * no-argument constructor and cached per interface. getService reads the cache without locking and
 * only enters the synchronized createService on a miss. The string constants are fully qualified
 * implementation class names for the various feature services.
 */
package app.service;

import java.util.concurrent.ConcurrentHashMap;

public class ServiceLocator {

    /* 融云消息服务 */
    public static final String RONG_IM_SERVICE = "app.rong.imkit.api.IRongIMServiceImp";
    /* 声网服务 */
    public static final String ARGORA_SERVICE = "io.agora.openlive.service.IArgoraServiceImp";
    /* socket通信服务 */
    public static final String SOCKET_SERVICE = "com.belrivex.tami.message.api.SocketServiceImp";
    /* app信息服务 */
    public static final String APP_INFO_SERVICE = "com.belrivex.tami.api.IAppInfoServiceImpl";

    /**
     * Fully qualified class name of the token-callback implementation.
     */
    public static final String TOKEN_CALLBACK_SERVICE = "com.belrivex.tami.tami.message.TamiTokenCallbackImpl";
    /* tami服务 */
    public static final String TAMI_SERVICE = "com.belrivex.tami.tami.api.TamiServiceImp";
    /* 支付服务 */
    public static final String PAY_SERVICE = "com.melveria.pay.api.PayServiceImp";
    /* oss服务 */
    public static final String OSS_SERVICE = "mahal.com.oss.api.OssServiceImp";
    /* gift服务 */
    public static final String GIFT_SERVICE = "whh.gift.api.GiftServiceImp";
    /* db服务 */
    public static final String DB_SERVICE = "com.belrivex.db.api.DBServiceImp";
    /* room服务 */
    public static final String ROOM_SERVICE = "com.obnotro.app.room._apis.RoomServiceIml";
    /* activity服务 */
    public static final String ACTIVITY_SERVICE = "com.app.activitylib._apis.ActivityServiceIml";
    /* tracking服务 */
    public static final String TRACKING_SERVICE = "com.synoza.tracking.api.ILibTrackingServiceImpl";
    /* message badge 服务 */
    public static final String BADGE_SERVICE = "daldelor.badge.call.impl.BadgeServiceImpl";


    //缓存所有实例化过的类对象
    public static ConcurrentHashMap<Class, Object> instanceCache = new ConcurrentHashMap<>();

    /**
     * Keyed by the interface class, so every call with the same interface gets one shared
     * instance.
     */
    public static <T> T getService(Class<T> clazz) {
        // A cache hit skips reflection and the lock entirely.
        if (instanceCache.get(clazz) != null) {
            return (T) instanceCache.get(clazz);
        }
        return createService(clazz);
    }

    // Locked so that two first requests for a service make only one instance.
    private static synchronized <T> T createService(Class<T> clazz) {
        // Second check inside the lock: a thread that waited while another created the instance
        // returns that instance instead of building a second one.
        if (instanceCache.get(clazz) != null) {
            return (T) instanceCache.get(clazz);
        }
        if (clazz.isAnnotationPresent(ServiceImpl.class)) {
            ServiceImpl s = clazz.getAnnotation(ServiceImpl.class);
            String className = s.value();
            try {
                // Needs a public no-argument constructor; otherwise newInstance throws, and the
                // exception is only printed before control falls through to the final throw.
                Class clz = Class.forName(className);
                T instance = (T) clz.newInstance();
                instanceCache.put(clazz, instance);
                return instance;
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e2) {
                e2.printStackTrace();
            } catch (InstantiationException e3) {
                e3.printStackTrace();
            }
        } else {
            // A type without the annotation fails at once, before any class loading.
            throw new RuntimeException("not isAnnotationPresent GetClass ");
        }
        // Reached only after a caught reflective failure, so a lookup never returns null; it
        // either returns an instance or throws.
        throw new RuntimeException("not find class");
    }

}
