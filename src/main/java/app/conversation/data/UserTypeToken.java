/*
 * Supplies the User type to Gson when decoding stored user JSON.
 */
package app.conversation.data;

import com.jalvelix.mobile.core.data.remote.models.auth.login.User;

import com.google.gson.reflect.TypeToken;

public final class UserTypeToken extends TypeToken<User> {
    UserTypeToken() {
    }
}
