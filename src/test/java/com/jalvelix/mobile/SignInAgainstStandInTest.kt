package com.jalvelix.mobile

import app.network.CoreApiService
import app.state.TokenStorage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import signin.SignInRepository

/**
 * Phone sign-in through the repositories the app's Koin modules build, against the backend
 * stand-in: the code it issued signs in, a wrong one is refused, and the stored token is sent
 * from then on (J04, the token header).
 */
@RunWith(RobolectricTestRunner::class)
class SignInAgainstStandInTest {

    @get:Rule
    val standIns = StandInsRule()

    @Test
    fun issuedCodeSignsInAndTheStoredTokenIsSentFromThenOn() = runBlocking {
        val koin = GlobalContext.get()
        val signIn = koin.get<SignInRepository>()
        val api = koin.get<CoreApiService>(named("token_retrofit_client"))
        val phone = "79001234567"

        assertEquals(401, api.getCurrentUser().code())
        assertTrue(signIn.signIn(phone).isSuccessful)
        val code = standIns.smsCode(phone)
        val wrong = if (code == "0000") "1111" else "0000"
        assertFalse(signIn.verify(phone, wrong).isSuccessful)
        val token = signIn.verify(phone, code).body()!!.token
        koin.get<TokenStorage>().registerToken = token

        val me = api.getCurrentUser()
        assertTrue(me.isSuccessful)
        assertEquals(phone.toLong(), me.body()!!.phone)
    }
}
