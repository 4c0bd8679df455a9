/*
 * Lets the user view and change three notification switches (exercise, medicine, analyses),
 * loading and saving them through a NotificationViewModel that Koin creates lazily via the two
 * supplier classes. After a successful load, the response object is stored in
 * notificationsResponse and rendered as a header row plus three switch rows in a Groupie adapter.
 * Toggling a switch only changes that stored object in place. Save builds a NotificationRequest
 * from it, and a successful update closes the screen. notificationsResponse stays null until the
 * first successful load, and while it is null, Save shows a toast instead of sending anything.
 */
package com.jalvelix.mobile.features.main.profile.notifications;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.InjectedActivity;
import app.base.Result;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserRoles;
import com.jalvelix.mobile.core.data.remote.models.profile.notifications.NotificationRequest;
import com.jalvelix.mobile.core.data.remote.models.profile.notifications.NotificationsResponse;

import app.attrs.ViewIds;

import com.xwray.groupie.GroupAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import app.notifications.Notification2;
import app.notifications.NotificationHeaderItem;
import app.notifications.NotificationSwitchItem;
import app.notifications.NotificationViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

import app.util2.ToastUtils;

import kotlin.jvm.functions.Function1;

public final class NotificationsActivity extends InjectedActivity {
      /**
       * The single Groupie adapter behind the RecyclerView. Rows are appended to it by setTitleRes
       * and bindSettings.
       */
      private final GroupAdapter<GroupieViewHolder> commands = new GroupAdapter<>();
      /**
       * LazyThreadSafetyMode.NONE does no synchronization, so the view model must first be
       * requested from one thread. Here that happens on the main thread in observeViewModel.
       */
      private final Lazy viewModel$delegate;
      /**
       * Null until onResponseLoaded runs. The switch listeners write into this same object, and
       * onSaveClicked reads from it, so it is the only copy of the user's edits.
       */
      private NotificationsResponse notificationsResponse;
      public Map<Integer, View> viewCache = new LinkedHashMap<>();

