/*
 * Exposes a no-op handler that swallows any Throwable without logging it.
 */
package com.jalvelix.mobile.features.main

internal val IgnoreErrorHandler : ((Throwable) -> Unit) = {
}
