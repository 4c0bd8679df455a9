/*
 * Races one WebSocket transport per gateway and hands the first one to open to the result
 * callback, closing the rest. start opens every candidate at once. onOpen and onClose arrive from
 * transport threads and are re-posted to the executor, where the candidate list, selection flag
 * and selected transport are read and changed. A failure is reported once no candidate remains
 * before a winner exists, or when the chosen transport itself closes. stop tears down the
 * remaining candidates and drops the callback, so later events report nothing.
 */
package com.melbevex.sdk.internal.signaling.connection;

import app.config.Hosts;
import com.melbevex.sdk.Melbevex;
import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.signaling.IConnectorResult;
import com.melbevex.sdk.internal.signaling.transport.ITransport;
import com.melbevex.sdk.internal.signaling.transport.ITransportListener;
import com.melbevex.sdk.internal.signaling.transport.VoxWebSocket;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.Request;

class GWConnector implements ITransportListener {
    private final Executor mExecutor;
    private IConnectorResult mConnectorResult;
    private final List<ITransport> mTransportCandidates = new ArrayList<>();
    /**
     * Set by the first onOpen and never cleared in this class, so once a transport has won, every
     * later open is ignored for the life of this object.
     */
    private boolean mFirstConnect;
    /**
     * The winning transport; onClose compares against it to tell a close of the live connection
     * from the close of a losing candidate.
     */
    private ITransport mSelectedTransport;

    GWConnector(Executor executor) {
        mExecutor = executor;
    }

    @Override
    public void onClose(ITransport transport, String reason) {
        // Re-posted so the list and flags are changed on the executor rather than on the socket
        // thread that raised the event.
        mExecutor.execute(() -> {
            Logger.i("GWConnector: onClose: " + Integer.toHexString(transport.hashCode()));
            // Before a winner exists, a closed candidate leaves the race; afterwards the list has
            // already been cleared by onOpen.
            if (!mFirstConnect) {
                mTransportCandidates.remove(transport);
            }
            transport.setTransportListener(null);
            // Example: three gateways and none opened; the first two closes leave one candidate,
            // and the third empties the list and reports failure. After selection, only the
            // selected transport's close reports, because the list is empty and the losers are
            // detached.
            if ((!mFirstConnect || transport == mSelectedTransport) && mTransportCandidates.isEmpty() && mConnectorResult != null) {
                mConnectorResult.onTransportConnectFail(reason);
            }
        });
    }

    @Override
    public void onOpen(ITransport transport) {
        mExecutor.execute(() -> {
            Logger.i("GWConnector: onOpen: " + Integer.toHexString(transport.hashCode()));
            if (!mFirstConnect) {
                mFirstConnect = true;
                mSelectedTransport = transport;
                // Losers are closed and then detached, so their later close callbacks find no
                // listener and do not report a failure.
                for (ITransport candidate : mTransportCandidates) {
                    if (candidate != transport) {
                        Logger.i("GWConnector: onOpen: closing transport: " + Integer.toHexString(candidate.hashCode()));
                        candidate.close();
                        candidate.setTransportListener(null);
                    }
                }
                mTransportCandidates.clear();
                if (mConnectorResult != null) {
                    mConnectorResult.onTransportConnected(transport);
                }
            } else {
                Logger.i("GWConnector: onOpen: transport is already selected");
            }
        });
    }

    void start(List<String> gateways, String clientRole, boolean isHuawei, IConnectorResult result) {
        mConnectorResult = result;

        String subversion = Melbevex.subVersion;
        String ft = "android-2.32.3";
        // Accepts a value such as "beta-1.2.3": lowercase letters, a hyphen, then three
        // dot-separated groups of one to three digits. That gives client_version
        // android-2.32.3_beta-1.2.3; any other value sends the base string alone.
        if (subversion != null && subversion.matches("^[a-z]+-(\\d{1,3}\\.){2}\\d{1,3}$")) {
            ft = ft + "_" + Melbevex.subVersion;
        }
        String platform = isHuawei ? "huawei" : "android";
        Logger.i("GWConnector: start: version: " + ft);
        for (String gateway : gateways) {
            Request request = new Request.Builder()
                    .url(Hosts.url("wss://" + gateway) + "/platform?version=5&referrer=platform" +
                            "&client=" + clientRole + "&video=true&" +
                            "client_platform=" + platform + "&im_version=2&" +
                            "client_version=" + ft)
                    .build();
            ITransport transport = new VoxWebSocket("gw");
            transport.setTransportListener(this);
            Logger.i("GWConnector: start: created transport: " + Integer.toHexString(transport.hashCode()) + ", for: " + gateway);
            // open returns without waiting; the outcome arrives later through onOpen or onClose.
            transport.open(request);
            mTransportCandidates.add(transport);
        }
    }

    /**
     * mFirstConnect is left as it is, so after a success a later start would still treat every
     * open as already selected.
     */
    void stop() {
        Logger.i("GWConnector: stop");
        for (ITransport candidate : mTransportCandidates) {
            candidate.close();
            candidate.setTransportListener(null);
        }
        mTransportCandidates.clear();
        // Clearing the callback means onOpen or onClose tasks still queued on the executor report
        // nothing.
        mConnectorResult = null;
    }
}
