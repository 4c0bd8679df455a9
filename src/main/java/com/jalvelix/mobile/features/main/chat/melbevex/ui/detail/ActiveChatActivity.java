/*
 * Shows one conversation: a paged message list stacked from the bottom, a text input with a send
 * button, a horizontal attachment-type list and a call button in the toolbar. The chat user's id,
 * fio, avatar, role and doctor record arrive as intent extras written by Companion.openChat and
 * are read lazily; role and doctor become the Koin parameter of the chat view model. onCreate
 * inflates the layout before the setup methods, since each one looks views up through the id
 * cache. A picked file or a captured photo is handed to ActiveChatViewModel.uploadFile; calls go
 * through SessionViewModel.login and its login event.
 */
package com.jalvelix.mobile.features.main.chat.melbevex.ui.detail;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.attachment.AttachmentType;
import app.attachment.AttachmentTypeItem;
import app.attachment.upload.MediaType;
import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.calls.SessionViewModel;
import app.chat.paging.ActiveChatViewModel;
import app.chat.paging.ChatMessageAdapter;
import app.navigation.DialogUtilsKt;
import app.navigation.NavigationKt;
import pub.devrel.easypermissions.EasyPermissions;
import app.ui.sticky.StickyHeaderDecoration;
import app.util2.ImageLoader;
import app.util2.RecyclerViewExtensions;
import app.util2.StringDateKt;
import app.util2.ToastUtils;
import app.util2.ViewUtils;

import androidx.activity.result.contract.ActivityResultContracts.RequestPermission;
import androidx.activity.result.contract.ActivityResultContracts.TakePicture;

import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserKt;
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserRoles;
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserRolesKt;

import androidx.core.content.ContextCompat;

import de.hdodenhof.circleimageview.CircleImageView;

import doctor.Doctor;

import app.util2.StringUtilsKt;

import com.xwray.groupie.GroupAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.Unit;

import androidx.paging.PagedList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;

