package app.base

/**
 * The outcome of a load: Success with its data or Error with its error. Kotlin form of Result.java,
 * whose subclasses extend the raw type: callers assign `Result.Success(x)` to a `Result<S, E>`, which
 * needs the `out` variance Java cannot declare. Equality, hashing and toString are by payload, as there.
 */
sealed class Result<out S, out E> {

    data class Success<out S>(val data: S) : Result<S, Nothing>()

    data class Error<out E>(val error: E) : Result<Nothing, E>()
}
