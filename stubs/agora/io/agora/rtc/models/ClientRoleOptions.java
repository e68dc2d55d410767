// Stand-in for the Agora RTC SDK (io.agora.rtc.models, 3.x API): options of setClientRole.
package io.agora.rtc.models;

public class ClientRoleOptions {
    public int audienceLatencyLevel = 2;
}