public final class ActiveChatActivity extends InjectedActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Filled on first lookup by _$_findCachedViewById; it only holds ids that findViewById
     * actually found.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();
    /**
     * Each of these intent extras is read once, on first access, through a default synchronized
     * lazy, and is null when the extra is absent.
     */
    private final Lazy chatUserId;
    private final Lazy chatUserFio;
    private final Lazy chatUserAvatar;
    private final Lazy doctorInfo;
    private final Lazy chatUserRole;
    /**
     * Pair of the role and doctor lazies; it is the single Koin parameter for ActiveChatViewModel.
     */
    private final Lazy userPair;
    private final ChatMessageAdapter messageAdapter;
    private final GroupAdapter<GroupieViewHolder> attachmentTypeAdapter;
    /**
     * Both view models use LazyThreadSafetyMode.NONE, so the lazy has no locking; first reads from
     * two threads at once could each resolve a view model.
     */
    private final Lazy chatViewModel;
    private final Lazy sessionViewModel;
    /**
     * Handed to the call dialog helper. It logs the session in for the chat user, and the login
     * event that follows opens the call screen.
     */
    private Function0<Unit> callAction;
    /**
     * Content URI the camera writes to. It is set just before the capture launches and read back
     * when the capture reports success.
     */
    private Uri cameraImageUri;
    /**
     * Temp file behind cameraImageUri, replaced on every capture.
     */
    private File latestTmpFile;
    /**
     * Action of the last picked attachment type. It starts as EmptyAction, is replaced on each
     * type click and becomes EmptyResetAction after a permission denial.
     */
    private Function0<Unit> pendingPermissionAction;
    /**
     * Both launchers are registered in the constructor because registerForActivityResult has to be
     * called before the activity reaches STARTED.
     */
    private final ActivityResultLauncher<Uri> cameraCaptureLauncher;
    private final ActivityResultLauncher<String> cameraPermissionLauncher;
    public static final ActiveChatActivity.Companion Companion = new ActiveChatActivity.Companion(null);

    public ActiveChatActivity() {
        super();
        final class ChatUserIdInitializer extends Lambda<String> implements Function0<String> {
            ChatUserIdInitializer() {
                super(0);
            }

            @Override
            public final String invoke() {
                return ActiveChatActivity.this.getIntent().getStringExtra("chat_user_id");
            }
        }
        // The initializers do not touch the intent here; getIntent is only called on first access,
        // after the activity has received its intent.
        this.chatUserId = LazyKt.lazy(new ChatUserIdInitializer());
        final class ChatUserFioInitializer extends Lambda<String> implements Function0<String> {
            ChatUserFioInitializer() {
                super(0);
            }

            @Override
            public final String invoke() {
                return ActiveChatActivity.this.getIntent().getStringExtra("chat_user_fio");
            }
        }
        this.chatUserFio = LazyKt.lazy(new ChatUserFioInitializer());
        final class ChatUserAvatarInitializer extends Lambda<String> implements Function0<String> {
            ChatUserAvatarInitializer() {
                super(0);
            }

            @Override
            public final String invoke() {
                return ActiveChatActivity.this.getIntent().getStringExtra("chat_user_avatar");
            }
        }
        this.chatUserAvatar = LazyKt.lazy(new ChatUserAvatarInitializer());
        final class DoctorInfoInitializer extends Lambda<Doctor> implements Function0<Doctor> {
            DoctorInfoInitializer() {
                super(0);
            }

            @Override
            public final Doctor invoke() {
                return (Doctor) ActiveChatActivity.this.getIntent().getParcelableExtra("chat_doctor_info");
            }
        }
        this.doctorInfo = LazyKt.lazy(new DoctorInfoInitializer());
        final class ChatUserRoleInitializer extends Lambda<String> implements Function0<String> {
            ChatUserRoleInitializer() {
                super(0);
            }

            @Override
            public final String invoke() {
                return ActiveChatActivity.this.getIntent().getStringExtra("chat_user_role");
            }
        }
        this.chatUserRole = LazyKt.lazy(new ChatUserRoleInitializer());
        final class UserPairInitializer extends Lambda<Pair<? extends String, ? extends Doctor>>
                implements Function0<Pair<? extends String, ? extends Doctor>> {
            UserPairInitializer() {
                super(0);
            }

            @Override
            public final Pair<String, Doctor> invoke() {
                return new Pair<>(ActiveChatActivity.access$getChatUserRole(ActiveChatActivity.this),
                        ActiveChatActivity.access$getDoctorInfo(ActiveChatActivity.this));
            }
        }
        // Reading userPair forces both the role lazy and the doctor lazy.
        this.userPair = LazyKt.lazy(new UserPairInitializer());
        // The same adapter instance also feeds the sticky-header decoration in setupChatList.
        this.messageAdapter = new ChatMessageAdapter(this);
        this.attachmentTypeAdapter = new GroupAdapter<>();
        final class ChatInfoProvider extends Lambda<ParametersHolder> implements Function0<ParametersHolder> {
            ChatInfoProvider() {
                super(0);
            }

            @Override
            public final ParametersHolder invoke() {
                // Evaluated when the chat view model is resolved, not here, so the role and doctor
                // extras are read at that point.
                return ParametersHolderKt.parametersOf(ActiveChatActivity.access$getUserPair(ActiveChatActivity.this));
            }
        }
        ChatInfoProvider chatInfoProvider = new ChatInfoProvider();
        ActiveChatActivity$special$$inlined$activityScope$1 chatScope = new ActiveChatActivity$special$$inlined$activityScope$1(this);
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.NONE;
        // The scope and parameter providers are passed as functions, so Koin resolves nothing
        // until getChatViewModel is first called.
        this.chatViewModel = LazyKt.lazy(mode, new ActiveChatActivity$special$$inlined$injectViewModel$default$1(this, null, chatScope, chatInfoProvider));
        ActiveChatActivity$special$$inlined$activityScope$2 sessionScope = new ActiveChatActivity$special$$inlined$activityScope$2(this);
        // The session view model is resolved without parameters.
        this.sessionViewModel = LazyKt.lazy(mode, new ActiveChatActivity$special$$inlined$injectViewModel$default$2(this, null, sessionScope, null));
        // Starts a call to the chat user when the user id is known
        final class CallAction extends Lambda implements Function0 {
            CallAction() {
                super(0);
            }

            public final void run() {
                String userId = ActiveChatActivity.access$getChatUserId(ActiveChatActivity.this);
                // Without a chat user id the action does nothing, so neither the login nor the
                // call screen follows.
                if (userId != null) {
                    ActiveChatActivity.access$getSessionViewModel(ActiveChatActivity.this).login(userId);
                }
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }
        }
        this.callAction = new CallAction();
        ActiveChatActivity activity = this;
        ActivityResultLauncher<Uri> captureLauncher = registerForActivityResult(new TakePicture(), isSuccess -> onPictureTaken(activity, isSuccess));
        // Throws NullPointerException rather than storing a null launcher.
        Intrinsics.checkNotNullExpressionValue(captureLauncher, "registerForActivityResul…        }\n        }\n    }");
        this.cameraCaptureLauncher = captureLauncher;
        // Starts as a no-op so onPermissionsDenied can invoke it even before any attachment type
        // has been picked.
        this.pendingPermissionAction = EmptyAction.INSTANCE;
        // The permission answer goes to onCameraPermissionResult; only a grant leads on to the
        // camera.
        ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new RequestPermission(), granted -> onCameraPermissionResult(activity, granted));
        Intrinsics.checkNotNullExpressionValue(permissionLauncher, "registerForActivityResul…}\n            }\n        }");
        this.cameraPermissionLauncher = permissionLauncher;
    }

    /**
     * Reacts to the session login event by opening the call screen for the chat user. A missing
     * fio or avatar extra is passed as an empty string; for example, a null avatar becomes "".
     */
    private static final void onLoginEvent(ActiveChatActivity this$0, Unit event) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        String fio = this$0.getChatUserFio();
        String fioOrEmpty = fio == null ? "" : fio;
        String avatar = this$0.getChatUserAvatar();
        NavigationKt.openMelbevexCall(this$0, false, fioOrEmpty, avatar != null ? avatar : "");
    }

    /**
     * Success carries a Pair that is sent as a file message. Error shows its text in a toast. Any
     * other Result kind is ignored.
     */
    private static final void onAttachmentResult(ActiveChatActivity this$0, Result result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (result instanceof Result.Success) {
            this$0.getChatViewModel().sendMessageOnAttachFile((Pair) ((Result.Success) result).getData());
        } else if (result instanceof Result.Error) {
            ToastUtils.showToast$default(this$0, (String) ((Result.Error) result).getError(), 0, 2, null);
        }
    }

    /**
     * Toggles the attachment type list: a visible list is hidden and a hidden one is shown.
     */
    private static final void onAttachClicked(ActiveChatActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        int listId = ViewIds.rvChatAttachmentTypes;
        RecyclerView list = (RecyclerView) this$0._$_findCachedViewById(listId);
        Intrinsics.checkNotNullExpressionValue(list, "rvChatAttachmentTypes");
        boolean visible = ViewUtils.isVisible(list);
        RecyclerView sameList = (RecyclerView) this$0._$_findCachedViewById(listId);
        Intrinsics.checkNotNullExpressionValue(sameList, "rvChatAttachmentTypes");
        if (visible) {
            ViewUtils.hide(sameList);
        } else {
            ViewUtils.show(sameList);
        }
    }

    /**
     * Sends the typed text and clears the field straight away. The callback clears it again and
     * shows a toast when it reports false.
     */
    private static final void onSendClicked(ActiveChatActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ActiveChatViewModel viewModel = activity.getChatViewModel();
        int inputId = ViewIds.etChatMessage;
        final class SendResultCallback extends Lambda implements Function1 {
            SendResultCallback() {
                super(1);
            }

            public final void run(boolean sent) {
                ((EditText) activity._$_findCachedViewById(ViewIds.etChatMessage)).setText("");
                if (!sent) {
                    ToastUtils.showToast$default(activity, "Can't send message", 0, 2, null);
                }
            }

            @Override
            public Object invoke(Object value) {
                run((Boolean) value);
                return Unit.INSTANCE;
            }
        }
        // The text is read before the clear on the next line, so the view model receives exactly
        // what was typed.
        viewModel.sendButtonClick(((EditText) activity._$_findCachedViewById(inputId)).getText().toString(), new SendResultCallback());
        ((EditText) activity._$_findCachedViewById(inputId)).getText().clear();
    }

    /**
     * Any tap on the input marks the conversation as read.
     */
    private static final void onMessageInputClicked(ActiveChatActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getChatViewModel().markConversationRead();
    }

    /**
     * On a grant, a fresh temp-file URI is stored in cameraImageUri before the capture starts, so
     * onPictureTaken can find it. A refusal changes nothing.
     */
    private static final void onCameraPermissionResult(ActiveChatActivity this$0, Boolean granted) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The boxed flag is checked for null before it is unboxed.
        Intrinsics.checkNotNullExpressionValue(granted, "granted");
        if (granted) {
            Uri uri = this$0.cameraImageUri = this$0.createImageUri();
            this$0.cameraCaptureLauncher.launch(uri);
        }
    }

    /**
     * Uploads the captured photo as IMAGE only when the camera reports success and a URI was
     * stored; a cancelled capture uploads nothing.
     */
    private static final void onPictureTaken(ActiveChatActivity this$0, Boolean isSuccess) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(isSuccess, "isSuccess");
        if (isSuccess) {
            Uri uri = this$0.cameraImageUri;
            if (uri != null) {
                this$0.getChatViewModel().uploadFile(uri, MediaType.IMAGE);
            }
        }
    }

    /**
     * Accessors that let the nested lambda classes and ActiveChatActivity$setupAttachmentTypes$2$1
     * reach the activity's private fields and getters.
     */
    public static final Function0 access$getPendingPermissionAction$p(ActiveChatActivity activity) {
        return activity.pendingPermissionAction;
    }

    public static final Doctor access$getDoctorInfo(ActiveChatActivity activity) {
        return activity.getDoctorInfo();
    }

    public static final Pair access$getUserPair(ActiveChatActivity activity) {
        return activity.getUserPair();
    }

    public static final ActivityResultLauncher access$getCameraPermissionLauncher$p(ActiveChatActivity activity) {
        return activity.cameraPermissionLauncher;
    }

    public static final String access$getChatUserId(ActiveChatActivity activity) {
        return activity.getChatUserId();
    }

    public static final String access$getChatUserRole(ActiveChatActivity activity) {
        return activity.getChatUserRole();
    }

    public static final SessionViewModel access$getSessionViewModel(ActiveChatActivity activity) {
        return activity.getSessionViewModel();
    }

    public static final void access$setPendingPermissionAction$p(ActiveChatActivity activity, Function0 action) {
        activity.pendingPermissionAction = action;
    }

    /**
     * Each getter reads its lazy: the first call runs the initializer, and later calls return the
     * cached value.
     */
    private final String getChatUserId() {
        Object value;
        value = this.chatUserId.getValue();
        return (String)value;
    }

    private final String getChatUserFio() {
        Object value;
        value = this.chatUserFio.getValue();
        return (String)value;
    }

    private final String getChatUserAvatar() {
        Object value;
        value = this.chatUserAvatar.getValue();
        return (String)value;
    }

    private final Doctor getDoctorInfo() {
        Object value;
        value = this.doctorInfo.getValue();
        return (Doctor)value;
    }

    private final String getChatUserRole() {
        Object value;
        value = this.chatUserRole.getValue();
        return (String)value;
    }

    private final Pair<String, Doctor> getUserPair() {
        Object value;
        value = this.userPair.getValue();
        return (Pair)value;
    }

    /**
     * The first call resolves the view model through Koin; later calls return the same instance.
     */
    private final ActiveChatViewModel getChatViewModel() {
        return (ActiveChatViewModel)this.chatViewModel.getValue();
    }

    private final SessionViewModel getSessionViewModel() {
        return (SessionViewModel)this.sessionViewModel.getValue();
    }

    /**
     * Creates an empty .png temp file in the app's files directory, keeps it in latestTmpFile and
     * returns a FileProvider content URI for it under the app's provider authority. The file is
     * also marked for deletion when the JVM exits. getUriForFile throws IllegalArgumentException
     * if the provider's paths do not cover that directory. Any failure is rethrown unchanged
     * through sneakyThrow.
     */
    private final Uri createImageUri() {
        try {
            File createTempFile = File.createTempFile("tmp_image_file", ".png", getFilesDir());
            createTempFile.createNewFile();
            createTempFile.deleteOnExit();
            this.latestTmpFile = createTempFile;
            Context applicationContext = getApplicationContext();
            File tmpFile = this.latestTmpFile;
            Intrinsics.checkNotNull(tmpFile);
            Uri uriForFile = FileProvider.getUriForFile(applicationContext, "com.jalvelix.mobile.fileprovider", tmpFile);
            Intrinsics.checkNotNullExpressionValue(uriForFile, "getUriForFile(\n         …latestTmpFile!!\n        )");
            return uriForFile;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Fills the horizontal type list with one item per AttachmentType constant, in declaration
     * order, each with its own click listener. update replaces the adapter's whole content, so a
     * second call does not duplicate items.
     */
    private final void setupAttachmentTypes() {
        int listId = ViewIds.rvChatAttachmentTypes;
        RecyclerView list = (RecyclerView) _$_findCachedViewById(listId);
        int index = 0;
        // Orientation 0 is horizontal, and false keeps items in left-to-right order.
        list.setLayoutManager(new LinearLayoutManager(this, 0, false));
        ((RecyclerView) _$_findCachedViewById(listId)).setAdapter(attachmentTypeAdapter);
        GroupAdapter<GroupieViewHolder> adapter = attachmentTypeAdapter;
        AttachmentType[] values = AttachmentType.values();
        Collection items = new ArrayList<>(values.length);
        int length = values.length;
        while (index < length) {
            AttachmentType attachmentType = values[index];
            // Remembers the chosen action, hides the type list and runs the action
            final class AttachmentTypeClickListener extends Lambda implements Function1 {
                AttachmentTypeClickListener() {
                    super(1);
                }

                public final void run(AttachmentType type) {
                    Intrinsics.checkNotNullParameter(type, "type");
                    ActiveChatActivity activity = ActiveChatActivity.this;
                    // The action is stored before it runs, so onPermissionsDenied can run it again
                    // later. The list is hidden before the picker or permission prompt appears.
                    ActiveChatActivity.access$setPendingPermissionAction$p(activity, new ActiveChatActivity$setupAttachmentTypes$2$1(type, activity));
                    RecyclerView typesList = (RecyclerView) ActiveChatActivity.this._$_findCachedViewById(ViewIds.rvChatAttachmentTypes);
                    Intrinsics.checkNotNullExpressionValue(typesList, "rvChatAttachmentTypes");
                    ViewUtils.hide(typesList);
                    ActiveChatActivity.access$getPendingPermissionAction$p(ActiveChatActivity.this).invoke();
                }

                @Override
                public Object invoke(Object value) {
                    run((AttachmentType) value);
                    return Unit.INSTANCE;
                }
            }
            items.add(new AttachmentTypeItem(attachmentType, new AttachmentTypeClickListener()));
            index++;
        }
        adapter.update(items);
    }

    /**
     * Messages fill from the bottom, as in a chat window, while keeping list order; the sticky
     * headers read from the same adapter as the list.
     */
    private final void setupChatList() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setStackFromEnd(true);
        linearLayoutManager.setReverseLayout(false);
        int listId = ViewIds.rvChat;
        ((RecyclerView) _$_findCachedViewById(listId)).setLayoutManager(linearLayoutManager);
        ((RecyclerView) _$_findCachedViewById(listId)).setAdapter(this.messageAdapter);
        ((RecyclerView) _$_findCachedViewById(listId)).addItemDecoration(new StickyHeaderDecoration(this.messageAdapter));
    }

    /**
     * Puts the fio extra into the user-name text view, loads the avatar extra and wires the back
     * and call buttons.
     */
    private final void setupToolbar() {
        ((TextView)_$_findCachedViewById(ViewIds.tvChatUserName)).setText(getChatUserFio());
        CircleImageView circleImageView = (CircleImageView)_$_findCachedViewById(ViewIds.civChatAvatar);
        Intrinsics.checkNotNullExpressionValue(circleImageView, "civChatAvatar");
        ImageLoader.loadImage((ImageView)circleImageView, getChatUserAvatar());
        ActiveChatActivity activity = this;
        ((ImageView)_$_findCachedViewById(ViewIds.ivChatBack)).setOnClickListener(view -> onBackClicked(activity, view));
        ((ImageView)_$_findCachedViewById(ViewIds.ivChatCall)).setOnClickListener(view -> onCallClicked(activity, view));
    }

    /**
     * Hands callAction to the dialog helper, which decides whether and when to run it.
     */
    private static final void onCallClicked(ActiveChatActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        DialogUtilsKt.showCallDialog(this$0, this$0.callAction);
    }

    /**
     * Goes through onBackPressed, so the toolbar arrow also triggers the sendMessage and
     * detachObserver calls made there.
     */
    private static final void onBackClicked(ActiveChatActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onBackPressed();
    }

    /**
     * Observers are registered with this activity as lifecycle owner, so each delivery is bound to
     * the activity's lifecycle.
     */
    private final void observeViewModels() {
        ActiveChatActivity activity = this;
        getChatViewModel().getMessages().observe(this, data -> onMessagesChanged(activity, data));
        getSessionViewModel().getLoginEvent().observe(this, event -> onLoginEvent(activity, event));
        getChatViewModel().getAttachmentResult().observe(this, result -> onAttachmentResult(activity, result));
    }

    /**
     * Submits each new paged list and, when it is not empty, scrolls after 100 ms to the position
     * equal to the item count; for 20 items the position passed is 20.
     */
    private static final void onMessagesChanged(ActiveChatActivity this$0, PagedList data) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.messageAdapter.submitList(data);
        if (this$0.messageAdapter.getItemCount() > 0) {
            RecyclerView chatList = (RecyclerView) this$0._$_findCachedViewById(ViewIds.rvChat);
            Intrinsics.checkNotNullExpressionValue(chatList, "rvChat");
            RecyclerViewExtensions.scrollToPositionWithDelay(chatList, this$0.messageAdapter.getItemCount(), 100L);
        }
    }

    /**
     * A patient user gets no call button. The send icon follows whether the text is blank. The
     * send panel is hidden when the chat user's role extra equals the DOCTOR value and shown
     * otherwise.
     */
    private final void setupInput() {
        // The patient check uses the roles held by the session view model, not the chat user's
        // role extra.
        if (UserRolesKt.isPatient(getSessionViewModel().getUserRoles())) {
            ImageView callButton = (ImageView) _$_findCachedViewById(ViewIds.ivChatCall);
            Intrinsics.checkNotNullExpressionValue(callButton, "ivChatCall");
            ViewUtils.hide(callButton);
        }
        ActiveChatActivity activity = this;
        ((ImageView) _$_findCachedViewById(ViewIds.ivChatAttach)).setOnClickListener(view -> onAttachClicked(activity, view));
        ((ImageView) _$_findCachedViewById(ViewIds.ivChatSend)).setOnClickListener(view -> onSendClicked(activity, view));
        int inputId = ViewIds.etChatMessage;
        ((EditText) _$_findCachedViewById(inputId)).setOnClickListener(view -> onMessageInputClicked(activity, view));
        ((EditText) _$_findCachedViewById(inputId)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Grey arrow while there is nothing to send
                ((ImageView) ActiveChatActivity.this._$_findCachedViewById(ViewIds.ivChatSend))
                        .setImageDrawable(ContextCompat.getDrawable(ActiveChatActivity.this,
                        sequence == null || StringUtilsKt.isBlank(sequence)
                        ? com.jalvelix.mobile.R.drawable.ic_send_message_arrow_grey
                        : com.jalvelix.mobile.R.drawable.ic_send_message_arrow));
            }
        });
        // Intrinsics.areEqual tolerates null, so a missing role extra shows the panel.
        if (Intrinsics.areEqual(getChatUserRole(), UserRoles.DOCTOR.getValue())) {
            ConstraintLayout sendPanel = (ConstraintLayout) _$_findCachedViewById(ViewIds.clChatSend);
            Intrinsics.checkNotNullExpressionValue(sendPanel, "clChatSend");
            ViewUtils.hide(sendPanel);
        } else {
            ConstraintLayout sendPanel = (ConstraintLayout) _$_findCachedViewById(ViewIds.clChatSend);
            Intrinsics.checkNotNullExpressionValue(sendPanel, "clChatSend");
            ViewUtils.show(sendPanel);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != -1) {
            return;
        }
        // Only request code 1003, the gallery picker's code, uploads as IMAGE; for example, 1003
        // gives IMAGE, and 1000 or any other code gives FILE.
        MediaType type = requestCode != 1000 && requestCode == 1003 ? MediaType.IMAGE : MediaType.FILE;
        if (data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                getChatViewModel().uploadFile(uri, type);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first, then the view model's sendMessage and detachObserver.
        super.onBackPressed();
        getChatViewModel().sendMessage();
        getChatViewModel().detachObserver();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to come before the setup methods because they look views up through
        // the id cache. The listener registered last is unregistered in onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(com.jalvelix.mobile.R.layout.activity_active_conversation);
        setupAttachmentTypes();
        setupChatList();
        observeViewModels();
        setupToolbar();
        setupInput();
        getChatViewModel().registerListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getChatViewModel().unregisterListener();
    }

    /**
     * Calls findViewById only on a cache miss. Misses are not cached, so an id absent from the
     * layout is searched again on every call and yields null.
     */
    public View _$_findCachedViewById(int id) {
        Map<Integer, View> map = this._$_findViewCache;
        View view = map.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(id, view);
            }
        }
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, (EasyPermissions.PermissionCallbacks)this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Intrinsics.checkNotNullParameter(perms, "perms");
        // Runs the pending attachment action once more and then replaces it with a no-op, so a
        // second denial runs nothing.
        this.pendingPermissionAction.invoke();
        this.pendingPermissionAction = EmptyResetAction.INSTANCE;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Grants trigger nothing here.
        Intrinsics.checkNotNullParameter(perms, "perms");
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets any Throwable leave without a throws clause. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...), because the
        // method never returns.
        throw (T) thrown;
    }

    /** Opens the chat; the static form that Kotlin callers use. */
    public static void start(Activity activity, String chatId, User user) {
        // The doctor extra is null on this path.
        Companion.start(activity, chatId, user, null);
    }

    public static void start(Activity activity, String chatId, User user, Doctor doctor) {
        Companion.start(activity, chatId, user, doctor);
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * These five keys must match the ones read by the activity's lazy initializers; a key
         * renamed on one side leaves that value null.
         */
        private final void openChat(Activity activity, String userId, String fio, String avatar, Doctor doctor, String role) {
            Intent intent = new Intent(activity, ActiveChatActivity.class);
            intent.putExtra("chat_user_id", userId);
            intent.putExtra("chat_user_fio", fio);
            intent.putExtra("chat_user_avatar", avatar);
            intent.putExtra("chat_doctor_info", doctor);
            intent.putExtra("chat_user_role", role);
            activity.startActivity(intent);
        }

        public static void start$default(ActiveChatActivity.Companion companion, Activity activity, String chatId, User user,
                Doctor doctor, int mask, Object marker) {
            // When bit 8 of mask is set, null replaces the doctor argument; for example, mask 8
            // passes null and mask 0 keeps the doctor.
            companion.start(activity, chatId, user, (mask & 8) != 0 ? null : doctor);
        }

        /**
         * The chat user id is taken from the user's Melbevex username, and the role from the
         * user.
         */
        public final void start(Activity activity, String chatId, User user, Doctor doctor) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(chatId, "chatId");
            Intrinsics.checkNotNullParameter(user, "user");
            String melbevexUsername = user.getMelbevexUsername();
            String fio = UserKt.fio(user);
            CharSequence avatar = user.getAvatar();
            // A null or empty avatar is sent as "", and any other value goes through toImageUrl
            // first.
            openChat(activity, melbevexUsername, fio,
                    (avatar == null || avatar.length() == 0) ? "" : StringDateKt.toImageUrl(user.getAvatar()), doctor,
                    user.getRole());
        }
    }
}
