/*
 * Stands in for the missing part of the bundled melbevex SDK: the facade the app gets the client,
 * the messenger and the camera manager from. One client per process; the messenger belongs to it.
 */
package com.melbevex.sdk;

import android.content.Context;

import com.melbevex.sdk.client.ClientConfig;
import com.melbevex.sdk.client.ClientState;
import com.melbevex.sdk.client.IClient;
import com.melbevex.sdk.hardware.ICameraManager;
import com.melbevex.sdk.internal.Client;
import com.melbevex.sdk.internal.hardware.VoxCameraManager;
import com.melbevex.sdk.messaging.IMessenger;
import com.melbevex.sdk.messaging.Messenger;

import java.util.concurrent.Executor;

public final class Melbevex {
    /**
     * An optional suffix for the version the gateway is told ("abc-1.2.3"); null for none.
     */
    public static String subVersion = null;

    private static IClient client;
    private static Executor callbackExecutor;
    private static IMessenger messenger;
    private static ICameraManager cameraManager;

    private Melbevex() {
    }

    /**
     * The first call creates the client; later calls return the same one and ignore their
     * arguments. Listener callbacks run on executor.
     */
    public static synchronized IClient getClientInstance(Executor executor, Context context, ClientConfig config) {
        if (client == null) {
            callbackExecutor = executor;
            client = new Client(executor, context, config);
        }
        return client;
    }

    /**
     * The messenger of the client. Its answers go to the client's executor, or run in place
     * while no client exists.
     */
    public static synchronized IMessenger getMessenger() {
        if (messenger == null) {
            messenger = new Messenger(command -> {
                Executor executor;
                synchronized (Melbevex.class) {
                    executor = callbackExecutor;
                }
                if (executor != null) {
                    executor.execute(command);
                } else {
                    command.run();
                }
            }, () -> {
                IClient current;
                synchronized (Melbevex.class) {
                    current = client;
                }
                return current != null && current.getClientState() == ClientState.LOGGED_IN;
            });
        }
        return messenger;
    }

    public static synchronized ICameraManager getCameraManager(Context context) {
        if (cameraManager == null) {
            cameraManager = VoxCameraManager.getInstance(context);
        }
        return cameraManager;
    }
}
