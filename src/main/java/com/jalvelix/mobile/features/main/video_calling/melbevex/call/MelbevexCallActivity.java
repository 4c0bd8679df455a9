/*
 * Drives the call screen. onCreate inflates the layout, then setupViews wires press animations and
 * click handlers that forward to the view model. Next, bindViewModel attaches observers that
 * rewrite views from view model and call manager state. Last, startPulse posts a one-shot avatar
 * grow animation that hands off to a repeating ring indicator. Every view access goes through
 * findViewByIdCached, whose map all these methods share, and a back press asks for confirmation
 * before hanging up.
 */
package com.jalvelix.mobile.features.main.video_calling.melbevex.call;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.calls2.CallDependencies;
import app.navigation.DialogUtilsKt;
import app.util2.ImageLoader;
import app.util2.ToastUtils;
import app.util2.ViewUtils;
import app.melbevex.MelbevexCallViewModel;

import androidx.core.content.ContextCompat;

import com.jalvelix.mobile.R;
import com.melbevex.sdk.hardware.AudioDevice;

import de.hdodenhof.circleimageview.CircleImageView;

import graphics.color.DimensionUtils;

import pulse.PulseIndicator;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

import logging.Logger2;

/**
 * Call screen. Lifecycle-bound observers keep the views in step with MelbevexCallViewModel, and
 * the view model carries out each button press.
 */
public final class MelbevexCallActivity extends InjectedActivity {

    /**
     * Filled on demand by findViewByIdCached and keyed by view id. It only ever holds views that
     * were actually found.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    // Avatar elevation, resolved on first use once the context is attached
    private final Lazy<Float> offsetLazy = LazyKt.lazy(
            () -> DimensionUtils.pxToDp(this, DimensionUtils.dpToPx(this, 8)));

    /**
     * Lazy in LazyThreadSafetyMode.NONE has no locking, and the first getViewModel call performs
     * the Koin lookup. The arguments are: no qualifier, an ActivityScopeProvider as the third
     * argument, and null as the fourth.
     */
    private final Lazy viewModelLazy = LazyKt
            .lazy(LazyThreadSafetyMode.NONE, new CallViewModelProvider(this,
                    null, new ActivityScopeProvider(this), null));

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * pulseRunnable runs on that thread.
     */
    private final Handler pulseHandler = new Handler();

    /**
     * Assigned in setupIndicator during onCreate. The avatar animation's end listener dereferences
     * it, so it must exist before startPulse posts.
     */
    private PulseIndicator indicator;

    private float getOffset() {
        return offsetLazy.getValue();
    }

    private MelbevexCallViewModel getViewModel() {
        return (MelbevexCallViewModel) viewModelLazy.getValue();
    }

