/*
 * Drives the client's connection and login lifecycle as a state machine held in mState. connect
 * either takes servers from config, or asks a load balancer over HTTP for a semicolon-separated
 * host list and hands it to the Signaling singleton to open the gateway socket. Signaling reports
 * back through the ISignalingListener callbacks, which move the state and notify the
 * IAuthenticatorListener. Once CONNECTED, the login and token methods send protocol messages, and
 * onMessage settles their replies. Timers on the shared VoxExecutor bound the balancer request and
 * each login, and a 5-second block after 5xx failures delays further balancer, login and refresh
 * traffic.
 */
package com.melbevex.sdk.internal;

import app.config.Hosts;
import com.melbevex.sdk.internal.call.PCFactoryWrapper;
import com.melbevex.sdk.internal.proto.M_login;
import com.melbevex.sdk.internal.proto.M_loginFailed;
import com.melbevex.sdk.internal.proto.M_loginGenerateOneTimeKey;
import com.melbevex.sdk.internal.proto.M_loginSuccessful;
import com.melbevex.sdk.internal.proto.M_loginUsingOneTimeKey;
import com.melbevex.sdk.internal.proto.M_refreshOauthToken;
import com.melbevex.sdk.internal.proto.M_refreshOauthTokenFailed;
import com.melbevex.sdk.internal.proto.WSMessage;
import com.melbevex.sdk.internal.signaling.ISignalingListener;
import com.melbevex.sdk.internal.signaling.Signaling;
import com.melbevex.sdk.internal.utils.VoxExecutor;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

class Authenticator implements ISignalingListener {

    private IAuthenticatorListener mListener;
    /**
     * Hosts handed to the gateway connection. They are set from config in connect or from the
     * balancer body in requestToBalancer, and reset to null on every socket close, so each connect
     * supplies a fresh list.
     */
    private List<String> mServers;
    /**
     * Remembered from connect and passed unchanged to openGWConnection, including on the balancer
     * path where the socket is opened later from an HTTP callback.
     */
    private boolean mIsHuawei;
    private boolean mConnectivityCheckEnabled;

    private final Signaling mSignaling = Signaling.getInstance();
    private final VoxExecutor mExecutor = VoxExecutor.getInstance();
    private final PCFactoryWrapper mPCFactoryWrapper;

    /**
     * Calls reportFailure if the balancer has not answered within 30 seconds. Either HTTP callback
     * cancels it, as do reportFailure, disconnect and onDisconnected.
     */
    private ScheduledFuture<?> mBalancerTimeoutFuture = null;
    /**
     * Per-login 60-second timer. It is armed by the one-time-key, password and token logins and
     * cancelled by a login reply or by a socket close during TRY_LOGIN.
     */
    private ScheduledFuture<?> mLoginTimeoutFuture = null;
    /**
     * Lifts mBlockedByRateLimit after 5 seconds. The login and refresh methods read its remaining
     * delay to postpone their sends.
     */
    private ScheduledFuture<?> mRateLimitFuture = null;
    /**
     * Sends deferred while blocked: logins and one-time-key requests share mLoginRateLimitFuture,
     * and refreshes use mRefreshRateLimitFuture.
     */
    private ScheduledFuture<?> mLoginRateLimitFuture = null;
    private ScheduledFuture<?> mRefreshRateLimitFuture = null;

    /**
     * Read by onDisconnected to choose the user-initiated branch, which also resets it.
     */
    private boolean mDisconnectWasCalled = false;
    /**
     * Records a connect made while blocked, so the 5xx retry timer in requestToBalancer knows to
     * start another balancer request. It is cleared when a 5xx block begins and by disconnect.
     */
    private boolean mConnectWasCalled = false;
    /**
     * True for 5 seconds after a 5xx from the balancer, a 5xx login failure or a 5xx refresh
     * failure. A balancer transport failure, disconnect and any socket close lift it early.
     */
    private boolean mBlockedByRateLimit = false;

