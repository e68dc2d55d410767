package io.rong.push;

/**
 * Stand-in for the Rong IM SDK's push channel names.
 */
public enum PushType {
    RONG("RONG"), GOOGLE_FCM("FCM"), XIAOMI("MI"), HUAWEI("HW");

    private final String name;

    PushType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
