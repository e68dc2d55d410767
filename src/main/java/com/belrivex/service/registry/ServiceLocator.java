/*
 * Resolves a requested class to one cached instance. getService first checks a static map. On a
 * miss, it reads an implementation class name from the class's ServiceImpl annotation, loads and
 * instantiates that class by reflection, and stores the result. The string constants hold fully
 * qualified implementation class names of the kind such annotations carry.
 */
package com.belrivex.service.registry;

import app.service.ServiceImpl;

import java.util.HashMap;

public class ServiceLocator {
    public static final String RONG_IM_SERVICE = "io.rong.imkit.api.IRongIMServiceImp";

    public static final String AGORA_SERVICE = "io.agora.openlive.service.IArgoraServiceImp";

    public static final String SOCKET_SERVICE = "com.belrivex.hayya.message.api.SocketServiceImp";

    public static final String APP_INFO_SERVICE = "com.belrivex.tami.api.IAppInfoServiceImpl";

    public static final String TAMI_TOKEN_CALLBACK = "com.belrivex.tami.tami.message.TamiTokenCallbackImpl";

    public static final String TAMI_SERVICE = "com.belrivex.tami.tami.api.TamiServiceImp";

    public static final String PAY_SERVICE = "com.noka.pay.api.PayServiceImp";

    public static final String OSS_SERVICE = "mahal.com.oss.api.OssServiceImp";

    public static final String GIFT_SERVICE = "whh.gift.api.GiftServiceImp";

    public static final String DB_SERVICE = "com.belrivex.db.api.DBServiceImp";

    /**
     * Keyed by the requested class, with the created instance as the value; entries are never
     * removed, so each instance lasts for the life of the process.
     */
    public static HashMap<Class, Object> hashMap = new HashMap<>();

    public static <T> T getService(Class<T> Tclass) {

        // A null value counts as absent, and a cached hit skips reflection entirely.
        if (hashMap.get(Tclass) != null) {
            return (T) hashMap.get(Tclass);
        }

        if (Tclass.isAnnotationPresent(ServiceImpl.class)) {
            ServiceImpl serviceImpl = Tclass.getAnnotation(ServiceImpl.class);
            String value = serviceImpl.value();

            Class mClass = null;
            try {
                mClass = Class.forName(value);
                // newInstance needs an accessible no-argument constructor; an access or
                // instantiation failure lands in the catch blocks below.
                Object object = mClass.newInstance();
                hashMap.put(Tclass, object);
                return (T) object;

            } catch (ClassNotFoundException e) {
                // Failures are only printed, after which control falls through to the final "not
                // find class" exception.
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }

        } else {
            // Without the annotation there is no implementation name to load, so the lookup fails
            // at once.
            throw new RuntimeException("not isAnnotationPresent GetClass ");
        }

        throw new RuntimeException("not find class");
    }
}