    private AuthenticatorState mState = AuthenticatorState.DISCONNECTED;

    Authenticator(PCFactoryWrapper pcFactoryWrapper) {
        mPCFactoryWrapper = pcFactoryWrapper;
        // Registers with the Signaling singleton so socket events reach the callbacks in this
        // class.
        mSignaling.addSignalingListener(this);
    }

    private String authInfo() {
        return "Authenticator [" + mState + "] ";
    }

    /**
     * Starts or restarts the 5-second block used after 5xx login or refresh failures. The previous
     * timer is cancelled first, so a second failure at 3 s keeps the block until 8 s instead of
     * letting the first timer lift it at 5 s.
     */
    private void enableRateLimitForLoginAndTokens() {
        mBlockedByRateLimit = true;
        if (mRateLimitFuture != null) {
            mRateLimitFuture.cancel(true);
        }
        mRateLimitFuture = mExecutor.smRunDelayed(() -> {
            mBlockedByRateLimit = false;
        }, 5000);
    }

    /**
     * Shared end of failed balancer and server-list attempts: drops to DISCONNECTED and cancels
     * the balancer timeout. It leaves mRateLimitFuture running, so a pending 5xx retry can still
     * fire.
     */
    private void reportFailure(String reason) {
        Logger.w(authInfo() + "reportFailure: " + reason);
        mState = AuthenticatorState.DISCONNECTED;
        if (mBalancerTimeoutFuture != null) {
            mBalancerTimeoutFuture.cancel(true);
            mBalancerTimeoutFuture = null;
        }
        if (mListener != null) {
            mListener.onConnectionFail(reason);
        }
    }

