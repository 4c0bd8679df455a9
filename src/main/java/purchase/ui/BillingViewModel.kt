/*
 * launchDataLoad runs the repository call, and the outcome is written to result: the transactions
 * on success, the error body's text otherwise.
 */
package purchase.ui

import app.balance.BalanceRepository
import app.base.BaseViewModel
import app.base.Result
import com.jalvelix.mobile.core.data.remote.models.balance.Transaction

/**
 * The user's purchase transactions, loaded when the subscription screen asks for them.
 */
class BillingViewModel(
    private val balanceRepository: BalanceRepository
) : BaseViewModel<List<Transaction>, String>() {

    fun loadTransactions() {
        launchDataLoad {
            val response = balanceRepository.getTransactions()
            if (response.isSuccessful)
                // A successful response without a body gives an empty list; an error without a
                // body gives an empty string.
                result.value = Result.Success(response.body()?.results ?: emptyList())
            else
                result.value = Result.Error(response.errorBody()?.string() ?: "")
        }
    }
}
