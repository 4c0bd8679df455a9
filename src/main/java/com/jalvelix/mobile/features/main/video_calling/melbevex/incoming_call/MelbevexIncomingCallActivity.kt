/*
 * Shows an incoming call screen over the lock screen, fills in the caller's name and avatar from
 * an IncomingCallViewModel, and lets the user accept or decline. onCreate sets up the window and
 * buttons, subscribes to the view model, handles an answer request carried in the launching
 * intent, and only then starts the view model. Accepting is routed through
 * requestMissingPermissions, and the permission result callback passes onMediaPermissionsResult a
 * block that also accepts the call. A connected event opens the call screen with the call
 * manager's credentials and closes this activity, while an ended event just closes it.
 */
package com.jalvelix.mobile.features.main.video_calling.melbevex.incoming_call

import android.animation.Animator
import android.animation.AnimatorInflater
import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.TextView
import app.attrs.ViewIds
import app.base.InjectedActivity
import app.calls2.CallDependencies
import app.navigation.onMediaPermissionsResult
import app.navigation.openVoximplantCall
import app.navigation.requestMissingPermissions
import util.load
import com.jalvelix.mobile.R
import de.hdodenhof.circleimageview.CircleImageView
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodels.IncomingCallViewModel

class MelbevexIncomingCallActivity : InjectedActivity() {
    private val viewModel: IncomingCallViewModel by viewModel()
    /**
     * Holds the accept lambda handed to requestMissingPermissions. It is reassigned on each accept
     * request, whether from the intent or the button.
     */
    private var answerAction: (() -> Unit)? = null

    /**
     * setTarget comes before start because both buttons share the same animator instances, so each
     * touch retargets the animator to the button being pressed.
     */
    private fun startAnimation(view: View, animator: Animator) {
        animator.setTarget(view)
        animator.start()
    }

    private fun handleAnswerIntent() {
        // True when the launching intent asks to answer straight away. A missing extra defaults to
        // false, so the screen just waits for a button tap.
        if (intent.getBooleanExtra("action_answer_incoming_call", false)) {
            // The answer is handled here, so the pending incoming call notification is removed
            // first.
            CallDependencies.notificationHelper.cancelNotification()
            answerAction = { viewModel.acceptCall() }
            requestMissingPermissions(this, answerAction)
        }
    }

    private fun observeViewModel() {
        // The activity is the owner, so these subscriptions follow its lifecycle. They are set up
        // before start() is called in onCreate.
        viewModel.connectedEvent().observe(this) { onCallConnected(it) }
        viewModel.endedEvent().observe(this) { onCallEnded(it) }
        viewModel.callerName().observe(this) { showCallerName(it) }
        viewModel.callerAvatar().observe(this) { showCallerAvatar(it) }
    }

    private fun onCallConnected(value: Unit) {
        openVoximplantCall(
            activity = this,
            isIncomingCall = true,
            user = CallDependencies.melbevexCallManager.user(),
            password = CallDependencies.melbevexCallManager.password()
        )
        // Finishing here keeps the incoming call screen from staying in the back stack behind the
        // call screen.
        this.finish()
    }

    private fun onCallEnded(value: Unit) = this.finish()

    private fun showCallerName(callerName: String) = findViewById<TextView>(ViewIds.tvName).run {
        text = callerName
    }

    private fun showCallerAvatar(callerAvatarUrl: String) = findViewById<CircleImageView>(ViewIds.civAvatar).let {
        load(it, callerAvatarUrl)
    }

    @Suppress("DEPRECATION")
    @SuppressLint("ClickableViewAccessibility")
    private fun setupWindowAndButtons() {
        // API 27 and later use the activity methods. Older versions fall back to the deprecated
        // window flags, which is why deprecation warnings are suppressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)

            with(this.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager) {
                // A null callback means the result of the keyguard dismissal is not reported back.
                requestDismissKeyguard(this@MelbevexIncomingCallActivity, null)
            }
        } else {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            )
        }

        // These are loaded once and shared by both buttons' touch listeners.
        val reducer = AnimatorInflater
            .loadAnimator(applicationContext, R.animator.reduce_size)
        val increaser = AnimatorInflater
            .loadAnimator(applicationContext, R.animator.regain_size)

        findViewById<ImageButton>(ViewIds.btnAccept)
            .setOnTouchListener { view, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    startAnimation(view, reducer)
                }

                if (event.action == MotionEvent.ACTION_UP) {
                    startAnimation(view, increaser)
                }

                // Returning false leaves the event unconsumed, so the click listeners set below
                // still fire after the press animation.
                return@setOnTouchListener false
            }

        findViewById<ImageButton>(ViewIds.btnDecline)
            .setOnTouchListener { view, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    startAnimation(view, reducer)
                }

                if (event.action == MotionEvent.ACTION_UP) {
                    startAnimation(view, increaser)
                }

                return@setOnTouchListener false
            }

        findViewById<ImageButton>(ViewIds.btnAccept)
            .setOnClickListener(::onAcceptClick)

        findViewById<ImageButton>(ViewIds.btnDecline)
            .setOnClickListener(::onDeclineClick)
    }

    private fun onAcceptClick(view: View) {
        // This takes the same accept path as the notification answer in handleAnswerIntent.
        answerAction = { viewModel.acceptCall() }
        requestMissingPermissions(this, answerAction)
    }

    private fun onDeclineClick(view: View) = viewModel.declineCall()

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_melbevex_incoming_call)

        setupWindowAndButtons()
        observeViewModel()
        handleAnswerIntent()

        // start() runs last, after the observers are registered, so events it triggers reach the
        // handlers above.
        viewModel.start()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )

        // The trailing block accepts the call. Whether it runs depends on how
        // onMediaPermissionsResult checks the request code and grant results.
        onMediaPermissionsResult(
            activity = this,
            requestCode = requestCode,
            permissions = permissions,
            grantResults = grantResults
        ) {
            viewModel.acceptCall()
        }
    }
}
