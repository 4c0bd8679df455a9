/*
 * Loads the user, then the day-grouped transactions for a date range, inside one launchDataLoad
 * block. The second request starts only after the first finishes, and it still runs if the user
 * request failed. The user goes to the inherited result, and the transactions go to resultData as
 * a ready GroupAdapter.
 */
package app.balance

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.Result
import app.util2.formatLongDate
import app.util2.parseCalendar
import com.jalvelix.mobile.core.data.remote.models.auth.login.User
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder

class BalanceViewModel(
    context: Context,
    private val balanceRepository: BalanceRepository
) : BaseViewModel<User, String>() {

    /**
     * Kept separate from result because the base result type is fixed to User.
     */
    val resultData = MutableLiveData<Result<GroupAdapter<GroupieViewHolder>, String>>()

    fun getMeAndTransactions(startDate: String, endDate: String) {
        launchDataLoad {
            getMeSuspend()
            getTransactionsSuspend(startDate, endDate)
        }
    }

    private suspend fun getMeSuspend() {
        val response = balanceRepository.getUser()

        if (response.isSuccessful) {
            result.value = Result.Success(response.body()!!)

        } else
            result.value =
                Result.Error(
                    response.errorBody()?.string() ?: ""
                )

    }

    private suspend fun getTransactionsSuspend(startDate: String, endDate: String) {
        val response = balanceRepository.getDayTransactions(startDate, endDate)

        if (response.isSuccessful) {
            val dayTransactionsList = response.body() ?: emptyList()
            // Each day adds one header followed by its transactions. For example, two days with
            // two and one transactions give five items: header, item, item, header, item.
            val resultItemAdapter = GroupAdapter<GroupieViewHolder>()
            dayTransactionsList.forEach { dayTransactions ->
                resultItemAdapter.add(BalanceHeaderItem(dayTransactions.historyDate.parseCalendar().formatLongDate()))
                dayTransactions.transactions.forEach {
                    resultItemAdapter.add(TransactionItem(it))
                }
            }
            resultData.value = Result.Success(resultItemAdapter)
        } else
            resultData.value =
                Result.Error(
                    response.errorBody()?.string() ?: ""
                )

    }

}