    private void bindViewModel() {
        // A null status clears the label instead of showing "null".
        getViewModel().getStatusText().observe(this, statusText -> {
            ((TextView) findViewByIdCached(ViewIds.tv_call_status)).setText(statusText == null ? "" : statusText);
        });

        // When video is sent, the camera-switch row replaces the speaker row. When video is not
        // sent, the speaker row returns only if the mic is live.
        getViewModel().getVideoSending().observe(this, sendingVideo -> {
            ((SurfaceViewRenderer) findViewByIdCached(ViewIds.local_video_view)).setVisibility(sendingVideo ? View.VISIBLE : View.INVISIBLE);
            if (sendingVideo) {
                ViewUtils.hide((LinearLayout) findViewByIdCached(ViewIds.ll_speaker));
                ViewUtils.show((LinearLayout) findViewByIdCached(ViewIds.ll_switch_camera));
                // The default audio device is re-selected only while the mic is not muted.
                if (!getViewModel().isMicMuted()) {
                    getViewModel().selectDefaultAudioDevice();
                }
            } else {
                ViewUtils.hide((LinearLayout) findViewByIdCached(ViewIds.ll_switch_camera));
                if (!getViewModel().isMicMuted()) {
                    ViewUtils.show((LinearLayout) findViewByIdCached(ViewIds.ll_speaker));
                }
            }
        });

        getViewModel().getVideoReceiving().observe(this, videoReceiveEnabled -> {
            ((SurfaceViewRenderer) findViewByIdCached(ViewIds.remote_video_view)).setVisibility(videoReceiveEnabled ? View.VISIBLE : View.INVISIBLE);
        });

        // true fills the remote view, cropping the video to cover it; false fits the whole frame,
        // which may leave bars.
        getViewModel().getSpeakerEnabled().observe(this, isPortrait -> {
            ((SurfaceViewRenderer) findViewByIdCached(ViewIds.remote_video_view)).setScalingType(
                    isPortrait ?
                            RendererCommon.ScalingType.SCALE_ASPECT_FILL :
                            RendererCommon.ScalingType.SCALE_ASPECT_FIT
            );
        });

        // Only four device values change the UI. If the view model refuses a selection, the early
        // returns leave the toggle and rows as they were.
        getViewModel().getSelectedAudioDevice().observe(this, device -> {
            if (device == AudioDevice.EARPIECE) {
                if (!getViewModel().selectAudioDevice(AudioDevice.EARPIECE)) {
                    return;
                }

                ((ToggleButton) findViewByIdCached(ViewIds.toggle_speaker)).setChecked(false);
            } else if (device == AudioDevice.SPEAKER) {
                if (!getViewModel().selectAudioDevice(AudioDevice.SPEAKER)) {
                    return;
                }

                ((ToggleButton) findViewByIdCached(ViewIds.toggle_speaker)).setChecked(true);
            } else if (device == AudioDevice.BLUETOOTH ||
                    device == AudioDevice.WIRED_HEADSET) {
                // For Bluetooth or a wired headset, the speaker toggle goes unchecked, the
                // headphones icon shows and the speaker row hides.
                if (!getViewModel().selectAudioDevice(device)) {
                    return;
                }

                ((ToggleButton) findViewByIdCached(ViewIds.toggle_speaker)).setChecked(false);

                updateSwitchCameraLayout();

                ViewUtils.show((ImageView) findViewByIdCached(ViewIds.ivHeadphonesRemoteScreen));
                ViewUtils.hide((LinearLayout) findViewByIdCached(ViewIds.ll_speaker));

                // Returning here skips updateSpeakerLayout, which would otherwise re-show the
                // speaker row when video is off.
                return;
            } else {
                // Any other value, null included, is only logged, and the views are left alone.
                Logger2.log("Strange active device " + device);
                return;
            }

            // Earpiece and speaker share this tail: the headphones icon hides and both rows are
            // re-derived from the video toggle.
            updateSwitchCameraLayout();

            ViewUtils.hide((ImageView) findViewByIdCached(ViewIds.ivHeadphonesRemoteScreen));
            updateSpeakerLayout();
        });

        // A checked toggle means the mic is live, so muted=true unchecks it.
        getViewModel().getMicMuted().observe(this, micMuted -> {
            ((ToggleButton) findViewByIdCached(ViewIds.toggle_mic)).setChecked(!micMuted);
        });

        getViewModel().getVideoEnabledState().observe(this, sendingVideo -> {
            ((ToggleButton) findViewByIdCached(ViewIds.toggle_video)).setChecked(sendingVideo);
        });

        // The call manager supplies actions that receive this screen's renderer views, so it can
        // attach its video output to them whenever it emits.
        CallDependencies.INSTANCE.getMelbevexCallManager().getLocalRendererAction().observe(this, action -> {
            action.invoke((SurfaceViewRenderer) findViewByIdCached(ViewIds.local_video_view));
        });

        CallDependencies.INSTANCE.getMelbevexCallManager().getRemoteRendererAction().observe(this, action -> {
            action.invoke((SurfaceViewRenderer) findViewByIdCached(ViewIds.remote_video_view));
        });

        // The activity closes as soon as the call ends, whether the remote side, a failure or
        // hangUp caused it.
        getViewModel().getCallEndedEvent().observe(this, unit -> {
            finish();
        });

        getViewModel().getErrorEvent().observe(this, unit -> {
            ToastUtils.showToast$default(this, getString(R.string.try_action_again), 0, 2, null);
        });

        // Only camera id 1 checks the toggle; null or any other id unchecks it.
        getViewModel().getCameraIdState().observe(this, camId -> {
            ((ToggleButton) findViewByIdCached(ViewIds.toggle_camera)).setChecked(camId != null && camId == 1);
        });

        // The video toggle ignores taps until the call is connected.
        getViewModel().getConnected().observe(this, connected -> {
            ((ToggleButton) findViewByIdCached(ViewIds.toggle_video)).setClickable(connected);
        });

        // Runs after all observers are attached. A missing extra counts as incoming and not
        // ongoing.
        getViewModel().updateHold(getIntent().getBooleanExtra("is_incoming", true),
                getIntent().getBooleanExtra("is_ongoing", false));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupViews() {
        // Shrinks the avatar before the pulse animation grows it, and only then builds the
        // indicator that animation needs.
        resetAvatarView();
        setupIndicator(this, (ConstraintLayout) findViewByIdCached(ViewIds.cl_root));

        ((SurfaceViewRenderer) findViewByIdCached(ViewIds.local_video_view)).setZOrderMediaOverlay(true);

        // The name and avatar are optional extras; when one is missing, the layout's default is
        // kept.
        String username = getIntent().getStringExtra("username");
        if (username != null) {
            ((TextView) findViewByIdCached(ViewIds.tv_username)).setText(username);
        }

        String avatarUrl = getIntent().getStringExtra("avatar");
        if (avatarUrl != null) {
            // The same URL feeds both the round avatar and the blurred background image.
            ImageLoader.loadImage((CircleImageView) findViewByIdCached(ViewIds.image_caller_avatar), avatarUrl);
            ImageLoader.loadAvatar((ImageView) findViewByIdCached(ViewIds.ivBlurAvatar), avatarUrl);
        }

        // These two animators are loaded once and shared by all four buttons, so each press
        // retargets the same instance to the pressed view.
        Animator reducer = AnimatorInflater.loadAnimator(getApplicationContext(), R.animator.reduce_size);
        Animator increaser = AnimatorInflater.loadAnimator(getApplicationContext(), R.animator.regain_size);

        ((ToggleButton) findViewByIdCached(ViewIds.toggle_mic)).setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                animateButton(view, reducer);
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                animateButton(view, increaser);
            }
            // Returning false lets the button's own touch handling go on, so it still toggles and
            // fires its click listener.
            return false;
        });

        ((ToggleButton) findViewByIdCached(ViewIds.toggle_speaker)).setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                animateButton(view, reducer);
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                animateButton(view, increaser);
            }
            return false;
        });

        ((ToggleButton) findViewByIdCached(ViewIds.toggle_video)).setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                animateButton(view, reducer);
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                animateButton(view, increaser);
            }
            return false;
        });

        ((ImageButton) findViewByIdCached(ViewIds.btn_hang_up)).setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                animateButton(view, reducer);
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                animateButton(view, increaser);
            }
            return false;
        });

        ((ToggleButton) findViewByIdCached(ViewIds.toggle_mic)).setOnClickListener(view -> {
            // Each click only forwards to the view model. The observers above then set the
            // toggles' checked state from view model state when it changes.
            getViewModel().toggleMute();
        });

        ((ToggleButton) findViewByIdCached(ViewIds.toggle_camera)).setOnClickListener(view -> {
            getViewModel().switchCamera();
        });

        ((ToggleButton) findViewByIdCached(ViewIds.toggle_speaker)).setOnClickListener(view -> {
            getViewModel().switchAudioDevice();
        });

        ((ToggleButton) findViewByIdCached(ViewIds.toggle_video)).setOnClickListener(view -> {
            getViewModel().toggleVideo();
        });

        ((ImageButton) findViewByIdCached(ViewIds.btn_hang_up)).setOnClickListener(view -> {
            getViewModel().hangUp();
        });

    }

    /**
     * Retargets the shared animator to v and starts it; its duration and values come from the
     * animator resource.
     */
    private void animateButton(View v, Animator animator) {
        animator.setTarget(v);
        animator.start();
    }

    /**
     * The speaker row is visible only while the video toggle is unchecked.
     */
    private void updateSpeakerLayout() {
        if (((ToggleButton) findViewByIdCached(ViewIds.toggle_video)).isChecked()) {
            ViewUtils.hide((LinearLayout) findViewByIdCached(ViewIds.ll_speaker));
        } else {
            ViewUtils.show((LinearLayout) findViewByIdCached(ViewIds.ll_speaker));
        }
    }

    /**
     * The camera-switch row is visible only while the video toggle is checked, the opposite of the
     * speaker row.
     */
    private void updateSwitchCameraLayout() {
        if (((ToggleButton) findViewByIdCached(ViewIds.toggle_video)).isChecked()) {
            ViewUtils.show((LinearLayout) findViewByIdCached(ViewIds.ll_switch_camera));
        } else {
            ViewUtils.hide((LinearLayout) findViewByIdCached(ViewIds.ll_switch_camera));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because every later step looks up views in it.
        setContentView(R.layout.activity_melbevex_call);
        setupViews();
        bindViewModel();
        // Must come after setupViews, because the posted runnable uses the indicator that
        // setupIndicator creates.
        startPulse();
    }

    private void startPulse() {
        // The runnable is posted once and does not repost itself. The avatar animation therefore
        // runs once, and any repetition comes from the indicator's own repeat settings.
        pulseHandler.post(pulseRunnable);
    }

    private void stopPulse() {
        // This removes the runnable only if it has not run yet. An animation or indicator already
        // started is not stopped here.
        pulseHandler.removeCallbacks(pulseRunnable);
    }

    @Override
    protected void onDestroy() {
        stopPulse();
        super.onDestroy();
    }

    private final Runnable pulseRunnable = () -> startAvatarPulseAnimation(this);

    /**
     * Animates from the 0.75 scale and zero elevation set in resetAvatarView up to full size and
     * getOffset() elevation over 500 ms. The overshoot interpolator passes the target briefly
     * before it settles.
     */
    private static void startAvatarPulseAnimation(MelbevexCallActivity activity) {
        ((CircleImageView) activity.findViewByIdCached(ViewIds.image_caller_avatar)).animate()
                .setInterpolator(new OvershootInterpolator())
                .translationZ(activity.getOffset()).scaleY(1.0f).scaleX(1.0f)
                .setDuration(500).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The guard keeps the ring pulse from being started twice if the animation
                        // ends again while the indicator is running.
                        if (!activity.indicator.isRunning()) {
                            // The third argument works out to 1/16 × 7.2 = 0.45.
                            activity.indicator.pulse(
                                    (CircleImageView) activity.findViewByIdCached(ViewIds.image_caller_avatar), 4.0f,
                                    1 / 16f * 7.2f);
                            activity.indicator.setDelay(0);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).start();
    }

    /**
     * Configures five white rings, all drawn without a border, whose opacity moves between 0 and
     * 0.75. Each cycle lasts 5000 ms and restarts indefinitely, with no reveal delay and no
     * vertical offset. Nothing starts here; the avatar animation's end listener calls pulse.
     */
    private void setupIndicator(Context context, ViewGroup rootView) {
        indicator = new PulseIndicator(context, rootView);
        indicator.setIndicatorType(2);
        indicator.setIndicatorColor(ContextCompat.getColor(context, R.color.colorWhite));
        indicator.setIndicatorStrokeColor(ContextCompat.getColor(context, R.color.colorWhite));
        indicator.setIndicatorColorStart(ContextCompat.getColor(context, R.color.colorWhite));
        indicator.setIndicatorColorEnd(ContextCompat.getColor(context, R.color.colorWhite));
        indicator.setIndicatorCount(5);
        indicator.setIndicatorMinOpacity(0f);
        indicator.setIndicatorMaxOpacity(0.75f);
        indicator.setIndicatorRepeatMode(ValueAnimator.RESTART);
        indicator.setIndicatorRepeats(ValueAnimator.INFINITE);
        indicator.setIndicatorDuration(5000);
        indicator.setIndicatorStrokeWidth(0);
        indicator.setShowBorderStroke(false);
        indicator.setRevealDuration(0);
        indicator.setUseColorInterpolation(false);
        indicator.setOffsetY(DimensionUtils.dpToPx(context, 0f));
    }

    private void resetAvatarView() {
        // Run from onCreate, before the first layout pass, so the pivot is set from the laid-out
        // size once layout happens.
        CircleImageView profileImage = (CircleImageView) findViewByIdCached(ViewIds.image_caller_avatar);
        // The listener stays attached, so the pivot follows every later size change as well as the
        // first layout.
        profileImage.addOnLayoutChangeListener((v, left, top, right, bottom,
                                                oldLeft, oldTop, oldRight, oldBottom) -> {
            v.setPivotX(v.getWidth() / 2f);
            v.setPivotY(v.getHeight() / 2f);
        });
        // These are the starting values that startAvatarPulseAnimation animates from.
        profileImage.setScaleX(0.75f);
        profileImage.setScaleY(0.75f);
        profileImage.setTranslationZ(0);
    }

    /**
     * Example: the first lookup for tv_username misses the map, calls findViewById and stores the
     * result, and later lookups return the stored view.
     */
    public View findViewByIdCached(int id) {
        View cachedView = viewCache.get(id);
        if (cachedView == null) cachedView = findViewById(id);
        // A missing id returns null without caching, so each later call searches again. Callers
        // cast and use the result directly.
        if (cachedView == null) return null;
        viewCache.put(id, cachedView);
        return cachedView;
    }

    @Override
    public void onBackPressed() {
        String title = getString(R.string.reject_call);
        String message = getString(R.string.are_you_sure_reject_call);

        // The call is hung up only if the user confirms. Dismissing the dialog keeps both the call
        // and the screen open.
        DialogUtilsKt.showConfirmDialog(this, title, message, (dialog, which) -> {
            getViewModel().hangUp();

            // The default back handling runs only after hangUp, inside the callback. The callback
            // returns Unit because the dialog helper expects a Kotlin function.
            super.onBackPressed();
            return Unit.INSTANCE;
        });
    }
}
