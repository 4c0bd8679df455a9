/*
 * Backs an active chat screen by exposing the selected conversation's messages as paged LiveData,
 * sending text and attachment messages through the shared chat repository, and reporting
 * attachment outcomes through one LiveData. Attachments go out in two stages: uploadFile copies
 * the picked content to cache, requests a presigned URL and uploads the file, posting Success with
 * that URL and a generated id, and sendMessageOnAttachFile takes the same pair, confirms the
 * upload and sends a message carrying the attachment. Construction registers the view model as the
 * repository's data notifier and starts observing the selected conversation until detachObserver
 * removes it.
 */
package app.chat.paging

import analysis2.FileUtils
import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.attachment.PresignUrl
import app.attachment.upload.AttachmentUploader
import app.attachment.upload.MediaType
import app.base.Result as AppResult
import app.calls2.CallDependencies
import app.chat3.ChatCallback
import app.chat3.ServiceEventListener
import app.messaging.Attachment
import app.messaging.Conversation
import app.messaging.MessagePayload
import app.messenger.events.MessengerEvent
import app.messenger.events.UserAction
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.melbevex.attachment.PresignUrlResponse
import doctor.Doctor
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType

class ActiveChatViewModel(
    private val mediaRepository: AttachmentUploader,
    private val context: Context,
    private val dataForWelcomeMessages: Pair<String, Doctor?>
) : ViewModel(), ServiceEventListener, ChatCallback {

    private val chatRepository = CallDependencies.repository

    private val activeConversation = chatRepository.selectedConversation
    /**
     * The trailing lambda goes to the factory, which decides when to call it; its only effect is
     * the welcome-message check.
     */
    private val conversationPoller =
        ConversationDataSourceFactory(
            chatRepository,
            activeConversation,
            viewModelScope.coroutineContext
        ) {
            sendWelcomeIfConsultant(dataForWelcomeMessages)
        }

    /**
     * Pages load 100 items at a time, and the next page is fetched once the list is within 33
     * items of an edge. Placeholders are off, so the list holds only loaded items.
     */
    private val config = PagedList.Config.Builder()
        .setPageSize(100)
        .setPrefetchDistance(33)
        .setEnablePlaceholders(false)
        .build()

    val messages: LiveData<PagedList<ChatListItem>> =
        conversationPoller.toLiveData(config)

    /**
     * Each non-null emission marks the conversation read up to its lastSequence, and null
     * emissions are ignored.
     */
    private val activeConversationObserver = Observer<Conversation?> { conversation ->
        conversation?.let { chatRepository.markAsRead(conversation.lastSequence, it)}
    }

    /**
     * Both attachment stages post here. Success carries the presigned URL and the id generated in
     * uploadFile, and Error carries the server error body or the exception message.
     */
    val attachmentResult = MutableLiveData<AppResult<Pair<PresignUrl, String>, String>>()

    private val typingTimer = Timer()

    init {
        chatRepository.setDataNotifier(this)
        // observeForever is not tied to a lifecycle, so this observer stays attached until
        // detachObserver removes it.
        activeConversation.observeForever(activeConversationObserver)
    }

    private fun setWelcomeMessageAdmin(welcomeMessage : String){
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                // Runs on the IO dispatcher and does nothing when no conversation is selected. The
                // message is sent only when the stored count is zero, so later calls after the
                // first message have no effect.
                activeConversation.value?.let {conversation ->
                    val messagesCount=chatRepository.getMessageCount(conversation.uuid)
                    if (messagesCount==0){
                        chatRepository.sendConversationMessage(welcomeMessage,
                        "00000000-0000-0000-0000-000000000000")
                    }
                }
            }
        }
    }

    private fun sendWelcomeIfConsultant(welcomeData: Pair<String, Doctor?>){
        // Only an exact match of the first pair element triggers the welcome message.
        if (welcomeData.first == "consultant") {
            setWelcomeMessageAdmin(context.getString(R.string.chat_admin_message))
        }
    }

    fun markConversationRead(){
        activeConversation.value?.let { chatRepository.sendTyping(it) }
    }

    fun uploadFile(uri: Uri, type: MediaType){
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                val uuid = UUID.randomUUID().toString()
                // The random id names the cached copy and is also returned in the Success pair.
                val attachedFile = FileUtils.copyToCache(context, uri, "attached_files", uuid)
                var presignUrl: PresignUrl? = null
                try {
                    val requestPresignUrl = mediaRepository.requestPresignUrl(attachedFile.file, type)
                    // On a non-successful response, the error body is posted, or an empty string
                    // if there is none. presignUrl then stays null, so the upload below is
                    // skipped.
                    if (requestPresignUrl.isSuccessful) {
                        presignUrl = (requestPresignUrl.body() as PresignUrlResponse).convertToPresignUrl()
                    }else {
                        attachmentResult.postValue(AppResult.Error(requestPresignUrl.errorBody()?.string()?:""))
                    }
                } catch (e: Exception) {
                    attachmentResult.postValue(AppResult.Error(e.message.toString()))
                }
                // Upload runs only when a presigned URL was obtained. The callbacks post success
                // or error, and progress is only logged.
                presignUrl?.let {value ->
                    mediaRepository.uploadFile(value, attachedFile.file,
                        attachedFile.mimeType.toMediaType(),{
                            attachmentResult.postValue(AppResult.Success(Pair(value, uuid)))
                        }, {error ->
                            attachmentResult.postValue(AppResult.Error(error))
                        }, {percentage ->
                            Log.d("monitoredRequest", "percentage $percentage")
                        } )
                }
            }
        }
    }

    override fun stopTypingIndicator() {
        // Invalidating the current data source makes the paged LiveData build a fresh source and
        // reload. This is a no-op if no source exists yet.
        conversationPoller.getSourceLiveData().value?.invalidate()
    }

    override fun onServiceEvent(event: MessengerEvent.ServiceEvent) {
        viewModelScope.launch {
            super.onServiceEvent(event)
            // Events for any conversation other than the active one are dropped.
            if (event.conversationUUID != activeConversation.value?.uuid) return@launch
            when (event.action) {
                UserAction.TYPING -> {
                    // Returns early when the initiating user cannot be resolved.
                    val user = chatRepository.requestUser(event.initiatorImId) ?: return@launch
                    typingTimer.schedule(object: TimerTask() {
                        override fun run() {
                        }
                    }, 9000)
                }
                else -> {}
            }
        }
    }

    fun detachObserver(){
        chatRepository.setSelectedConversation(null)
        activeConversation.removeObserver(activeConversationObserver)
    }

    fun sendMessage(){
        activeConversation.value?.let { chatRepository.markAsReadByMe(it.lastSequence, it) }
    }

    fun registerListener() {
        chatRepository.setListener(this)
    }

    override fun onCleared() {
        // Cancelling stops the timer's thread so that it does not outlive the view model.
        typingTimer.cancel()
        super.onCleared()
    }

    fun unregisterListener() {
        chatRepository.setListener(null)
    }

    fun sendButtonClick(
        text: String?,
        sendingHandler: (Boolean) -> Unit
    ) {
        // Null or blank text returns without calling sendingHandler at all.
        if (text.isNullOrBlank()) return
        viewModelScope.launch {
            val normalizedText =
                text.trim().ifEmpty {
                    sendingHandler(false)
                    return@launch
                }
            // With no selected conversation, the handler receives false and nothing is sent.
            val conversation = activeConversation.value ?: run {
                sendingHandler(false)
                return@launch
            }
            val result = chatRepository.sendMessage(normalizedText, attachments = null, conversation)
            // The handler receives the repository's boolean send result.
            sendingHandler.invoke(result)
        }
    }

    fun sendMessageOnAttachFile(data: Pair<PresignUrl, String>){
        val (presignUrl, timeString)=data
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                var presignUrlConfirm : PresignUrl?=null
                try {
                    val confirmUpload = mediaRepository.confirmUpload(presignUrl)
                    // A failed confirmation posts the error body to attachmentResult, and no
                    // message is sent.
                    if (confirmUpload.isSuccessful){
                        presignUrlConfirm = (confirmUpload.body() as PresignUrlResponse).convertToPresignUrl()
                    }else{
                        attachmentResult.postValue(AppResult.Error(confirmUpload.errorBody()?.string()?:""))
                    }
                }catch (e: Exception){
                    attachmentResult.postValue(AppResult.Error(e.message.toString()))
                }

                // The attachment is built only after confirmation succeeds, yet its fields come
                // from the original presignUrl rather than the confirmed one.
                presignUrlConfirm?.let {
                    val attachment = Attachment(
                        presignUrl.getId().toString(),
                        presignUrl.getFilename(),
                        presignUrl.getFileType().value,
                        null,
                        presignUrl.getUrlLink(),
                        null,
                        timeString,
                    )
                    // Wraps the single attachment in a payload and converts it to maps for the
                    // repository's sendMessage.
                    val attachments = MessagePayload(listOf(attachment), null, null).toMaps()
                    activeConversation.value?.let { conversation ->
                        chatRepository.sendMessage("", attachments, conversation)
                    }
                }

            }
        }
    }

}
