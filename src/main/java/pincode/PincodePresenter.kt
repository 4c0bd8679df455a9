package pincode

import androidx.lifecycle.ViewModel
import app.state.UserPreferences
import com.jalvelix.mobile.features.pincode.PinUsage

/**
 * Checks the entered PIN against the stored one and keeps the biometric choice.
 */
class PincodePresenter(private val prefs: UserPreferences) : ViewModel() {

    fun checkPin(pin: String): Boolean = pin == prefs.pincode

    fun isBiometricEnabled(): Boolean = prefs.biometric == PinUsage.USE

    /**
     * False until the user has chosen to use biometrics or not.
     */
    fun isBiometricAsked(): Boolean = prefs.biometric != PinUsage.UNKNOWN

    fun setBiometricEnabled(enabled: Boolean) {
        prefs.setBiometric(if (enabled) PinUsage.USE else PinUsage.DONT_USE)
    }
}
