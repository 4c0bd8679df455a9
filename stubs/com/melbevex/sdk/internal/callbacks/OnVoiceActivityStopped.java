/*
 * Stands in for the missing part of the bundled melbevex SDK: the event that an endpoint stopped speaking, queued by
 * EndpointCallbackController.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.IEndpoint;

public class OnVoiceActivityStopped extends Callback {
    private final IEndpoint mEndpoint;

    public OnVoiceActivityStopped(IEndpoint endpoint) {
        mEndpoint = endpoint;
    }

    IEndpoint getEndpoint() {
        return mEndpoint;
    }
}
