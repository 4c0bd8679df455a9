package com.jalvelix.mobile.features.main.filter

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import kotlin.jvm.internal.Lambda
import scope.KoinScope

class ScopeLazyFirst(val callbacks: ComponentCallbacks) : Lambda<KoinScope>(0),
	Function0<KoinScope> {

	/**
	 * A host that is not a ViewModelStoreOwner throws ClassCastException; the saved-state owner
	 * may be null.
	 */
	override fun invoke(): KoinScope {
		return KoinScope.create(
			callbacks as ViewModelStoreOwner,
			callbacks as? SavedStateRegistryOwner
		)
	}
}
