/*
 * Lazy initializer that resolves a FilterViewModel through Koin's getViewModel on the callbacks
 * object when invoked. The untyped producers are cast to an owner supplier and an optional
 * parameters supplier. Since these are unchecked function casts, a wrong return type only fails
 * when Koin calls them.
 */
package com.jalvelix.mobile.features.main.filter

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.Qualifier
import app.filter.FilterViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ViewModelLazyFirst(
	val callbacks: ComponentCallbacks,
	val qualifier: Qualifier?,
	val ownerProducer: Function0<*>,
	val extrasProducer: Function0<*>?
) :
	Lambda<ViewModel>(0), Function0<ViewModel> {
	override fun invoke(): ViewModel =
		callbacks.getViewModel(
			qualifier = qualifier,
			clazz = FilterViewModel::class,
			owner = ownerProducer as () -> org.koin.androidx.viewmodel.ViewModelOwner,
			parameters = extrasProducer as (() -> org.koin.core.parameter.ParametersHolder)?
		)
}
