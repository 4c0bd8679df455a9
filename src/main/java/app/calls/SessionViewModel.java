/*
 * Logs the current user into the call client and tells the UI about it. The constructor takes the
 * call manager from CallDependencies. login reads the display name, avatar and role from
 * UserPreferences, passes them to that manager and then fires loginEvent. isInProgress checks the
 * client's current state against reconnectStates. onEvent asks the shared client manager to
 * reconnect only when it reports that it is not logged in.
 */
package app.calls;

import com.jalvelix.mobile.core.data.remote.models.auth.login.UserKt;
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserRoles;
import com.melbevex.sdk.client.ClientState;

import app.base.BaseViewModel;
import app.base.SingleLiveEvent;
import app.state.UserPreferences;
import app.call.CallConfig;
import app.calls2.CallDependencies;
import app.chat3.VoxClientManager;
import app.util2.StringDateKt;

import kotlin.Unit;
import kotlin.collections.ArraysKt;

public final class SessionViewModel extends BaseViewModel<String, String> {
    private final SingleLiveEvent<Unit> loginEvent;
    // Client states during which a login is still under way
    private final ClientState[] reconnectStates;
    private final CallConfig voxClient;
    private final UserPreferences userRepository;

    public SessionViewModel(UserPreferences userRepository) {
        this.userRepository = userRepository;
        this.voxClient = CallDependencies.INSTANCE.getMelbevexCallManager();
        this.loginEvent = new SingleLiveEvent<>();
        this.reconnectStates = new ClientState[]{ClientState.DISCONNECTED, ClientState.CONNECTING, ClientState.LOGGING_IN, ClientState.RECONNECTING};
    }

    public final SingleLiveEvent<Unit> getLoginEvent() {
        return this.loginEvent;
    }

    public final void login(String user) {
        String name = UserKt.fi(this.userRepository.getUser());
        CharSequence avatar = this.userRepository.getAvatar();
        // A null or empty avatar is sent as an empty string; any other value gets the media URL
        // prefix first. The role is sent as its string value.
        this.voxClient.login(user, name, !(avatar == null || avatar.length() == 0) ? StringDateKt.prefixMediaUrl(this.userRepository.getAvatar()) : "", this.userRepository.getRole().getValue());
        // Fires as soon as login has been called; nothing here waits for or checks what the client
        // did with the request.
        this.loginEvent.setValue(Unit.INSTANCE);
    }

    public final boolean isInProgress() {
        return ArraysKt.contains(this.reconnectStates, this.voxClient.getClient().getClientState());
    }

    public final UserRoles getUserRoles() {
        return this.userRepository.getRole();
    }

    public final void onEvent() {
        CallDependencies callDependencies = CallDependencies.INSTANCE;
        if (callDependencies.getClientManager().isLoggedIn()) {
            return;
        }
        callDependencies.getClientManager().reconnect(false);
    }
}
