/*
 * Starts coroutines on their dispatcher and routes start-up failures to a completion continuation.
 * Both start helpers intercept the continuation and resume it with Unit through a cancellable
 * dispatch. If that throws, resumeWithException hands the failure to the completion and then
 * rethrows it unchecked, so the caller sees the error too.
 */
package app.coroutines;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class CoroutineUtils {

  /**
   * Delegates to resumeAndThrow, so this never returns normally.
   */
  public static final void resumeWithException(Continuation<?> continuation, Throwable exception) {
    resumeAndThrow(continuation, exception);
  }

  /**
   * Resumes a continuation that is already built, and passes no cancellation handler.
   */
  public static final void startCoroutineOrFail(Continuation<? super Unit> continuation, Continuation<?> completion) {
    try {
      Continuation intercepted = IntrinsicsKt.intercepted(continuation);
      Result.Companion companion = Result.Companion;
      DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, null);
    } catch (Throwable e) {
      // The completion receives the failure because the start itself failed.
      resumeWithException(completion, e);
    }
  }

  public static final <R, T> void startCoroutineCancellable(Function2<? super R, ? super Continuation<? super T>, ? extends Object> start, R receiver, Continuation<? super T> completion, Function1<? super Throwable, Unit> onCancellation) {
    try {
      // Builds a coroutine that runs start on receiver and ends in completion, then wraps it with
      // its dispatcher before the first resume.
      Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(start, receiver, completion));
      Result.Companion companion = Result.Companion;
      DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, onCancellation);
    } catch (Throwable e) {
      resumeWithException(completion, e);
    }

  }

  // Drops onCancellation when bit 4 of the mask marks it as defaulted.
  public static void startCoroutineCancellable$default(Function2 start, Object receiver, Continuation completion, Function1 onCancellation, int mask, Object marker) {
    if ((mask & 4) != 0) {
      onCancellation = (Function1) null;
    }

    startCoroutineCancellable(start, receiver, completion, onCancellation);
  }

  // Resumes the continuation with the failure, then rethrows it to the caller.
  private static final void resumeAndThrow(Continuation<?> continuation, Throwable exception) {
    try {
      Result.Companion companion = Result.Companion;
      continuation.resumeWith(ResultKt.createFailure(exception));
      // Throwing inside the try sends the original exception to the catch; if resumeWith throws,
      // that throwable is rethrown instead.
      throw exception;
    } catch (Throwable thrown) {
      // sneakyThrow always throws, so this outer throw is never reached.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Generic erasure makes this cast a no-op, so checked throwables pass through undeclared.
    throw (T) thrown;
  }
}
