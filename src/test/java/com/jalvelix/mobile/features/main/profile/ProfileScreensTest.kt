/*
 * Robolectric tests for the profile tab and the screens around it: personal data, logout, avatar
 * upload, password change, notifications, subscriptions, payment cards, feedback, about, and web
 * and policy links. Tests that need an account call signIn, which stores the token, id and role
 * where the app reads them and returns the id and token that get sends. A screen is built from its
 * own Intent, from the Intent a click started, or through open, which calls a navigation function
 * on a host activity. row, field and price scroll a RecyclerView position into view before reading
 * it, because only bound rows have views. texts and views walk the view tree.
 */
package com.jalvelix.mobile.features.main.profile

import com.jalvelix.mobile.build
import com.jalvelix.mobile.touchRow
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.attrs.ViewIds
import app.calls2.CallDependencies
import app.navigation.openAddPaymentCard
import app.navigation.openDeletePaymentCards
import app.navigation.openSubscriptions
import app.state.FirstTimeRunStep
import app.state.FirstTimeRunStorage
import app.state.TokenStorage
import app.state.UserPreferences
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalvelix.mobile.R
import com.jalvelix.mobile.StandInsRule
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserRoles
import com.jalvelix.mobile.core.ui.WebViewActivity
import com.jalvelix.mobile.features.main.MainActivity
import com.jalvelix.mobile.features.main.profile.about.AboutAppActivity
import com.jalvelix.mobile.features.main.profile.feedback.FeedbackAppActivity
import com.jalvelix.mobile.features.main.profile.notifications.NotificationsActivity
import com.jalvelix.mobile.features.main.profile.payments.add.AddPaymentCardResultActivity
import com.jalvelix.mobile.features.main.profile.personaldata.PersonalDataActivity
import com.jalvelix.mobile.features.main.profile.personaldata.password.ChangePasswordActivity
import com.jalvelix.mobile.features.onboarding.OnboardingActivity
import com.jalvelix.mobile.features.signup.ConfirmPolicyActivity
import com.jalvelix.mobile.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.annotation.Config
import com.jalvelix.mobile.oneRowAbove
import com.jalvelix.mobile.placeOf
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/**
 * The profile tab and the account, payment and other screens reached from it or by their Intent
 * (#18: J07, J87–J95), against the stand-ins, with the records and input each test makes.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {

    @get:Rule
    val standIns = StandInsRule()

    /**
     * A getter, so each use asks RuntimeEnvironment for the current test's application instead of
     * holding one from class creation.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun consultantProfileTabShowsTheUserAndItsMenuOpensPersonalData() {
        val main = consultantOnProfileTab("79005550801").get()
        // The consultant's profile tab is found under the tag "DoctorProfileFragment"; !! fails if
        // the tab did not attach it.
        val profile = main.supportFragmentManager.findFragmentByTag("DoctorProfileFragment")!!.requireView()

        // The name loads asynchronously and is shown as first name then last name.
        waitFor { profile.findViewById<TextView>(ViewIds.tvName).text.toString() == "Ольга Зайцева" }
        assertEquals("olga@mail.example", profile.findViewById<TextView>(ViewIds.tvEmail).text.toString())
        // Tapping the personal data entry is checked by the Intent it starts, and the screen is
        // built from that Intent afterwards.
        touchRow(profile.findViewById(ViewIds.rvProfileMenu), main.getString(R.string.personal_data))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PersonalDataActivity::class.java.name, intent.component!!.className)

        // The consultant's personal data are saved on his profile (under doctors/, as for every role but the patient).
        // Each field is typed after scrolling to it, so rows are rebound on the way.
        val screen = build(intent)
        // More than two items means the form's rows have arrived, so the fields below can be
        // looked up.
        waitFor { screen.findViewById<RecyclerView>(ViewIds.rvPersonalData).adapter!!.itemCount > 2 }
        // Back and save in a row at the top, the camera icon on the avatar below them
        val avatar = screen.findViewById<View>(ViewIds.ivAvatar)
        // oneRowAbove checks that back and save share a row above the avatar.
        assertTrue(oneRowAbove(avatar, screen.findViewById(ViewIds.ivBack), screen.findViewById(ViewIds.ivSave)))
        // The camera icon's bounds must lie inside the avatar's.
        assertTrue(placeOf(avatar).contains(placeOf(screen.findViewById(ViewIds.civProfilePhotoCamera))))
        // field finds each input by its hint and searches from the top each time, so the order of
        // these calls does not matter.
        field(screen, R.string.surname).setText("Соколова")
        field(screen, R.string.name).setText("Вера")
        field(screen, R.string.patronymic).setText("Павловна")
        field(screen, R.string.address).setText("Москва, ул. Лесная, 5")
        // Prices are typed as whole numbers; the reopened form reads them back as floats.
        price(screen, R.string.online_type).setText("1750")
        price(screen, R.string.offline_type).setText("2500")
        screen.findViewById<View>(ViewIds.ivSave).performClick()
        // The backend is read only after the screen has closed, which follows the save.
        waitFor { screen.isFinishing }
        // The profile is read from consultants/ with the stored id and token.
        val me = get("/api/v1/consultants/${UserPreferences(app).id}/", TokenStorage(app).registerToken)
        assertEquals("Соколова", me.get("last_name").asString)
        assertEquals("Вера", me.get("first_name").asString)
        assertEquals("Павловна", me.get("middle_name").asString)
        assertEquals("Москва, ул. Лесная, 5", me.get("address").asString)

        // The reopened form shows the two prices (as the stored float reads).
        touchRow(profile.findViewById(ViewIds.rvProfileMenu), main.getString(R.string.personal_data))
        // The same fragment's menu opens a fresh personal data screen.
        val again = build(shadowOf(main).nextStartedActivity)
        waitFor { again.findViewById<RecyclerView>(ViewIds.rvPersonalData).adapter!!.itemCount > 2 }
        // 1750 typed becomes "1750.0" on reading, because the value comes back as a float and is
        // shown with its decimal.
        assertEquals(listOf("1750.0", "2500.0"), listOf(R.string.online_type, R.string.offline_type).map { price(again, it).text.toString() })
    }

    @Test
    fun logoutFromTheProfileClearsTheSessionAndOpensOnboarding() {
        val main = consultantOnProfileTab("79005550802").get()
        val profile = main.supportFragmentManager.findFragmentByTag("DoctorProfileFragment")!!.requireView()
        // The first main screen logs the chat in (on the gateway's thread); the exit ends that session.
        waitFor { CallDependencies.INSTANCE.clientManager.isLoggedIn() }

        // The exit icon first asks for confirmation in an AlertDialog.
        profile.findViewById<View>(ViewIds.ivExit).performClick()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        // The positive button confirms; idling runs the work the confirmation posted.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(main).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, next.component!!.className)
        // The flag is tested bitwise. CLEAR_TASK means the main screen does not stay behind
        // onboarding.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // The token and PIN are both left as empty strings.
        assertEquals("", TokenStorage(app).registerToken)
        assertEquals("", UserPreferences(app).pincode)
        // The chat logout happens off the main thread, so the test polls until it takes effect.
        waitFor { !CallDependencies.INSTANCE.clientManager.isLoggedIn() }
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun avatarPickedOnPersonalDataReachesTheBackend() {
        val (id, token) = signIn("79005550803", UserRoles.PATIENT)
        // The Intent is passed explicitly, as when the screen is started from the menu.
        val screen = Robolectric.buildActivity(PersonalDataActivity::class.java, Intent(app, PersonalDataActivity::class.java)).setup().get()

        waitFor { screen.findViewById<RecyclerView>(ViewIds.rvPersonalData).adapter!!.itemCount > 2 }
        // The avatar: the gallery pick answers with a picture the media store knows by path.
        val picture = java.io.File.createTempFile("avatar", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        // The provider's query returns this path for any URI, so it must be set before the screen
        // reads the pick.
        PickedPictures.path = picture.path
        // The provider is registered under the authority used in the result URI, so that URI
        // resolves to it.
        Robolectric.setupContentProvider(PickedPictures::class.java, "picked.pictures")
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        screen.findViewById<View>(ViewIds.ivAvatar).performClick()
        // The avatar tap starts an ACTION_PICK for a result instead of a plain activity.
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // The pick is answered as a gallery would answer, with RESULT_OK and a content URI.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(android.net.Uri.parse("content://picked.pictures/1")))
        // The upload is asynchronous. takeIf turns a JSON null avatar into null, so the wait
        // continues until a non-empty value appears.
        waitFor { !get("/api/v1/users/$id/", token).get("avatar")?.takeIf { !it.isJsonNull }?.asString.isNullOrEmpty() }
        val avatar = get("/api/v1/users/$id/", token).get("avatar").asString
        // The avatar may be an absolute URL or a path under /media/ on the base URL; both cases
        // are fetched.
        val stored = URL(if (avatar.startsWith("http")) avatar else standIns.baseUrl + "/media/" + avatar).readBytes()
        assertEquals(listOf<Byte>(1, 2, 3, 4), stored.toList())
    }

    @Test
    fun changePasswordSendsTheNewPasswordAndRefusesAMismatch() {
        signIn("79005550804", UserRoles.PATIENT)
        val screen = Robolectric.buildActivity(ChangePasswordActivity::class.java, Intent(app, ChangePasswordActivity::class.java)).setup().get()
        screen.findViewById<EditText>(ViewIds.etCurrentPassword).setText("old-secret")
        screen.findViewById<EditText>(ViewIds.etNewPassword).setText("new-secret")
        // The repeat differs from the new password only in the case of its last letter.
        screen.findViewById<EditText>(ViewIds.etRepeatPassword).setText("new-secreT")
        screen.findViewById<View>(ViewIds.ivConfirm).performClick()
        // The mismatch is reported by a toast, and the screen stays open.
        assertEquals(screen.getString(R.string.new_and_renew_password_not_equals), ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)

        screen.findViewById<EditText>(ViewIds.etRepeatPassword).setText("new-secret")
        screen.findViewById<View>(ViewIds.ivConfirm).performClick()
        // With both entries equal, the screen closes after the change.
        waitFor { screen.isFinishing }
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun notificationPreferencesAreLoadedAndSaved() {
        val (id, token) = signIn("79005550805", UserRoles.PATIENT)
        // The user's notify_id names the preferences record that the save below writes.
        val notifyId = get("/api/v1/users/$id/", token).get("notify_id").asInt
        val screen = Robolectric.buildActivity(NotificationsActivity::class.java, Intent(app, NotificationsActivity::class.java)).setup().get()

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)) // the screen waits before it loads
        val list = screen.findViewById<RecyclerView>(ViewIds.rvNotifications)
        // The four preference rows must all be in the adapter before a row is read.
        waitFor { list.adapter!!.itemCount == 4 }
        assertTrue(oneRowAbove(list, screen.findViewById(ViewIds.ivBack), screen.findViewById(ViewIds.btnSave)))
        // Position 1 is the do_task preference, checked below. !! fails if the row stays out of
        // view.
        val doTask = row(list, 1)!!.findViewById<Switch>(ViewIds.switchNotification)
        // Exactly one visible Switch is in the row, so the click reaches the one the row binds.
        assertEquals(listOf(doTask), views(row(list, 1)!!).filter { it is Switch && it.visibility == View.VISIBLE }) // one switch a row: the one it binds
        assertFalse(doTask.isChecked)
        doTask.performClick()
        screen.findViewById<View>(ViewIds.btnSave).performClick()
        waitFor { screen.isFinishing }
        val saved = get("/api/v1/user_notify/$notifyId/", token)
        // do_task is now on and take_medicine is still off, so only the clicked switch changed.
        assertTrue(saved.get("do_task").asBoolean)
        assertFalse(saved.get("take_medicine").asBoolean)
    }

    @Test
    fun subscriptionsListTheStoreProductsAndAPurchaseStaysUnpaid() {
        signIn("79005550806", UserRoles.PATIENT)
        // The product list is handed to BillingClient through its test hook, so the screen lists
        // this product and price.
        BillingClient.setProductsForTests(listOf(SkuDetails(
            """{"productId": "uro_medic_test", "type": "subs", "title": "Месяц консультаций", "description": "30 дней", "price": "990 ₽"}""")))
        try {
            val screen = open { openSubscriptions() }

            waitFor { texts(screen).contains("Месяц консультаций") }
            assertTrue(texts(screen).contains("990 ₽"))
            // Subscribing does not grant a subscription here: the flag stays false and the screen
            // stays open.
            screen.findViewById<Button>(ViewIds.btnOfferSubscribe).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(UserPreferences(app).hasActiveSubscription())
            assertFalse(screen.isFinishing)
        } finally {
            // The list is emptied even if the test fails, so later tests see no products.
            BillingClient.setProductsForTests(emptyList())
        }
    }

    @Test
    fun aCompleteCardFormOpensTheSuccessResultAndCardsCanBeDeleted() {
        signIn("79005550807", UserRoles.PATIENT)
        val add = open { openAddPaymentCard() }
        val button = add.findViewById<Button>(R.id.btnAddCard)
        // The add button starts disabled, with the card number field focused.
        assertFalse(button.isEnabled)
        assertTrue(add.findViewById<View>(R.id.etCardNumber).hasFocus())
        // The number, the expiry as four digits and the CVC. Once all three are filled the button
        // is enabled.
        add.findViewById<EditText>(R.id.etCardNumber).setText("4111111111111111")
        add.findViewById<EditText>(R.id.etExpiredDate).setText("1229")
        add.findViewById<EditText>(R.id.etCvc).setText("123")
        assertTrue(button.isEnabled)
        button.performClick()

        // The add click starts the result screen, which is built from that Intent and shows the
        // success title.
        val resultIntent = shadowOf(add).nextStartedActivity
        val result = Robolectric.buildActivity(AddPaymentCardResultActivity::class.java, resultIntent).setup().get()
        assertEquals(result.getString(R.string.success_add_payment_card), result.findViewById<TextView>(ViewIds.textResultTitle).text.toString())

        val delete = open { openDeletePaymentCards() }
        // The delete list loads its cards asynchronously; the wait is on the card's label.
        waitFor { texts(delete).contains("MasterCard *6061") }
        // Clicking a card is answered with a toast naming the deleted card.
        delete.findViewById<View>(ViewIds.clPaymentCard).performClick()
        assertEquals("DELETED MasterCard *6061", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun feedbackNeedsATopicAndThenOpensTheMailApp() {
        // Feedback needs no sign-in.
        val screen = Robolectric.buildActivity(FeedbackAppActivity::class.java, Intent(app, FeedbackAppActivity::class.java)).setup().get()
        screen.findViewById<EditText>(ViewIds.etFeedbackBody).setText("Не открывается дневник")
        // Submitting with a body but no topic chosen shows a toast and starts nothing.
        screen.findViewById<View>(ViewIds.btnSubmit).performClick()
        assertEquals(screen.getString(R.string.please_choose_theme), ShadowToast.getTextOfLatestToast())

        // Position 1 picks the first real topic.
        screen.findViewById<Spinner>(ViewIds.nsFeedbackTheme).setSelection(1)
        screen.findViewById<View>(ViewIds.btnSubmit).performClick()
        val mail = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The URI is also the assertion message, so a failure prints it.
        val uri = mail.data.toString()
        assertTrue(uri, uri.startsWith("mailto:"))
        // The body and the topic are URL-encoded in the mailto URI, so they are decoded before the
        // search.
        assertTrue(uri, android.net.Uri.decode(uri).contains("Не открывается дневник"))
        assertTrue(uri, android.net.Uri.decode(uri).contains("Саппорт"))
    }

    @Test
    fun aboutTheAppOpens() {
        val screen = Robolectric.buildActivity(AboutAppActivity::class.java, Intent(app, AboutAppActivity::class.java)).setup().get()
        assertFalse(screen.isFinishing)
        // texts covers every visible TextView, and the app name must be among them.
        assertTrue(texts(screen).contains(screen.getString(R.string.app_name)))
    }

    @Test
    fun linksAndDocumentsOpenOnTheStandIn() {
        // The "portal" link extra makes the web screen load the base URL itself, with JavaScript
        // enabled.
        val web = Robolectric.buildActivity(WebViewActivity::class.java,
            Intent(app, WebViewActivity::class.java).putExtra("link", "portal")).setup().get()
        val webView = web.findViewById<WebView>(ViewIds.webView)
        assertEquals(standIns.baseUrl, shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)

        val policy = Robolectric.buildActivity(ConfirmPolicyActivity::class.java,
            Intent(app, ConfirmPolicyActivity::class.java).putExtra(Intent.EXTRA_TEXT, "9005550809")).setup().get()
        val text = policy.findViewById<TextView>(ViewIds.tvConfirmPolicy)
        val spanned = text.text as Spanned
        // The first clickable span is invoked directly, as a tap on the link would do.
        spanned.getSpans(0, spanned.length, ClickableSpan::class.java).first().onClick(text)
        val document = shadowOf(policy).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, document.action)
        // The document opens in a VIEW Intent at /politic on the same base URL.
        assertEquals(standIns.baseUrl + "/politic", document.data.toString())
    }

    // ---- helpers ----

    /** A consultant signed in and past the PIN, on the profile tab of the main screen. */
    private fun consultantOnProfileTab(phone: String): org.robolectric.android.controller.ActivityController<MainActivity> {
        // The consultant's name and email are what the first test expects on the profile tab.
        standIns.post("/_stub/users", """{"phone": $phone, "role": "consultant", "first_name": "Ольга", "last_name": "Зайцева", "email": "olga@mail.example"}""")
        signIn(phone, UserRoles.CONSULTANT)
        // The role chosen on the first run: not a patient.
        FirstTimeRunStorage(app).apply { markStepDone(FirstTimeRunStep.FIRST_TIME_RUN); isPatient = false }
        // The PIN is set, and the extra marks the start as coming from the PIN screen.
        UserPreferences(app).pincode = "1234"
        val intent = Intent(app, MainActivity::class.java).putExtra("FROM_PIN_CODE_SCREEN", true)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // The main screen loads the user into UserPreferences; the tab is clicked only after the
        // first name arrives.
        waitFor { UserPreferences(app).firstName == "Ольга" }
        // The consultant's profile item is clicked, and idling commits the tab's fragment.
        controller.get().findViewById<BottomNavigationView>(R.id.bottomNavigationView).findViewById<View>(R.id.consultant_item_profile).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    /** Signs the phone in on the stand-in as sign-in and the PIN screen do: token, id and role stored. */
    private fun signIn(phone: String, role: UserRoles): Pair<Int, String> {
        // The token is stored first, because the users/me request that follows uses it.
        val token = standIns.signIn(phone).get("token").asString
        TokenStorage(app).registerToken = token
        val id = get("/api/v1/auth/users/me/", token).get("id").asInt
        val prefs = UserPreferences(app)
        prefs.id = id
        // The role is stored as given, since it is not read from the backend.
        prefs.role = role
        return id to token
    }

    /**
     * Sends an authorised GET with the given token. asJsonObject fails on a non-object body, and
     * an error status throws from inputStream.
     */
    private fun get(path: String, token: String): JsonObject {
        val connection = URL(standIns.baseUrl + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Token $token")
        return JsonParser.parseString(connection.inputStream.bufferedReader().readText()).asJsonObject
    }

    /**
     * A plain started activity whose startActivity calls the shadow records.
     */
    private fun host(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** Calls a NavigationKt function from a started host and builds the screen it asked for. */
    private fun open(navigate: AppCompatActivity.() -> Unit): Activity {
        val host = host()
        host.navigate()
        // The navigation call's Intent is taken from the host's shadow and built into the real
        // screen.
        return build(shadowOf(host).nextStartedActivity)
    }

    /**
     * Scrolls the list to the row, as the user does (each row fills the list), and gives its view;
     * null for a short row at the end that stays out of view behind a full one.
     */
    private fun row(list: RecyclerView, position: Int): View? {
        // scrollToPosition only requests the scroll; 50 ms of looper time lets the layout bind the
        // row before its holder is looked up.
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        return list.findViewHolderForAdapterPosition(position)?.itemView
    }

    /** The personal data field whose hint is [hint], found by scrolling through the form. */
    private fun field(screen: Activity, hint: Int): EditText {
        val list = screen.findViewById<RecyclerView>(ViewIds.rvPersonalData)
        // Each position is scrolled to in turn. Rows without a text input drop out through
        // mapNotNull, and first throws NoSuchElementException if no hint matches.
        return (0 until list.adapter!!.itemCount).asSequence()
            .mapNotNull { row(list, it)?.findViewById<EditText>(ViewIds.etTextInput) }
            .first { it.hint == screen.getString(hint) }
    }

    /** The price field of the row labelled [label]. */
    private fun price(screen: Activity, label: Int): EditText {
        val list = screen.findViewById<RecyclerView>(ViewIds.rvPersonalData)
        // The row is matched by its price label text, and the input is then taken from that same
        // row.
        return (0 until list.adapter!!.itemCount).asSequence().mapNotNull { row(list, it) }
            .first { it.findViewById<TextView>(ViewIds.tvPriceLabel)?.text?.toString() == screen.getString(label) }.findViewById(ViewIds.etPriceInput)
    }

    /**
     * Button extends TextView, so visible button labels are included, such as the price on the
     * subscriptions screen.
     */
    private fun texts(activity: Activity): List<String> =
        views(activity.window.decorView).filter { it is TextView && it.visibility == View.VISIBLE }.map { (it as TextView).text.toString() }

    /**
     * Depth first: a group comes before its children, and the root itself is included.
     */
    private fun views(view: View): List<View> =
        if (view is ViewGroup) listOf(view) + (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else listOf(view)

    /** The media store as the gallery pick leaves it: one picture, its file path in "_data". */
    class PickedPictures : android.content.ContentProvider() {
        companion object {
            /**
             * Shared by every instance; the test sets it before registering the provider.
             */
            var path = ""
        }

        override fun onCreate() = true
        // Any query, whatever its URI, projection or selection, gives one row with the path in
        // "_data".
        override fun query(uri: android.net.Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
            android.database.MatrixCursor(arrayOf("_data")).apply { addRow(arrayOf(path)) }
        // Every URI is reported as a JPEG.
        override fun getType(uri: android.net.Uri): String? = "image/jpeg"
        // Insert, delete and update change nothing; the pick only reads.
        override fun insert(uri: android.net.Uri, values: android.content.ContentValues?): android.net.Uri? = null
        override fun delete(uri: android.net.Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: android.net.Uri, values: android.content.ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}
