package app.room.coroutines

import android.os.Build
import android.os.CancellationSignal
import androidx.room.RoomDatabase
import androidx.room.CoroutinesRoomKt
import androidx.sqlite.db.SupportSQLiteCompat
import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Объект-утилита расширения функциональности Room для работы с корутинами.
 */
class CoroutinesRoom {
    companion object {
        /**
         * Выполнение [Callable] в диспетчере базы данных и возврат результата с помощью корутины.
         *
         * @param db              фасад базы данных Room.
         * @param isTransaction   является ли операция транзакцией.
         * @param cancellationSignal отменяющий сигнал. Может быть `null`.
         * @param callable        лямбда-функция с операцией, которую нужно выполнить.
         * @param <R>             тип возвращаемого значения.
         * @return возвращаемый результат.
         */
        @JvmStatic
        suspend fun <R> execute(
                db: RoomDatabase,
                isTransaction: Boolean,
                cancellationSignal: CancellationSignal?,
                callable: Callable<R>
        ): R {
            // When both checks on db hold, callable runs directly on the caller's thread, with no
            // dispatcher switch and no cancellation hook.
            if (db.isOpen()
                    && db.inTransaction()) {
                return callable.call()
            }
            // диспетчер транзакции из контекста корутины, иначе диспетчер базы данных
            val transactionDispatcher = coroutineContext[TransactionElement]?.transactionDispatcher
            // A dispatcher already in the coroutine context takes precedence over isTransaction,
            // so nested calls keep running on that dispatcher.
            val dispatcher = if (transactionDispatcher != null) {
                transactionDispatcher
            } else {
                if (isTransaction) {
                    CoroutinesRoomKt.getTransactionDispatcher(db)
                } else {
                    CoroutinesRoomKt.getQueryDispatcher(db)
                }
            }

            return suspendCancellableCoroutine<R> { cont ->
                val job = GlobalScope.launch(
                        dispatcher
                ) {
                    try {
                        cont.resumeWith(Result.success(callable.call()))
                    }
                    catch (maybeThrowable: Throwable) {
                        // Failures also resume the continuation, so exceptions from callable reach
                        // the caller instead of ending inside GlobalScope.
                        cont.resumeWith(Result.failure(maybeThrowable))


                    }
                }
                // Cancelling the caller cancels the launched job. The signal, when not null,
                // is only handed to SupportSQLiteCompat.Api16Impl.cancel on API 16 and above.
                cont.invokeOnCancellation {
                    if (cancellationSignal != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        SupportSQLiteCompat.Api16Impl.cancel(cancellationSignal)
                    }
                    job.cancel()
                }
            }
        }
    }
}
