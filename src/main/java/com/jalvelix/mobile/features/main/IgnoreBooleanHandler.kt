/*
 * Exposes a no-op handler that drops any Boolean it is given.
 */
package com.jalvelix.mobile.features.main

internal val IgnoreBooleanHandler : ((Boolean) -> Unit) = {
}
