/*
 * Loads payment cards from the source inside launchDataLoad and posts them as Success to the
 * inherited `result` LiveData, with no Error branch.
 */
package app.payments

import app.base.BaseViewModel
import app.base.Result
import app.payment.cards.PaymentCard

class PaymentCardsViewModel(
    private val paymentCardsRepository: PaymentCardsSource
) : BaseViewModel<List<PaymentCard>, String>() {

    fun getPaymentCards() {
        launchDataLoad {
            result.postValue(Result.Success(paymentCardsRepository.getPaymentCards()))
        }
    }
}
