package calls

import app.calls2.CallDependencies
import app.chat3.Repository

/**
 * Gives screens the shared chat repository that JalvelixApp put into CallDependencies.
 */
object CallManagerHolder {
    @JvmStatic
    fun get(): Repository = CallDependencies.repository
}