      /**
       * The scope supplier tells Koin which owner's ViewModelStore to use. Null is passed for the
       * qualifier and the extras.
       */
      public NotificationsActivity() {
          NotificationsActivityScopeSupplier scopeSupplier = new NotificationsActivityScopeSupplier(this);
          this.viewModel$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new NotificationsActivityViewModelSupplier(this, null, scopeSupplier, null));
      }

      /**
       * Static accessors for private members, called from the local listener and observer classes
       * declared inside the methods.
       */
      public static final NotificationsResponse access$getNotificationsResponse$p(NotificationsActivity $this) {
          return $this.notificationsResponse;
      }

      public static final void access$onResponseLoaded(NotificationsActivity $this, NotificationsResponse response) {
          $this.onResponseLoaded(response);
      }

      /**
       * Requires notificationsResponse to be set; checkNotNull throws otherwise. Adds a header
       * followed by three rows in a fixed order: exercise, medicine, analyses. Each row starts
       * from the stored flag, and its listener writes the new value back into that object. Nothing
       * reaches the server until Save is pressed.
       */
      private final void bindSettings() {
          this.setTitleRes(R.string.alerts);
          GroupAdapter<GroupieViewHolder> adapter = this.commands;
          NotificationsResponse response = this.notificationsResponse;
          Intrinsics.checkNotNull(response);
          boolean doTask = response.getDoTask();
          Notification2 doTaskSetting = new Notification2(R.string.do_exercise, doTask);
          final class DoTaskListener extends Lambda implements Function1 {
             DoTaskListener() {
                super(1);
             }

             /**
              * Reads the field at toggle time instead of a captured reference, so the write goes
              * to whatever response is stored when the switch is flipped.
              */
             public final void handle(boolean it) {
                NotificationsResponse current = NotificationsActivity.access$getNotificationsResponse$p(NotificationsActivity.this);
                Intrinsics.checkNotNull(current);
                current.setDoTask(it);
             }

             @Override
             public Object invoke(Object value) {
                // The boxed Boolean is unboxed for handle, and Unit is returned to satisfy the
                // Function1 contract.
                this.handle((Boolean)value);
                return Unit.INSTANCE;
             }
          }
          adapter.add(new NotificationSwitchItem(doTaskSetting, new DoTaskListener()));
          adapter = this.commands;
          response = this.notificationsResponse;
          Intrinsics.checkNotNull(response);
          boolean takeMedicine = response.getTakeMedicine();
          Notification2 takeMedicineSetting = new Notification2(R.string.take_medicine, takeMedicine);
          final class TakeMedicineListener extends Lambda implements Function1 {
             TakeMedicineListener() {
                super(1);
             }

             public final void handle(boolean it) {
                NotificationsResponse current = NotificationsActivity.access$getNotificationsResponse$p(NotificationsActivity.this);
                Intrinsics.checkNotNull(current);
                current.setTakeMedicine(it);
             }

             @Override
             public Object invoke(Object value) {
                this.handle((Boolean)value);
                return Unit.INSTANCE;
             }
          }
          adapter.add(new NotificationSwitchItem(takeMedicineSetting, new TakeMedicineListener()));
          adapter = this.commands;
          response = this.notificationsResponse;
          Intrinsics.checkNotNull(response);
          boolean doAnalysis = response.getDoAnalysis();
          Notification2 doAnalysisSetting = new Notification2(R.string.pass_analyzes, doAnalysis);
          final class DoAnalysisListener extends Lambda implements Function1 {
             DoAnalysisListener() {
                super(1);
             }

             public final void handle(boolean it) {
                NotificationsResponse current = NotificationsActivity.access$getNotificationsResponse$p(NotificationsActivity.this);
                Intrinsics.checkNotNull(current);
                current.setDoAnalysis(it);
             }

             @Override
             public Object invoke(Object value) {
                this.handle((Boolean)value);
                return Unit.INSTANCE;
             }
          }
          adapter.add(new NotificationSwitchItem(doAnalysisSetting, new DoAnalysisListener()));
      }

      /**
       * Adds a header row with the given string resource to the list; it does not change the
       * activity's own title.
       */
      private final void setTitleRes(int resId) {
          this.commands.add(new NotificationHeaderItem(resId));
      }

      /**
       * The first call triggers the lazy delegate, which asks Koin for the view model through
       * NotificationsActivityViewModelSupplier.
       */
      private final NotificationViewModel getViewModel() {
          return (NotificationViewModel)this.viewModel$delegate.getValue();
      }

      /**
       * The adapter is attached once here. Rows added to it later by bindSettings appear without
       * reattaching it.
       */
      private final void setupRecyclerView() {
          ((RecyclerView)this.findCachedView(ViewIds.rvNotifications)).setAdapter(this.commands);
      }

      private final void setupListeners() {
          ((ImageView)this.findCachedView(ViewIds.ivBack)).setOnClickListener(view -> onBackClicked(this, view));
          ((ImageView)this.findCachedView(ViewIds.btnSave)).setOnClickListener(view -> onSaveClicked(this, view));
      }

      private static final void onBackClicked(NotificationsActivity this$0, View it) {
          Intrinsics.checkNotNullParameter(this$0, "this$0");
          this$0.finish();
      }

      /**
       * With no loaded response, only a toast is shown. Otherwise the user id and role come from
       * chat settings and the three flags are read from the stored response in the constructor's
       * order. For example, exercise on, medicine off and analyses on gives
       * NotificationRequest(true, false, true).
       */
      private static final void onSaveClicked(NotificationsActivity this$0, View it) {
          Intrinsics.checkNotNullParameter(this$0, "this$0");
          if (this$0.notificationsResponse == null) {
              String message = this$0.getString(R.string.cant_save_notification_settings);
              Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.cant_…ve_notification_settings)");
              ToastUtils.showToast$default(this$0, message, 0, 2, null);
          } else {
              NotificationViewModel viewModel = this$0.getViewModel();
              int userId = this$0.getChatSettings().getId();
              UserRoles roles = this$0.getChatSettings().getRole();
              NotificationsResponse response = this$0.notificationsResponse;
              Intrinsics.checkNotNull(response);
              boolean doTask = response.getDoTask();
              response = this$0.notificationsResponse;
              Intrinsics.checkNotNull(response);
              boolean takeMedicine = response.getTakeMedicine();
              response = this$0.notificationsResponse;
              Intrinsics.checkNotNull(response);
              boolean doAnalysis = response.getDoAnalysis();
              viewModel.updateNotifications(userId, roles, new NotificationRequest(doTask, takeMedicine, doAnalysis));
          }
      }

      /**
       * Registers four callbacks. The first three are passed to the view model's observe for the
       * load: loading state, thrown errors and the result. The fourth, on getResultLiveData,
       * handles the outcome of a save.
       */
      private final void observeViewModel() {
          final class LoadingObserver extends Lambda implements Function1 {
             LoadingObserver() {
                super(1);
             }

             /**
              * true shows the host activity's progress indicator and false dismisses it, so each
              * show is expected to be followed by a false.
              */
             public final void handle(boolean it) {
                if (it) {
                   NotificationsActivity.this.getHostActivity().show();
                } else {
                   NotificationsActivity.this.getHostActivity().dismiss();
                }

             }

             @Override
             public Object invoke(Object value) {
                this.handle((Boolean)value);
                return Unit.INSTANCE;
             }
          }
          final class ErrorObserver extends Lambda implements Function1 {
             ErrorObserver() {
                super(1);
             }

             /**
              * Every throwable produces the same connection-error toast; the exception itself is
              * not inspected.
              */
             public final void handle(Throwable it) {
                Activity activity = NotificationsActivity.this;
                String message = activity.getString(R.string.error_check_inet_connection);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.error_check_inet_connection)");
                ToastUtils.showToast$default(activity, message, 0, 2, null);
             }

             @Override
             public Object invoke(Object value) {
                this.handle((Throwable)value);
                return Unit.INSTANCE;
             }
          }
          final class ResponseObserver extends Lambda implements Function1 {
             ResponseObserver() {
                super(1);
             }

             /**
              * Success stores and renders the data; Error shows its message as a toast. Any other
              * Result subtype is ignored.
              */
             public final void handle(Result<NotificationsResponse, String> it) {
                if (it instanceof Result.Success) {
                   NotificationsActivity.access$onResponseLoaded(NotificationsActivity.this, (NotificationsResponse)((Result.Success)it).getData());
                } else if (it instanceof Result.Error) {
                   ToastUtils.showToast$default(NotificationsActivity.this, (String)((Result.Error)it).getError(), 0, 2, null);
                }
             }

             @Override
             public Object invoke(Object value) {
                this.handle((Result)value);
                return Unit.INSTANCE;
             }
          }
          this.getViewModel()
                  .observe(this, new LoadingObserver(), new ErrorObserver(), new ResponseObserver());
          this.getViewModel().getResultLiveData()
                  .observe(this, result -> onUpdateResult(this, (Result)result));
      }

      /**
       * A successful save closes the screen. An error keeps it open with a toast, so the user's
       * edits in notificationsResponse remain and Save can be pressed again.
       */
      private static final void onUpdateResult(NotificationsActivity this$0, Result it) {
          Intrinsics.checkNotNullParameter(this$0, "this$0");
          if (it instanceof Result.Success) {
              this$0.finish();
          } else if (it instanceof Result.Error) {
              ToastUtils.showToast$default(this$0, (String)((Result.Error)it).getError(), 0, 2, null);
          }

      }

      /**
       * The field must be assigned before bindSettings, because bindSettings and the switch
       * listeners read it through the field.
       */
      private final void onResponseLoaded(NotificationsResponse response) {
          this.notificationsResponse = response;
          this.bindSettings();
      }

      // Looks a view up by id once and caches it for later calls.
      public View findCachedView(int id) {
          // Misses are not cached, so a missing id is looked up again on every call. Callers cast
          // the result without a null check.
          Map<Integer, View> cache = this.viewCache;
          View view;
          if ((view = cache.get(id)) == null) {
              view = this.findViewById(id);
              if (view != null) {
                  cache.put(id, view);
              } else {
                  view = null;
              }
          }

          return view;
      }

      @Override
      protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          this.setContentView(R.layout.activity_notifications);
          // The observers are registered before the load request below is issued, and the layout
          // is inflated first so the view setups can find their views.
          this.observeViewModel();
          this.setupListeners();
          this.setupRecyclerView();
          // Loads the settings for the current user's id and role from chat settings; the result
          // arrives through ResponseObserver.
          this.getViewModel().getNotifications(this.getChatSettings().getId(), this.getChatSettings().getRole());
      }
  }
