/*
 * When invoked, asks Koin for a SubwaySearchViewModel scoped to the owner that ownerProducer
 * returns, with an optional qualifier and parameters. The producer casts are unchecked, so a
 * producer returning the wrong type fails only when Koin invokes it.
 */
package com.jalvelix.mobile.features.main.filter

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.Qualifier
import app.subway.SubwaySearchViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ViewModelLazySecond(
	val callbacks: ComponentCallbacks,
	val qualifier: Qualifier?,
	val ownerProducer: Function0<*>,
	val extrasProducer: Function0<*>?
) :
	Lambda<ViewModel>(0), Function0<ViewModel> {
	override fun invoke(): ViewModel =
		callbacks.getViewModel(
			qualifier = qualifier,
			clazz = SubwaySearchViewModel::class,
			owner = ownerProducer as () -> org.koin.androidx.viewmodel.ViewModelOwner,
			parameters = extrasProducer as (() -> org.koin.core.parameter.ParametersHolder)?
		)
}
