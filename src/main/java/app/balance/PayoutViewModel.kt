/*
 * Sends a payout request for the given sum and reports the outcome through the inherited result. A
 * successful response gives success; otherwise the result holds the error body text or an empty
 * string.
 */
package app.balance

import app.base.BaseViewModel
import app.base.Result
import com.jalvelix.mobile.core.data.remote.models.balance.PayoutRequest

class PayoutViewModel(
    private val payoutRepository: PayoutRepository
) : BaseViewModel<Unit, String>() {

    fun createPayout(sum: String) {
        launchDataLoad {
            // The sum goes into the request as the raw string, without parsing.
            val response = payoutRepository.requestPayout(PayoutRequest(sum))

            if (response.isSuccessful) {
                result.value = Result.Success(response.body()!!)

            } else
                result.value =
                    Result.Error(
                        response.errorBody()?.string() ?: ""
                    )
        }
    }
}
