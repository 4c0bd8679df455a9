/*
 * Stands in for the missing part of the bundled melbevex SDK: a user going online or offline.
 */
package com.melbevex.sdk.messaging;

public interface IStatusEvent extends IMessengerEvent {
    boolean isOnline();
}
