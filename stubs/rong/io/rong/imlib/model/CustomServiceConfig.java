package io.rong.imlib.model;

/**
 * Stand-in for the Rong IM SDK's customer-service settings: the idle tip shown after userTipTime
 * minutes.
 */
public class CustomServiceConfig {
    public int userTipTime;
    public String userTipWord;
}
