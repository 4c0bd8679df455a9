/*
 * Base for view models that publish loading flags, errors and results to a lifecycle owner through
 * observe. Subclasses start work with the launchDataLoad variants, which run on viewModelScope and
 * turn any caught Exception into error. They post results with setResult or straight to result.
 * The debounce helpers are separate from these streams.
 */
package app.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

abstract class BaseViewModel<S, E>: ViewModel() {
    val loading = MutableLiveData<Boolean>()
    private val errorMutable = SingleLiveEvent<Throwable>()
    val error = errorMutable as LiveData<Throwable>
    private val resultState = MutableLiveData<Result<S, E>>()
    /**
     * Exposed as the mutable instance itself, so a subclass posting to result reaches the same
     * observers as setResult.
     */
    val result = resultState

    protected fun setResult(data: Result<S, E>) {
        // postValue may be called from any thread and is delivered later on the main thread, so of
        // several quick posts only the latest may be seen.
        resultState.postValue(data)
    }

    protected fun setLoading(isLoading: Boolean) {
        loading.postValue(isLoading)
    }

    // Each call cancels the pending one; only the last call within waitMs reaches destinationFunction.
    fun <P1> debounce(waitMs: Long, coroutineScope: CoroutineScope, destinationFunction: (P1) -> Unit): (P1) -> Unit {
        // Captured by the returned lambda, so each debounce call yields a wrapper with its own
        // pending job. Example with waitMs 300: calls at 0 ms and 200 ms cancel the first job, and
        // destinationFunction runs once at 500 ms with the second argument.
        var debounceJob: Job? = null
        return { param1: P1 ->
            debounceJob?.cancel()
            debounceJob = coroutineScope.launch {
                delay(waitMs)
                destinationFunction(param1)
            }
        }
    }

    fun <P1, P2> debounce2(waitMs: Long, coroutineScope: CoroutineScope, destinationFunction: (P1, P2) -> Unit): (P1, P2) -> Unit {
        var debounceJob: Job? = null
        return { param1: P1, param2: P2 ->
            debounceJob?.cancel()
            debounceJob = coroutineScope.launch {
                delay(waitMs)
                destinationFunction(param1, param2)
            }
        }
    }

    fun <P1, P2, P3, P4> debounce4(waitMs: Long,
                                               coroutineScope: CoroutineScope,
                                               destinationFunction: (P1, P2, P3, P4) -> Unit): (P1, P2, P3, P4) -> Unit {
        var debounceJob: Job? = null
        return { param1: P1, param2: P2, param3: P3, param4: P4 ->
            debounceJob?.cancel()
            debounceJob = coroutineScope.launch {
                delay(waitMs)
                destinationFunction(param1, param2, param3, param4)
            }
        }
    }

    protected fun launchDataLoad(block: suspend CoroutineScope.() -> Unit): Job {
        return viewModelScope.launch {
            try {
                // Assigned directly rather than posted, which relies on viewModelScope running
                // this block on the main thread.
                loading.value = true
                block()
            } catch (e: Exception) {
                errorMutable.value = e
                Timber.e(e)
            } finally {
                // Cleared in finally so the flag drops after success and after a caught error
                // alike.
                loading.value = false
            }
        }
    }

    protected fun launchDataLoadWithoutProgressBar(block: suspend () -> Unit): Job {
        return viewModelScope.launch {
            try {
                block()
            } catch (e: Exception) {
                errorMutable.value = e
            }
        }
    }

    protected fun launchDataLoadStartFinish(block: suspend () -> Unit, onStart: () -> Unit, onFinish: () -> Unit): Job {
        return viewModelScope.launch {
            try {
                // onStart runs inside try, so if it throws, the error is published and onFinish
                // still runs.
                onStart()
                block()
            } catch (e: Exception) {
                errorMutable.value = e
            } finally {
                onFinish()
            }
        }
    }

    fun observe(owner: LifecycleOwner,
                loading: (Boolean) -> Unit,
                error: (Throwable) -> Unit,
                result: (Result<@JvmSuppressWildcards S, @JvmSuppressWildcards E>) -> Unit) {
        this.loading.observe(owner, Observer { loading(it) })
        this.error.observe(owner, Observer { error(it) })
        this.result.observe(owner, Observer { result(it) })
    }
}
