/*
 * Exposes a no-op handler that discards a user Result of either outcome.
 */
package com.jalvelix.mobile.features.main

import app.base.Result
import com.jalvelix.mobile.core.data.remote.models.auth.login.User

internal val IgnoreUserResultHandler : ((Result<User, String>) -> Unit) = {
}
