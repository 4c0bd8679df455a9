package app.call

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.calls2.CallDependencies
import app.calls2.CallError
import app.calls2.CallErrors
import app.calls2.ConnectionState
import com.melbevex.sdk.call.CallException
import com.melbevex.sdk.call.ICall
import com.melbevex.sdk.call.ICallCompletionHandler
import com.melbevex.sdk.call.ICallListener
import com.melbevex.sdk.call.IIncomingCallListener
import com.melbevex.sdk.call.VideoFlags
import com.melbevex.sdk.client.IClient
import com.melbevex.sdk.hardware.AudioDevice
import logging.Logger2
import org.webrtc.SurfaceViewRenderer

/**
 * The call manager: holds the one current call of the client, places and answers it, and reports
 * its state through LiveData. Listener callbacks and completions run on the main thread.
 */
class CallConfig(
    private val context: Context,
    val client: IClient,
    private val sendVideoByDefault: VideoFlags,
    private val callActivityClass: Class<*>,
    private val incomingCallActivityClass: Class<*>
) : IIncomingCallListener, ICallListener {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var call: ICall? = null
    private var callee: String? = null
    private var caller: String? = null
    private var onConnected: (() -> Unit)? = null
    private var onCallEnded: ((Boolean, String) -> Unit)? = null

    private val _connectionState = MutableLiveData<ConnectionState>()
    private val _callDuration = MutableLiveData(0L)
    private val _holdState = MutableLiveData(false)
    private val _micMuted = MutableLiveData(false)
    private val _speakerEnabled = MutableLiveData(false)
    private val _videoSending = MutableLiveData(false)
    private val _videoReceiving = MutableLiveData(false)
    private val _selectedAudioDevice = MutableLiveData(AudioDevice.EARPIECE)
    private val _localRendererAction = MutableLiveData<(SurfaceViewRenderer) -> Unit>()
    private val _remoteRendererAction = MutableLiveData<(SurfaceViewRenderer) -> Unit>()

    val connectionState: LiveData<ConnectionState> get() = _connectionState
    /** Milliseconds since the call connected, updated every second while it lasts. */
    val callDuration: LiveData<Long> get() = _callDuration
    val holdState: LiveData<Boolean> get() = _holdState
    val micMuted: LiveData<Boolean> get() = _micMuted
    val speakerEnabled: LiveData<Boolean> get() = _speakerEnabled
    val videoSending: LiveData<Boolean> get() = _videoSending
    val videoReceiving: LiveData<Boolean> get() = _videoReceiving
    val selectedAudioDevice: LiveData<AudioDevice> get() = _selectedAudioDevice
    /** An action the call screen runs on its local and remote renderers once video streams exist. */
    val localRendererAction: LiveData<(SurfaceViewRenderer) -> Unit> get() = _localRendererAction
    val remoteRendererAction: LiveData<(SurfaceViewRenderer) -> Unit> get() = _remoteRendererAction

    private val durationTicker = object : Runnable {
        override fun run() {
            val current = call ?: return
            _callDuration.value = current.callDuration
            mainHandler.postDelayed(this, 1000)
        }
    }

    init {
        client.setIncomingCallListener(this)
    }

    /**
     * Remembers whom the next outgoing call goes to. The display name, avatar and role of the
     * caller are only logged: the SDK's call carries no custom data.
     */
    fun login(user: String, name: String?, avatar: String?, role: String?) {
        callee = user
        Logger2.log("call to $user from $name ($role)")
    }

    /** The user of the current or next call; for an incoming call, the caller's name. */
    fun user(): String = callee.orEmpty()

    /** The melbevex user name of the incoming call's caller. */
    fun caller(): String = caller.orEmpty()

    /** Calls need no password of their own; the client is logged in already. */
    fun password(): String = ""

    fun setOnConnectedListener(listener: () -> Unit) {
        onConnected = listener
    }

    /** The listener gets whether the call was missed and the call id. */
    fun setOnCallEndedListener(listener: (Boolean, String) -> Unit) {
        onCallEnded = listener
    }

    /**
     * Places the outgoing call to the user given to login. An answered incoming call is already
     * the current call, so then nothing is placed.
     */
    fun connect() {
        if (call != null) return
        val user = callee
        val newCall = if (user == null) null else client.call(user, sendVideoByDefault)
        if (newCall == null) {
            Logger2.error(CallErrors.creatingCallError().message.toString())
            onEnded(null, false)
            return
        }
        call = newCall
        newCall.addCallListener(this)
        _videoSending.value = sendVideoByDefault.sendVideo
        _connectionState.value = ConnectionState.CONNECTING
        try {
            newCall.start()
        } catch (e: CallException) {
            Logger2.error(e)
            onEnded(newCall, false)
        }
    }

    /**
     * Answers the incoming call. With startCallScreen the call screen is opened at once, as when the
     * call is answered from the notification.
     */
    fun answerIncomingCall(startCallScreen: Boolean) {
        val current = call ?: return
        CallDependencies.INSTANCE.notificationHelper.cancelNotification()
        try {
            _connectionState.postValue(ConnectionState.CONNECTING)
            current.answer(sendVideoByDefault)
            _videoSending.postValue(sendVideoByDefault.sendVideo)
        } catch (e: CallException) {
            Logger2.error(e)
            mainHandler.post { onEnded(current, false) }
            return
        }
        if (startCallScreen) {
            context.startActivity(Intent(context, callActivityClass).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("is_incoming", true)
                putExtra("is_ongoing", true)
                putExtra("username", user())
            })
        }
    }

    fun declineIncomingCall() {
        CallDependencies.INSTANCE.notificationHelper.cancelNotification()
        try {
            call?.reject()
        } catch (e: CallException) {
            Logger2.error(e)
        }
    }

    fun hangUpOngoingCall() {
        try {
            hangUp()
        } catch (e: CallError) {
            Logger2.error(e)
        }
    }

    @Throws(CallError::class)
    fun hangUp() {
        val current = call ?: throw CallErrors.noActiveCallError()
        _connectionState.postValue(ConnectionState.DISCONNECTING)
        current.hangup()
    }

    fun isMicMuted(): Boolean = _micMuted.value == true

    @Throws(CallError::class)
    fun setMicMuted(muted: Boolean) {
        val current = call ?: throw CallErrors.noActiveCallError()
        current.sendAudio(!muted)
        _micMuted.value = muted
    }

    @Throws(CallError::class)
    fun hold() = setHold(true)

    @Throws(CallError::class)
    fun unhold() = setHold(false)

    private fun setHold(enable: Boolean) {
        val current = call ?: throw CallErrors.noActiveCallError()
        current.hold(enable, object : ICallCompletionHandler {
            override fun onComplete() {
                mainHandler.post { _holdState.value = enable }
            }

            override fun onFailure(exception: CallException) {
                Logger2.error(exception)
            }
        })
    }

    /** The completion gets null on success and the error otherwise. */
    fun setVideoEnabled(enabled: Boolean, completion: (CallError?) -> Unit) {
        val current = call ?: return completion(CallErrors.noActiveCallError())
        current.sendVideo(enabled, object : ICallCompletionHandler {
            override fun onComplete() {
                mainHandler.post {
                    _videoSending.value = enabled
                    completion(null)
                }
            }

            override fun onFailure(exception: CallException) {
                mainHandler.post { completion(CallErrors.toCallError(exception)) }
            }
        })
    }

    /** Earpiece and speaker always; a wired headset while one is plugged in. */
    fun getAudioDevices(): List<AudioDevice> {
        @Suppress("DEPRECATION")
        val headset = audioManager.isWiredHeadsetOn
        return if (headset) listOf(AudioDevice.EARPIECE, AudioDevice.SPEAKER, AudioDevice.WIRED_HEADSET)
        else listOf(AudioDevice.EARPIECE, AudioDevice.SPEAKER)
    }

    fun getCurrentAudioDevice(): AudioDevice? = _selectedAudioDevice.value

    /** Routes call audio to the device; false when the device is not available. */
    fun selectAudioDevice(audioDevice: AudioDevice): Boolean {
        if (audioDevice !in getAudioDevices()) return false
        audioManager.isSpeakerphoneOn = audioDevice == AudioDevice.SPEAKER
        _selectedAudioDevice.value = audioDevice
        _speakerEnabled.value = audioDevice == AudioDevice.SPEAKER
        return true
    }

    fun setAudioDevice(audioDevice: AudioDevice) {
        selectAudioDevice(audioDevice)
    }

    /**
     * A second call while one is managed is rejected. Otherwise the caller is recorded, and the
     * incoming-call screen is shown while the app is in the foreground, and a notification with
     * answer and decline otherwise.
     */
    override fun onIncomingCall(call: ICall, hasIncomingVideo: Boolean) {
        mainHandler.post {
            if (this.call != null) {
                Logger2.error(CallErrors.alreadyManagingCallError().message.toString())
                try {
                    call.reject()
                } catch (e: CallException) {
                    Logger2.error(e)
                }
                return@post
            }
            this.call = call
            callee = call.endpoints.firstOrNull()?.userDisplayName
            caller = call.endpoints.firstOrNull()?.endpointId
            call.addCallListener(this)
            _videoReceiving.value = hasIncomingVideo
            val intent = Intent(context, incomingCallActivityClass).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (CallDependencies.INSTANCE.isInitialized) {
                context.startActivity(intent)
            } else {
                CallDependencies.INSTANCE.notificationHelper.showIncomingCallNotification(intent, callee)
            }
        }
    }

    override fun onCallConnected(call: ICall) {
        mainHandler.post {
            _connectionState.value = ConnectionState.CONNECTED
            _callDuration.value = 0L
            mainHandler.removeCallbacks(durationTicker)
            mainHandler.post(durationTicker)
            CallDependencies.INSTANCE.notificationHelper.showOngoingCallNotification(
                Intent(context, callActivityClass),
                user()
            )
            onConnected?.invoke()
        }
    }

    override fun onCallEnded(call: ICall, wasMissed: Boolean) {
        mainHandler.post { onEnded(call, wasMissed) }
    }

    override fun onCallFailed(call: ICall, code: Int, description: String) {
        Logger2.error("call failed: $code $description")
        mainHandler.post { onEnded(call, false) }
    }

    /**
     * Clears the current call and resets the state; the ended listener runs before the call state
     * is reset, so it still reads the final duration.
     */
    private fun onEnded(ended: ICall?, wasMissed: Boolean) {
        if (ended != null && call != null && call !== ended) return
        ended?.removeCallListener(this)
        mainHandler.removeCallbacks(durationTicker)
        ended?.let { _callDuration.value = it.callDuration }
        CallDependencies.INSTANCE.notificationHelper.cancelNotification()
        _connectionState.value = ConnectionState.DISCONNECTED
        onCallEnded?.invoke(wasMissed, ended?.callId.orEmpty())
        call = null
        callee = null
        caller = null
        _holdState.value = false
        _micMuted.value = false
        _videoSending.value = false
        _videoReceiving.value = false
    }
}
