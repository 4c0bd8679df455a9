/*
 * Conference websocket for one call. A ConfReconnector performs the connect handshake and hands
 * over a ready transport through onTransportConnected. From then on this object is the transport's
 * listener: incoming text is parsed into WSConfMessage and passed to the IConnectionListener, and
 * outgoing messages are serialized to JSON. When the current transport closes, the reconnector is
 * started again if it still exists. After closeConnection, or when the reconnector gives up, the
 * listener gets onConnectionClosed.
 */
package com.melbevex.sdk.internal.signaling.confconnection;

import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.proto.Utils;
import com.melbevex.sdk.internal.proto.WSConfMessage;
import com.melbevex.sdk.internal.proto.WSMessage;
import com.melbevex.sdk.internal.signaling.IConnection;
import com.melbevex.sdk.internal.signaling.IConnectionListener;
import com.melbevex.sdk.internal.signaling.IConnectorResult;
import com.melbevex.sdk.internal.signaling.transport.ITransport;
import com.melbevex.sdk.internal.signaling.transport.ITransportListener;
import com.melbevex.sdk.internal.signaling.transport.ITransportMessageListener;
import com.melbevex.sdk.internal.utils.MelbeVexUtils;

import java.util.concurrent.ScheduledExecutorService;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import okhttp3.Request;

public class ConfConnection implements IConnection, ITransportListener, IConnectorResult, ITransportMessageListener {

    private final ScheduledExecutorService mExecutor;
    private ITransport mTransport;
    private ConfReconnector mReconnector;

    private final String mCallId;

    private IConnectionListener mListener;

    private final Gson mGson;
    private boolean mReadyForMessages;

    public ConfConnection(ScheduledExecutorService executorService, String callId, String url, String rand) {
        mCallId = callId;
        mExecutor = executorService;
        // Only @Expose fields take part. The same Utils conference type factory is registered as
        // in ConfReconnector, so both read messages the same way.
        mGson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapterFactory(Utils.messageConfTypeFactory)
                .create();

        // Request.Builder.url throws IllegalArgumentException for a string that is not a valid
        // HTTP, HTTPS or websocket URL, so a bad url fails construction.
        final Request request = new Request.Builder().url(url).build();
        mReconnector = new ConfReconnector(
                executorService,
                request,
                rand
        );
    }

    private String confConInfo() {
        return "ConfConnection[" + mCallId + "]: ";
    }

    public void setConnectionListener(IConnectionListener listener) {
        mListener = listener;
    }

    /**
     * Serializes as WSConfMessage before checking readiness. If no transport has been handed over
     * yet, the message is dropped but true is still returned; false comes only from a
     * serialization error.
     */
    @Override
    public boolean sendMessage(WSMessage message) {
        String msgJson = null;
        try {
            msgJson = mGson.toJson(message, WSConfMessage.class);
        } catch (JsonParseException e) {
            Logger.e(confConInfo() + "sendConferenceMessage: failed to convert to JSON: " + e.getMessage());
            return false;
        }

        if (mTransport != null && mReadyForMessages) {
            mTransport.sendMessage(msgJson);
            MelbeVexUtils.logLargeString(confConInfo() + "SEND: " + msgJson);
        }

        return true;
    }

    public void openConnection() {
        Logger.i(confConInfo() + "openConnection");
        if (mReconnector != null) {
            // mCallId is the value the reconnector passes to its VoxWebSocket constructor.
            mReconnector.start(mCallId, this);
        }
    }


    /**
     * The reconnector is stopped and cleared before the transport closes. The resulting onClose
     * then finds mReconnector null and reports the close instead of reconnecting.
     */
    public void closeConnection() {
        Logger.i(confConInfo() + "closeConnection");
        if (mReconnector != null) {
            mReconnector.stop();
            mReconnector = null;
        }

        if (mTransport != null) {
            mTransport.close();
        }
    }

    @Override
    public void onOpen(ITransport transport) {
        // Nothing extra is needed here, because the transport is already open when the reconnector
        // hands it over.
        ITransportListener.super.onOpen(transport);
    }

    @Override
    public void onMessage(ITransport transport, String text) {
        // Text from any transport but the current one, or arriving with no listener set, is
        // ignored without parsing.
        if (mTransport == transport && mListener != null) {
            Logger.i(confConInfo() + "onMessage: " + text);
            WSMessage message;
            try {
                message = mGson.fromJson(text, WSConfMessage.class);

            } catch (JsonParseException e) {
                Logger.e("Signaling: onMessage: failed to parse " + text + e.getMessage());
                return;
            }
            mListener.onMessageReceived(ConfConnection.this, message);
        }
    }

    @Override
    public void onClose(ITransport transport, String reason) {
        Logger.i(confConInfo() + "onClose: on transport close");
        // A reconnector that is still present means closeConnection has not run, so a new
        // handshake starts. mTransport keeps the closed transport until onTransportConnected
        // replaces it.
        if (mTransport == transport) {
            if (mReconnector != null) {
                Logger.i(confConInfo() + "onClose: reconnecting");
                mReconnector.start(mCallId, this);
            } else {
                if (mListener != null) {
                    Logger.i(confConInfo() + "onClose: report connection closed");
                    mListener.onConnectionClosed(ConfConnection.this, reason);
                }
            }
        }
    }

    @Override
    public void onTransportConnectFail(String reason) {
        Logger.i(confConInfo() + "onTransportReconnectFail");
        if (mListener != null) {
            mListener.onConnectionClosed(ConfConnection.this, reason);
        }
    }

    @Override
    public void onTransportConnected(ITransport transport) {
        Logger.i(confConInfo() + "onTransportReconnected");
        // Taking over both listener roles routes later frames and closes to this class.
        // mReadyForMessages is set only here, and sendMessage needs it.
        mTransport = transport;
        mTransport.setTransportListener(this);
        mTransport.setMessageListener(this);
        mReadyForMessages = true;
    }
}
