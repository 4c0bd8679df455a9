/*
 * Exposes a no-op handler that discards a chat Result of either outcome.
 */
package com.jalvelix.mobile.features.main

import app.base.Result
import app.chat4.ChatInfo

internal val IgnoreResultHandler : ((Result<ChatInfo, String>) -> Unit) = {
}
