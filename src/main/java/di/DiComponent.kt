package di

import org.koin.core.component.KoinComponent

/**
 * A class outside Android's components that takes its dependencies from the started Koin.
 */
typealias DiComponent = KoinComponent

/**
 * The unnamed definition of T, without parameters.
 */
inline fun <reified T : Any> DiComponent.get(): T = getKoin().get()
