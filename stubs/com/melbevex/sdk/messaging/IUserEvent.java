/*
 * Stands in for the missing part of the bundled melbevex SDK: a user's data, fetched or edited.
 */
package com.melbevex.sdk.messaging;

public interface IUserEvent extends IMessengerEvent {
    IUser getUser();
}
