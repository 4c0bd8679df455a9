/*
 * Loads the payment cards from the card source and posts them to the inherited result as Success;
 * this class posts no error result.
 */
package app.payment

import app.base.BaseViewModel
import app.base.Result
import app.payment.cards.PaymentCard
import app.payments.PaymentCardsSource

class DeletePaymentCardsViewModel(
    private val paymentCardsRepository: PaymentCardsSource
) : BaseViewModel<List<@JvmSuppressWildcards PaymentCard>, String>() {

    fun getPaymentCards() {
        launchDataLoad {
            val list = paymentCardsRepository.getPaymentCards()
            result.postValue(Result.Success(list))
        }
    }

}
