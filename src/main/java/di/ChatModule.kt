package di

import app.calls.SessionViewModel
import app.chat.paging.ActiveChatViewModel
import app.chat2.ChatViewModel
import app.melbevex.MelbevexCallViewModel
import app.util.FileDownloader
import consultant.chats.ConsultationChatsViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import viewmodels.IncomingCallViewModel

object ChatModule {

    /**
     * The chat and call screens' view models and the attachment downloader.
     */
    fun getModule(): Module = module {
        single { FileDownloader() }
        viewModel { ChatViewModel(get()) }
        // The chat screen passes the chat user's role and doctor as its one parameter.
        viewModel { ActiveChatViewModel(get(), androidContext(), it.get()) }
        viewModel { ConsultationChatsViewModel(get()) }
        viewModel { MelbevexCallViewModel() }
        viewModel { SessionViewModel(get()) }
        viewModel { IncomingCallViewModel(get()) }
    }
}
