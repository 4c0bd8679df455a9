/*
 * Stands in for the missing part of the bundled melbevex SDK: the event that an endpoint's information changed, queued by
 * EndpointCallbackController.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.IEndpoint;

public class OnEndpointInfoUpdated extends Callback {
    private final IEndpoint mEndpoint;

    public OnEndpointInfoUpdated(IEndpoint endpoint) {
        mEndpoint = endpoint;
    }

    IEndpoint getEndpoint() {
        return mEndpoint;
    }
}
