/*
 * Shows a feedback form with a topic spinner and a body text field, and hands the chosen topic and
 * the trimmed body to ToastUtils.sendEmail when Submit is pressed. Index 0 of the spinner is a
 * prompt entry, so validateTheme blocks submission until the user picks a real topic. The close
 * icon just finishes the activity. onCreate inflates the layout before wiring listeners and
 * filling the spinner, because every view is reached through findCachedView.
 */
package com.jalvelix.mobile.features.main.profile.feedback;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import app.base.InjectedActivity;

import com.jalvelix.mobile.R;

import kotlin.text.StringsKt;

import app.attrs.ViewIds;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.navigation.DialogUtilsKt;

import kotlin.collections.CollectionsKt;

import app.util2.ToastUtils;

public final class FeedbackAppActivity extends InjectedActivity {
      public Map<Integer, View> viewCache = new LinkedHashMap<>();

      /**
       * Returns true when the form is NOT ready, meaning the spinner is still on the prompt at
       * position 0; it also shows a toast in that case. Callers must therefore proceed only on
       * false.
       */
      private final boolean validateTheme() {
          if (((Spinner)this.findCachedView(ViewIds.nsFeedbackTheme)).getSelectedItemPosition() == 0) {
              String message = this.getString(R.string.please_choose_theme);
              Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.please_choose_theme)");
              ToastUtils.showToast$default(this, message, 0, 2, null);
              return true;
          } else {
              return false;
          }
      }

      private final void setupThemeSpinner() {
          // Order matters: the prompt must stay at index 0, because validateTheme rejects exactly
          // that position. Inserting an entry before it would make the prompt selectable as a
          // topic.
          List items = CollectionsKt.mutableListOf(new String[]{"Выберите тему", "Саппорт", "Улучшения", "Отзыв"});
          Spinner nsFeedbackTheme = (Spinner)this.findCachedView(ViewIds.nsFeedbackTheme);
          Intrinsics.checkNotNullExpressionValue(nsFeedbackTheme, "nsFeedbackTheme");
          DialogUtilsKt.setSpinnerItems(this, nsFeedbackTheme, items, true, R.color.colorBlack, 0, null);
      }

      /**
       * The header text is copied from the activity's own title rather than a fixed string
       * resource.
       */
      private final void setupListeners() {
          ((TextView)this.findCachedView(ViewIds.tvTitle)).setText(this.getTitle());
          ((ImageView)this.findCachedView(ViewIds.ivClose)).setOnClickListener(view -> onBackClicked(this, view));
          ((Button)this.findCachedView(ViewIds.btnSubmit)).setOnClickListener(view -> onSubmitClicked(this, view));
      }

      private static final void onBackClicked(FeedbackAppActivity this$0, View it) {
          Intrinsics.checkNotNullParameter(this$0, "this$0");
          this$0.finish();
      }

      private static final void onSubmitClicked(FeedbackAppActivity this$0, View it) {
          Intrinsics.checkNotNullParameter(this$0, "this$0");
          // The send step runs only when validateTheme returns false, that is, when a topic other
          // than the prompt is selected.
          if (!this$0.validateTheme()) {
              // Sends the display text of the selected entry. For example, position 2 yields the
              // third string in the list built by setupThemeSpinner.
              String theme = ((Spinner)this$0.findCachedView(ViewIds.nsFeedbackTheme)).getSelectedItem().toString();
              // Trimming removes leading and trailing whitespace only; an empty or blank body is
              // not rejected and is passed on as an empty string.
              String message = StringsKt.trim(((EditText)this$0.findCachedView(ViewIds.etFeedbackBody)).getText()).toString();
              ToastUtils.sendEmail$default(this$0, null, theme, message, 1, null);
          }

      }

      // Looks a view up by id once and caches it for later calls.
      public View findCachedView(int id) {
          // Only successful lookups are stored; a null result is not cached, so an id that is
          // missing now is looked up again on the next call. Callers cast the result without a
          // null check, so every id used must exist in the inflated layout.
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
          // This must come before the setup calls: before inflation, findViewById returns null and
          // the casts followed by setText or setOnClickListener would throw.
          this.setContentView(R.layout.activity_feedback_app);
          this.setupListeners();
          this.setupThemeSpinner();
      }
  }
