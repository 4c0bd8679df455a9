/*
 * Drives the call screen for one conversation. The init block subscribes a mediator to connection,
 * duration and hold updates, registers connect and end listeners, and then starts the connection.
 * The public methods forward user actions (mute, hold, video, camera, audio route, hang up) to the
 * shared call manager from CallDependencies. Manager errors are logged and reported through
 * one-shot events. The status text shows whatever its sources wrote last, so a duration update
 * replaces a connection-state label.
 */
package app.melbevex

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base.SingleLiveEvent
import app.calls.CallStatus as CallResult
import app.calls2.CallDependencies
import app.calls2.CallError
import app.calls2.ConnectionState
import app.chat3.Repository
import logging.Logger2
import app.messaging.CallStatus
import app.messaging.MessagePayload
import app.util2.AudioDeviceKt.isEarpiece
import app.util2.AudioDeviceKt.isSpeaker
import com.jalvelix.mobile.R
import com.melbevex.sdk.hardware.AudioDevice
import com.melbevex.sdk.hardware.VideoQuality
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MelbevexCallViewModel : ViewModel() {

    /**
     * Mirrors videoEnabledState so the current value can be read synchronously, including inside
     * the toggleVideo callback.
     */
    private var videoEnabled = false
    /**
     * Set only by updateHold when video is off; the call-ended listener reads it to decide whether
     * to post the outcome message.
     */
    private var onHold = false
    private val connectionState = MutableLiveData<ConnectionState>()
    private val _statusText = MediatorLiveData<String>()
    val videoEnabledState = MutableLiveData<Boolean>()
    val callEndedEvent = SingleLiveEvent<Unit>()
    val errorEvent = SingleLiveEvent<Unit>()
    val connected = MutableLiveData(false)
    /**
     * Starts from the companion's cameraId, so a new ViewModel begins on the last camera chosen by
     * any instance.
     */
    val cameraIdState = MutableLiveData(cameraId)
    private val repository: Repository = CallDependencies.repository
    /**
     * Read once at construction; the ended listener posts the outcome to whatever conversation
     * this holds at that time.
     */
    private val callInfo = repository.selectedConversation


    init {

        with(CallDependencies.melbevexCallManager) {

            _statusText.addSource(connectionState) { onConnectionChanged(it) }
            _statusText.addSource(callDuration) { onCallDurationChanged(it) }
            _statusText.addSource(holdState) { onHoldChanged(it) }

            setOnConnectedListener {
                connected.value = true
            }
            // The coroutine only schedules the message, so callEndedEvent below fires before the
            // message is sent. Setting LiveData values directly requires this listener to be
            // called on the main thread.
            setOnCallEndedListener { wasMissedCall, _ ->
                GlobalScope.launch {

                    withContext(Dispatchers.Main){
                        // The call outcome is posted to the conversation unless the call was put on hold
                        if (!onHold){
                            // The message carries the duration in seconds. For example, a
                            // callDuration of 95000 ms gives 95, and null stays null.
                            val callStatus = if (wasMissedCall) CallResult.MISSED else CallResult.SUCCESS
                            val callPayload = MessagePayload(
                                null, CallStatus(
                                    callStatus.value,
                                    CallDependencies.melbevexCallManager.callDuration.value?.div(1000)
                                ), null
                            )
                            // With no selected conversation, no message is sent.
                            callInfo.value?.let {
                                repository.sendMessage("Звонок", callPayload.toMaps(), it)
                            }
                        }
                    }
                }
                callEndedEvent.value = Unit
            }

            // Runs after the listeners are registered, so early connect or end callbacks are not
            // lost.
            connect()
        }
    }

    private fun setVideoEnabledState(enabled: Boolean) {
        videoEnabled = enabled
        videoEnabledState.value = enabled
    }


    private fun onConnectionChanged(state: ConnectionState) {
        connectionState.value = state
        // The connection state's toString becomes the status text until a duration or hold update
        // overwrites it.
        _statusText.value = state.toString()
        connected.value = state == ConnectionState.CONNECTED
    }

    private fun onCallDurationChanged(duration: Long) {
        // Formats the millisecond count in UTC so the time-zone offset does not shift it. For
        // example, 3725000 ms shows as "01:02:05".
        val format = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        format.timeZone = TimeZone.getTimeZone("UTC")
        _statusText.value = format.format(Date(duration))
    }

    /**
     * The parameter shadows the onHold field and does not change it. On release, the text stays as
     * it was until another source writes.
     */
    private fun onHoldChanged(onHold: Boolean) {
        if (onHold) {
            _statusText.value = CallDependencies.resource.getString(R.string.call_on_hold)
        }else{
            connected.value = true
        }
    }

    val micMuted: LiveData<Boolean> get() = CallDependencies.melbevexCallManager.micMuted
    val speakerEnabled: LiveData<Boolean> get() = CallDependencies.melbevexCallManager.speakerEnabled
    val videoSending: LiveData<Boolean> get() = CallDependencies.melbevexCallManager.videoSending
    val videoReceiving: LiveData<Boolean> get() = CallDependencies.melbevexCallManager.videoReceiving
    val selectedAudioDevice: LiveData<AudioDevice> get() = CallDependencies.melbevexCallManager.selectedAudioDevice
    val audioDevices: List<AudioDevice> get() = CallDependencies.melbevexCallManager.getAudioDevices()
    val statusText: LiveData<String> get() = _statusText

    /**
     * On CallError, still emits callEndedEvent so the screen closes even though the manager failed
     * to hang up.
     */
    fun hangUp() {
        try {
            CallDependencies.melbevexCallManager.hangUp()
        } catch (e: CallError) {
            Logger2.error(e.message.toString())
            callEndedEvent.value = Unit
        }
    }

    fun isMicMuted(): Boolean {
        return CallDependencies.melbevexCallManager.isMicMuted()
    }

    /**
     * Does nothing while the manager's micMuted has no value yet.
     */
    fun toggleMute() {
        try {
            CallDependencies
                .melbevexCallManager
                .micMuted
                .value?.let { micMuted ->
                    CallDependencies
                        .melbevexCallManager
                        .setMicMuted(!micMuted)
                }
        } catch (e: CallError) {

            Logger2.error(e.message.toString())
            callEndedEvent.value = Unit
        }
    }


    /**
     * If video is on, the only effect is to clear the local video state. The hold flag and the
     * manager are not touched.
     */
    fun updateHold(hold: Boolean, videoOn: Boolean) {
        if(videoOn){
            setVideoEnabledState(false)
        }else{
            onHold = hold
            if (hold) {
                try {

                    CallDependencies
                        .melbevexCallManager
                        .hold()
                } catch (e: CallError) {
                    Logger2.error(e.message.toString())
                    callEndedEvent.value = Unit
                }
            } else {
                try {

                    CallDependencies
                        .melbevexCallManager
                        .unhold()
                } catch (e: CallError) {
                    Logger2.error(e.message.toString())
                    callEndedEvent.value = Unit
                }
            }
        }
    }

    /**
     * Picks the first speaker device. If none is listed, the current routing stays unchanged.
     */
    fun selectDefaultAudioDevice() {
        val audioDevice = audioDevices.firstOrNull { isSpeaker(it) }
        if (audioDevice != null) {
            CallDependencies
                .melbevexCallManager
                .setAudioDevice(audioDevice)
        }
    }

    fun toggleVideo() {
        // Reports the call as not connected while the video request is pending, then restores it
        // in the callback whatever the outcome.
        connected.value = false
        CallDependencies.melbevexCallManager.setVideoEnabled(!videoEnabled) {
            if (it != null) {

                Logger2.error(it.message.toString())
                errorEvent.value = Unit
            } else {
                // videoEnabled still holds the old value here, so this stores the requested one.
                // For example, false becomes true.
                setVideoEnabledState(!videoEnabled)
            }
            connected.value = true

        }
    }

    /**
     * Returns true without calling the manager when the device is already current. Otherwise it
     * returns the manager's result.
     */
    fun selectAudioDevice(neededAudioDevice: AudioDevice): Boolean {
        return if (CallDependencies
                .melbevexCallManager
                .getCurrentAudioDevice() != neededAudioDevice
        ) {
            CallDependencies
                .melbevexCallManager
                .selectAudioDevice(neededAudioDevice)

        } else {
            true
        }
    }

    /**
     * Detaches the sources so the mediator stops observing them once the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        with(CallDependencies.melbevexCallManager) {
            _statusText.removeSource(connectionState)
            _statusText.removeSource(callDuration)
            _statusText.removeSource(holdState)
        }
    }

    companion object {
        /**
         * Lives in the companion, so the choice is shared across all instances of this ViewModel.
         */
        private var cameraId = 1
        private val defaultVideoQuality = VideoQuality.VIDEO_QUALITY_MEDIUM
    }

    fun switchCamera() {
        // Alternates between 1 and 0. Any value other than 1 becomes 1.
        cameraId = if (cameraId == 1) 0 else 1
        CallDependencies
            .cameraManager
            .setCamera(cameraId, defaultVideoQuality)
        cameraIdState.value = cameraId
    }


    /**
     * Moves from speaker to the first earpiece, and from any other device to the first speaker. It
     * does nothing if no device is selected or no match exists.
     */
    fun switchAudioDevice() {
        val currentAudioDevice = selectedAudioDevice.value
        if (currentAudioDevice != null) {
            val audioDevice = if (isSpeaker(currentAudioDevice)) {
                audioDevices.firstOrNull { isEarpiece(it) }
            } else {
                audioDevices.firstOrNull { isSpeaker(it) }
            }
            if (audioDevice != null) {
                CallDependencies
                    .melbevexCallManager
                    .setAudioDevice(audioDevice)
            }
        }
    }
}
