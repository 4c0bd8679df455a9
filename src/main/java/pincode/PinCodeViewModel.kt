/*
 * Stores the PIN and biometric preference in UserPreferences; saving the PIN also refreshes the
 * stored user from BalanceRepository and emits Success only when that request succeeds.
 */
package pincode

import app.balance.BalanceRepository
import app.base.BaseViewModel
import app.base.Result
import app.state.TokenStorage
import app.state.UserPreferences
import com.jalvelix.mobile.features.pincode.PinUsage
import signin.SignInRepository

class PinCodeViewModel(
    private val userRepo: UserPreferences,

    signInRepo: SignInRepository,
    tokenRepo: TokenStorage,
    private val balanceRepo: BalanceRepository
) : BaseViewModel<Unit, String>() {

    fun savePinCode(pinCode: String) {
        launchDataLoad {
            // Written before the request, so the PIN stays saved even when fetching the user fails
            // and no result is emitted.
            userRepo.setPincode(pinCode)

            val response = balanceRepo.getUser()
            if (response.isSuccessful) {
                response.body()?.let(userRepo::saveUser)
                setResult(Result.Success(Unit))
            }
        }
    }

    fun setPinCodeUsage(use: Boolean) {
        userRepo.setBiometric(if (use) PinUsage.USE else PinUsage.DONT_USE)
    }

}