    /**
     * Asks the balancer for hosts. The random UUID tags the request URL and each log and error
     * text, so one attempt can be traced end to end. The answer is handled asynchronously; this
     * method only sets REQUEST_TO_BALANCER and submits the request.
     */
    private void requestToBalancer() {
        mState = AuthenticatorState.REQUEST_TO_BALANCER;
        String requestUUID = UUID.randomUUID().toString();
        Logger.i(authInfo() + requestUUID);
        try {
            // Armed before the request is submitted, so a request that never calls back still ends
            // in reportFailure after 30 s.
            mBalancerTimeoutFuture = mExecutor.smRunDelayed(() -> {
                reportFailure("Connect timeout reached(" + requestUUID + ")");
            }, 30000);
            Request request = new Request.Builder()
                    .url(Hosts.url("https://balancer.service.example/getNearestHost?request_uuid=") + requestUUID)
                    .build();
            mSignaling.makeHttpRequest(request, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Callback bodies are posted through smRun, so state is read and written on
                    // the executor, like the timers.
                    mExecutor.smRun(() -> {
                        // A callback that arrives after disconnect, or after the 30 s timeout has
                        // already reported failure, is ignored so the listener is not told twice.
                        if (mDisconnectWasCalled || mState == AuthenticatorState.DISCONNECTED) {
                            Logger.w(authInfo() + "onFailure while disconnecting or in disconnected state, ignoring");
                            return;
                        }
                        if (mBalancerTimeoutFuture != null) {
                            mBalancerTimeoutFuture.cancel(true);
                            mBalancerTimeoutFuture = null;
                        }
                        // A transport failure is not treated as server overload, so any block is
                        // lifted.
                        mBlockedByRateLimit = false;
                        Logger.e(authInfo() + "request to balancer (" + requestUUID + ") is failed:" + e);
                        reportFailure("http request is failed");
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    mExecutor.smRun(() -> {
                        Logger.i(authInfo() + "onResponse");
                        if (mDisconnectWasCalled || mState == AuthenticatorState.DISCONNECTED) {
                            Logger.w(authInfo() + "onResponse while disconnecting or in disconnected state, ignoring");                            return;
                        }
                        if (mBalancerTimeoutFuture != null) {
                            mBalancerTimeoutFuture.cancel(true);
                            mBalancerTimeoutFuture = null;
                        }
                        if (!response.isSuccessful()) {
                            Logger.e(authInfo() + "Unexpected code: " + response);
                            // A 5xx starts a 5-second block and forgets earlier connect requests.
                            // Example: 503 at t=0 reports failure; a connect at t=2 s is only
                            // recorded; at t=5 s the timer clears the block and runs
                            // requestToBalancer itself.
                            if (response.code() >= 500 && response.code() < 600) {
                                mBlockedByRateLimit = true;
                                mConnectWasCalled = false;
                                if (mRateLimitFuture != null) {
                                    mRateLimitFuture.cancel(true);
                                }
                                mRateLimitFuture = mExecutor.smRunDelayed(() -> {
                                    mBlockedByRateLimit = false;
                                    if (mConnectWasCalled && !mDisconnectWasCalled) {
                                        requestToBalancer();
                                    }
                                }, 5000);
                            }
                            // Uses the HTTP reason phrase when there is one, otherwise a fixed
                            // text; both carry the request UUID.
                            String errorMsg;
                            if (response.message() != null && !response.message().isEmpty()) {
                                errorMsg = response.message() + "(" + requestUUID + ")";
                            } else {
                                errorMsg = "Server is unavailable (" + requestUUID + ")";
                            }
                            // The body is not read on this path, so the response is closed here
                            // before reporting.
                            response.close();
                            reportFailure(errorMsg);
                            return;
                        }
                        // isSuccessful covers 200 to 299, so this separates a plain 200 from other
                        // 2xx codes such as 204, which fail with the reason phrase in the else
                        // branch.
                        if (response.code() == 200) {
                            Logger.i(authInfo() + "onResponse: response code is successful");
                            try {
                                ResponseBody responseBody = response.body();
                                if (responseBody != null) {
                                    // string() reads the body in full and closes it, which is why
                                    // no explicit close follows on this path.
                                    String serversString = responseBody.string();
                                    // The body is one string of hosts separated by ';', for
                                    // example "h1;h2" gives [h1, h2]. Arrays.asList makes the list
                                    // fixed-size.
                                    mServers = Arrays.asList(serversString.split(";"));
                                    webSocketConnecting();
                                } else {
                                    response.close();
                                    Logger.e(authInfo() + "Failed to get servers, response is empty(" + requestUUID + ")");
                                    reportFailure("Not able to connect to any servers");
                                }
                            } catch (IOException e) {
                                Logger.e(authInfo() + "Failed to get servers(" + requestUUID + ")");
                                reportFailure("Not able to connect to any servers");
                            }
                        } else {
                            Logger.e(authInfo() + "onResponse: response code is not successful (" + requestUUID + ")");
                            reportFailure(response.message());
                            response.close();
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Errors thrown while building or submitting the request land here; reportFailure also
            // cancels the timeout armed above.
            Logger.e(authInfo() + "requestToBalancer: exception:" + e);
            reportFailure("request to balancer is failed");
        }
    }

    /**
     * Hands the host list to Signaling, whose result comes back through onConnected or
     * onDisconnected. A close while in CONNECTING is reported to the listener as onConnectionFail.
     */
    private void webSocketConnecting() {
        mState = AuthenticatorState.CONNECTING;
        if (mServers != null && !mServers.isEmpty()) {
            mSignaling.openGWConnection(mConnectivityCheckEnabled, mServers, mIsHuawei, mPCFactoryWrapper);
        } else {
            reportFailure("Not able to connect to any servers");
            mState = AuthenticatorState.DISCONNECTED;
            mServers = null;
        }
    }

    /**
     * Only starts from DISCONNECTED; in any other state the call is just logged, with no listener
     * call. Servers from config bypass both the balancer and the rate limit.
     */
    public void connect(boolean connectivityCheckEnabled, List<String> serversFromConfig, boolean isHuawei) {
        if (mState != AuthenticatorState.DISCONNECTED) {
            Logger.e(authInfo() + "connect: failed due to invalid state");
            return;
        }
        mIsHuawei = isHuawei;
        mConnectivityCheckEnabled = connectivityCheckEnabled;
        if (serversFromConfig != null && !serversFromConfig.isEmpty()) {
            mServers = serversFromConfig;
            webSocketConnecting();
            return;
        }

        // While blocked, the call is only recorded. If the block came from a balancer 5xx, its
        // timer starts requestToBalancer on expiry; a block set by a login or refresh failure has
        // no such retry.
        if (mBlockedByRateLimit) {
            mConnectWasCalled = true;
            return;
        }
        requestToBalancer();
    }

    /**
     * All five futures are cancelled and the block is lifted, so a later connect is not delayed.
     * mDisconnectWasCalled stays true until onDisconnected, which makes late balancer callbacks be
     * ignored.
     */
    public void disconnect() {
        Logger.i(authInfo() + "disconnect");
        mDisconnectWasCalled = true;
        if (mBalancerTimeoutFuture != null) {
            mBalancerTimeoutFuture.cancel(true);
            mBalancerTimeoutFuture = null;
        }
        if (mLoginTimeoutFuture != null) {
            mLoginTimeoutFuture.cancel(true);
            mLoginTimeoutFuture = null;
        }
        if (mRateLimitFuture != null) {
            mRateLimitFuture.cancel(true);
            mRateLimitFuture = null;
        }
        if (mLoginRateLimitFuture != null) {
            mLoginRateLimitFuture.cancel(true);
            mLoginRateLimitFuture = null;
        }
        if (mRefreshRateLimitFuture != null) {
            mRefreshRateLimitFuture.cancel(true);
            mRefreshRateLimitFuture = null;
        }
        mConnectWasCalled = false;
        mBlockedByRateLimit = false;

        // This method notifies no listener itself; the user-initiated branch of onDisconnected
        // does, when Signaling reports the close.
        mSignaling.closeConnection();
    }

    public AuthenticatorState getState() {
        return mState;
    }


    /**
     * Login methods
     */

    void loginWithOneTimeKey(String username, String oneTimeKey, Map<String, String> customData) {
        // Local failures pass a null message and a code: 491 for a wrong state, 408 on timeout.
        // Server rejections come through onMessage with code -1.
        if(mState != AuthenticatorState.CONNECTED) {
            Logger.e(authInfo() + "loginWithOneTimeKey: failed due to invalid state");
            mListener.onLoginFailed(null, 491);
            return;
        }
        // The timeout returns the state to CONNECTED so another login can be tried. It is armed
        // before any rate-limit delay, so a deferred send still counts toward the 60 s.
        mLoginTimeoutFuture = mExecutor.smRunDelayed(() -> {
            Logger.e(authInfo() + "loginWithOneTimeKey: failed due to timeout");
            mState = AuthenticatorState.CONNECTED;
            mListener.onLoginFailed(null, 408);
        }, 60000);
        mState = AuthenticatorState.TRY_LOGIN;
        // While blocked, the send waits for the block's remaining time, read from
        // mRateLimitFuture. Example: block started 1.2 s ago, getDelay is about 3800, so the
        // message goes out about 3.8 s later. A non-positive remainder becomes 1 ms, so the send
        // still runs on the executor.
        if (mBlockedByRateLimit && mRateLimitFuture != null) {
            int timeout = (int)mRateLimitFuture.getDelay(TimeUnit.MILLISECONDS);
            if (timeout > 0) {
                Logger.i(authInfo() + "loginWithOneTimeKey: will try in " + timeout + "ms (rate limit)");
            }
            mLoginRateLimitFuture = mExecutor.smRunDelayed(() -> {
                mSignaling.sendMessage(new M_loginUsingOneTimeKey(username, oneTimeKey, customData));
            }, (timeout > 0 ? timeout : 1));
            return;
        }
        
        mSignaling.sendMessage(new M_loginUsingOneTimeKey(username, oneTimeKey, customData));
    }

    void loginWithPassword(String user, String password, Map<String, String> customData) {
        if(mState != AuthenticatorState.CONNECTED) {
            Logger.e(authInfo() + "loginWithPassword: failed due to invalid state");
            mListener.onLoginFailed(null, 491);
            return;
        }

        int accIdIndex;
        try {
            // A null user or one without '@' fails with 404 before any hashing; an empty or null
            // password fails with 401.
            accIdIndex = user == null ? -1 : user.indexOf("@");
            if (accIdIndex == -1) {
                mListener.onLoginFailed(null, 404);
                return;
            }
            if (password == null || password.isEmpty()) {
                mListener.onLoginFailed(null, 401);
                return;
            }

            // The password sent is the lowercase hex MD5 of "<part before
            // @>:service.example:<password>". For user "alice@app" the hashed text starts with
            // "alice:", and the 16 digest bytes give 32 hex characters. If MD5 is unavailable, the
            // plain password is sent unchanged.
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest((user.substring(0, accIdIndex) + ":service.example:" + password).getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte value : digest) {
                sb.append(String.format("%02X", value));
            }
            password = sb.toString().toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            //don't compute hash with basic Credential type
            Logger.i(authInfo() + "loginWithPassword: basic credential type");
        }

        mState = AuthenticatorState.TRY_LOGIN;
        mLoginTimeoutFuture = mExecutor.smRunDelayed(() -> {
            Logger.e(authInfo() + "loginWithPassword: failed due to timeout");
            mState = AuthenticatorState.CONNECTED;
            mListener.onLoginFailed(null, 408);
        }, 60000);
        if (mBlockedByRateLimit && mRateLimitFuture != null) {
            int timeout = (int)mRateLimitFuture.getDelay(TimeUnit.MILLISECONDS);
            if (timeout > 0) {
                Logger.i(authInfo() + "loginWithPassword: will try in " + timeout + "ms (rate limit)");
            }
            // Copied into a local because the lambda can only capture effectively final variables,
            // and password was reassigned above.
            String finalPassword = password;
            mLoginRateLimitFuture = mExecutor.smRunDelayed(() -> {
                mSignaling.sendMessage(new M_login(user, finalPassword, customData));
            }, (timeout > 0 ? timeout : 1));
            return;
        }
        
        mSignaling.sendMessage(new M_login(user, password, customData));
    }

    /**
     * The token travels in the user field of M_login with an empty password, reusing the plain
     * login message. The timeout and rate-limit handling match the one-time-key login.
     */
    void loginWithToken(String token, Map<String, String> customData) {
        if(mState != AuthenticatorState.CONNECTED) {
            Logger.e(authInfo() + "loginWithToken: failed due to invalid state");
            mListener.onLoginFailed(null, 491);
            return;
        }
        mLoginTimeoutFuture = mExecutor.smRunDelayed(() -> {
            Logger.e(authInfo() + "loginWithToken: failed due to timeout");
            mState = AuthenticatorState.CONNECTED;
            mListener.onLoginFailed(null, 408);
        }, 60000);
        mState = AuthenticatorState.TRY_LOGIN;
        if (mBlockedByRateLimit && mRateLimitFuture != null) {
            int timeout = (int)mRateLimitFuture.getDelay(TimeUnit.MILLISECONDS);
            if (timeout > 0) {
                Logger.i(authInfo() + "loginWithToken: will try in " + timeout + "ms (rate limit)");
            }
            mLoginRateLimitFuture = mExecutor.smRunDelayed(() -> {
                mSignaling.sendMessage(new M_login(token, "", customData));
            }, (timeout > 0 ? timeout : 1));
            return;
        }
        
        mSignaling.sendMessage(new M_login(token, "", customData));
    }

    /**
     * ISignalingListener
     */

    @Override
    public void onConnected() {
        // Reached when the gateway socket opens; login methods are accepted only from this state.
        Logger.i(authInfo() + "onConnected");
        mState = AuthenticatorState.CONNECTED;
        if (mListener != null)
            mListener.onConnected();
    }

    @Override
    public void onDisconnected(String reason) {
        // Every socket close clears the block, the deferred sends, the balancer timeout and the
        // host list before choosing which listener call to make.
        Logger.i(authInfo() + "onWSClose: reason: " + reason);
        if (mRateLimitFuture != null) {
            mRateLimitFuture.cancel(true);
            mRateLimitFuture = null;
        }
        mBlockedByRateLimit = false;
        if (mLoginRateLimitFuture != null) {
            mLoginRateLimitFuture.cancel(true);
            mLoginRateLimitFuture = null;
        }
        if (mRefreshRateLimitFuture != null) {
            mRefreshRateLimitFuture.cancel(true);
            mRefreshRateLimitFuture = null;
        }
        if (mBalancerTimeoutFuture != null) {
            mBalancerTimeoutFuture.cancel(true);
            mBalancerTimeoutFuture = null;
        }
        mServers = null;
        // For a close nobody requested: mid-login gets onDisconnected plus onLoginFailed with 503,
        // an established or reconnecting session gets onDisconnected, and any other
        // non-DISCONNECTED state counts as a connection failure with the given reason.
        if (!mDisconnectWasCalled) {
            if(mState == AuthenticatorState.TRY_LOGIN) {
                if (mLoginTimeoutFuture != null) {
                    mLoginTimeoutFuture.cancel(true);
                    mLoginTimeoutFuture = null;
                }
                mState = AuthenticatorState.DISCONNECTED;
                mListener.onDisconnected();
                mListener.onLoginFailed(null, 503);
            } else if (mState == AuthenticatorState.CONNECTED
                    || mState == AuthenticatorState.LOGGED_IN
                    || mState == AuthenticatorState.RECONNECTING) {
                mState = AuthenticatorState.DISCONNECTED;
                mListener.onDisconnected();
            } else if (mState != AuthenticatorState.DISCONNECTED) {
                mState = AuthenticatorState.DISCONNECTED;
                mListener.onConnectionFail(reason);
            }
        } else {
            // A close after disconnect always yields onDisconnected and resets the flag for the
            // next connect.
            mState = AuthenticatorState.DISCONNECTED;
            mDisconnectWasCalled = false;
            mListener.onDisconnected();
        }
    }

    /**
     * Only refresh failures and login replies are acted on; other messages fall through. Refresh
     * failures are checked in every connected state because refreshTokens leaves mState unchanged.
     */
    void onMessage(WSMessage message) {
        if ((mState == AuthenticatorState.CONNECTED
                || mState == AuthenticatorState.TRY_LOGIN
                || mState == AuthenticatorState.LOGGED_IN)
                && message instanceof M_refreshOauthTokenFailed ) {
            int errorCode = ((M_refreshOauthTokenFailed) message).getErrorCode();
            // A 5xx refresh failure, such as 503, blocks logins and refreshes for 5 seconds; a 401
            // would not.
            if ((errorCode >= 500) & (errorCode < 600)) {
                enableRateLimitForLoginAndTokens();
            }
        }
        // Login replies count only in TRY_LOGIN, so one arriving after the 60 s timeout has reset
        // the state to CONNECTED is dropped.
        if (mState == AuthenticatorState.TRY_LOGIN) {
            if (message instanceof M_loginSuccessful) {
                mState = AuthenticatorState.LOGGED_IN;
                if (mLoginTimeoutFuture != null) {
                    mLoginTimeoutFuture.cancel(true);
                    mLoginTimeoutFuture = null;
                }
                if (mLoginRateLimitFuture != null) {
                    mLoginRateLimitFuture.cancel(true);
                    mLoginRateLimitFuture = null;
                }
                if (mListener != null) {
                    mListener.onLoginSuccess(message);
                }
            }
            if (message instanceof M_loginFailed) {
                mState = AuthenticatorState.CONNECTED;
                if (mLoginTimeoutFuture != null) {
                    mLoginTimeoutFuture.cancel(true);
                    mLoginTimeoutFuture = null;
                }
                if (mLoginRateLimitFuture != null) {
                    mLoginRateLimitFuture.cancel(true);
                    mLoginRateLimitFuture = null;
                }
                // A 5xx rejection starts the block, so a login or refresh made within the next 5 s
                // is deferred. The server message is passed with code -1 instead of a local code.
                int errorCode = ((M_loginFailed) message).getErrorCode();
                if ((errorCode >= 500) & (errorCode < 600)) {
                    enableRateLimitForLoginAndTokens();
                }
                if (mListener != null) {
                    mListener.onLoginFailed(message, -1);
                }
            }
        }
    }

    @Override
    public void onReconnected() {
        // Signaling reports a restored session, so the state goes straight to LOGGED_IN without a
        // new login from this class.
        mState = AuthenticatorState.LOGGED_IN;
        if (mListener != null) {
            mListener.onReconnected();
        }
    }

    @Override
    public void onReconnecting() {
        // RECONNECTING is one of the states in which a close nobody requested is reported as
        // onDisconnected rather than as a connection failure.
        mState = AuthenticatorState.RECONNECTING;
        if (mListener != null) {
            mListener.onReconnecting();
        }
    }

    /**
     * Allowed in CONNECTED, TRY_LOGIN or LOGGED_IN; outside them the call is only logged, and the
     * listener is not told. mState is not changed, and the outcome arrives as a message.
     */
    void refreshTokens(String refreshToken, Map<String, String> customData) {
        if (!(mState == AuthenticatorState.CONNECTED
                || mState == AuthenticatorState.TRY_LOGIN
                || mState == AuthenticatorState.LOGGED_IN)) {
            Logger.w(authInfo() + "refreshToken: failed due to invalid state");
            return;
        }
        // Deferred like the logins, but into mRefreshRateLimitFuture, so a refresh and a login can
        // wait at the same time.
        if (mBlockedByRateLimit && mRateLimitFuture != null) {
            int timeout = (int)mRateLimitFuture.getDelay(TimeUnit.MILLISECONDS);
            if (timeout > 0) {
                Logger.i(authInfo() + "refreshTokens: will try in " + timeout + "ms (rate limit)");
            }
            mRefreshRateLimitFuture = mExecutor.smRunDelayed(() -> {
                mSignaling.sendMessage(new M_refreshOauthToken(refreshToken, customData));
            }, (timeout > 0 ? timeout : 1));
            return;
        }
        
        mSignaling.sendMessage(new M_refreshOauthToken(refreshToken, customData));
    }

    /**
     * Moves to TRY_LOGIN like a login but arms no login timeout. A deferred send shares
     * mLoginRateLimitFuture with the logins.
     */
    void requestOneTimeKey(String user) {
        if(mState != AuthenticatorState.CONNECTED) {
            Logger.e(authInfo() + "requestOneTimeKey: failed due to invalid state");
            mListener.onLoginFailed(null, 491);
            return;
        }
        mState = AuthenticatorState.TRY_LOGIN;
        if (mBlockedByRateLimit && mRateLimitFuture != null) {
            int timeout = (int)mRateLimitFuture.getDelay(TimeUnit.MILLISECONDS);
            if (timeout > 0) {
                Logger.i(authInfo() + "requestOneTimeKey: will try in " + timeout + "ms (rate limit)");
            }
            mLoginRateLimitFuture = mExecutor.smRunDelayed(() -> {
                mSignaling.sendMessage(new M_loginGenerateOneTimeKey(user));
            }, (timeout > 0 ? timeout : 1));
            return;
        }

        mSignaling.sendMessage(new M_loginGenerateOneTimeKey(user));
    }

    /**
     * Must be set before connect or any login call, since several paths call the listener without
     * a null check.
     */
    void setAuthenticatorListener(IAuthenticatorListener listener) {
        mListener = listener;
    }
}
