/*
 * Stands in for the missing part of the bundled melbevex SDK: the event that an endpoint left the call, queued by
 * EndpointCallbackController.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.IEndpoint;

public class OnEndpointRemoved extends Callback {
    private final IEndpoint mEndpoint;

    public OnEndpointRemoved(IEndpoint endpoint) {
        mEndpoint = endpoint;
    }

    IEndpoint getEndpoint() {
        return mEndpoint;
    }
}
