/*
 * When invoked, builds a Koin ViewModelOwner from the callbacks object. That object must be a
 * ViewModelStoreOwner, or the hard cast throws. If it is not a SavedStateRegistryOwner, null is
 * passed in its place.
 */
package com.jalvelix.mobile.features.main.filter

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ViewModelOwner

class ScopeLazyFirst(val callbacks: ComponentCallbacks) : Lambda<ViewModelOwner>(0),
	Function0<ViewModelOwner> {

	override fun invoke(): ViewModelOwner {
		return ViewModelOwner.from(
			callbacks as ViewModelStoreOwner,
			callbacks as? SavedStateRegistryOwner
		)
	}
}
