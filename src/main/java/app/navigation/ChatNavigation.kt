package app.navigation

import androidx.fragment.app.FragmentActivity
import app.base.Result
import app.chat2.ChatViewModel
import app.chat4.ChatInfo
import app.clinic.BrimeMex
import app.util2.showToast
import com.jalvelix.mobile.core.data.remote.models.auth.login.User
import com.jalvelix.mobile.core.data.remote.models.coaches.Coach
import com.jalvelix.mobile.core.data.remote.models.laboratories.Laboratory
import com.jalvelix.mobile.features.main.chat.melbevex.ui.detail.ActiveChatActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

// region Chat

/** Opens the chat with the first consultant of the coach's first work place that has one. */
fun FragmentActivity.startCoachChat(coach: Coach) {
    startConsultantChat(coach.workPlaces.firstNotNullOfOrNull { it.place?.consultants?.firstOrNull() })
}

/** Opens the chat with the laboratory's first consultant. */
fun FragmentActivity.startLaboratoryChat(laboratory: Laboratory) {
    startConsultantChat(laboratory.consultants?.firstOrNull())
}

/** Opens the chat with the clinic's first consultant. */
fun FragmentActivity.openClinicChat(clinic: BrimeMex) {
    startConsultantChat(clinic.consultants?.firstOrNull())
}

/**
 * The activity's ChatViewModel logs in and looks up the dialog with the consultant; the dialog it
 * finds opens in ActiveChatActivity. Without a consultant, or without his dialog, "Чат не найден"
 * shows in a toast.
 */
private fun FragmentActivity.startConsultantChat(consultant: User?) {
    val chatViewModel = getViewModel<ChatViewModel>()
    chatViewModel.dialogLiveData.removeObservers(this)
    val previousResult = chatViewModel.dialogLiveData.value
    chatViewModel.dialogLiveData.observe(this) { result ->
        if (result === previousResult) return@observe
        if (result is Result.Success<*>) {
            val chatInfo = result.data as ChatInfo
            // Kotlin resolves ActiveChatActivity.Companion to the nested class, not its static
            // field; the companion holds no state, so a new one does the same.
            ActiveChatActivity.Companion(null).start(this, chatInfo.conversation.getUUID(), chatInfo.user, null)
        } else if (result is Result.Error<*>) {
            showToast(result.error.toString())
        }
    }
    if (consultant == null) chatViewModel.dialogLiveData.value = Result.Error("Чат не найден") else chatViewModel.setUser(consultant)
}

// endregion
