package com.belrivex.tami.tami.event;

/**
 * Posted when the remote app config has been fetched again; the class alone carries the event.
 */
public class ConfigRefreshEvent {
}
