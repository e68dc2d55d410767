package com.belrivex.service.pay;

/**
 * EventBus event posted when a payment has finished; the call screens close on it.
 */
public class PayFinishEvent {
}
