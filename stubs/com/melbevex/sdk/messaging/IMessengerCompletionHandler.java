/*
 * Stands in for the missing part of the bundled melbevex SDK: the answer to one messenger request.
 */
package com.melbevex.sdk.messaging;

public interface IMessengerCompletionHandler<T> {
    void onSuccess(T result);

    void onError(IErrorEvent errorEvent);
}
