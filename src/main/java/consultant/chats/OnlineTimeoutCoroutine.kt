package consultant.chats

import kotlinx.coroutines.delay

class OnlineTimeoutCoroutine(private val viewModel: ConsultationChatsViewModel) {
    // Signals every 10 seconds until the coroutine is cancelled
    suspend operator fun invoke() {
        while (true) {
            // This is set before the first delay, so busy becomes true as soon as the loop starts.
            viewModel.busy.value = true
            delay(10000)
        }
    }
}
