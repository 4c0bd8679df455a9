/*
 * Shows the user's currently selected diagnosis above a two-tab pager. onResume reads the current
 * diagnosis from chat settings and writes it into two text views, so the text is refreshed
 * whenever the screen comes back, for example after the disease chooser opened from the help link.
 * A missing disease name, date or doctor each becomes an empty string first, and an empty value is
 * then replaced by a fixed placeholder phrase. The pager gets a TabPagerAdapter, is linked to the
 * TabLayout, and its first two tabs are relabelled from string resources.
 */
package com.jalvelix.mobile.features.main.profile.medicalhistory;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.base.InjectedActivity;

import com.google.android.material.tabs.TabLayout;
import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserKt;
import com.jalvelix.mobile.core.data.remote.models.diagnosis.CurrentDiagnosisResponse;
import com.jalvelix.mobile.core.data.remote.models.disease.DiseaseResponse;

import app.attrs.ViewIds;

import java.util.LinkedHashMap;
import java.util.Map;

import app.navigation.NavigationKt;

import app.pager.TabPagerAdapter;

import app.util2.CalendarUtils;
import app.util2.StringDateKt;

public final class MedicalHistoryActivity extends InjectedActivity {
      public Map<Integer, View> viewCache = new LinkedHashMap<>();

      static {
          new MedicalHistoryActivity.Companion(null);
      }

      /**
       * Each of the three inputs falls back to "" when its source object or value is null, and the
       * emptiness checks below turn "" into placeholder text. currentDiagnosis itself is
       * dereferenced directly, so it must not be null.
       */
      private final void bindDiagnosis(CurrentDiagnosisResponse currentDiagnosis) {
          DiseaseResponse disease = currentDiagnosis.getDisease();
          String date = "";
          CharSequence diseaseName;
          if (disease == null || (diseaseName = disease.getName()) == null) {
              diseaseName = "";
          }

          User doctor = currentDiagnosis.getDoctor();
          String doctorInitials;
          // Both a missing doctor and a null result from UserKt.initials lead to the same ""
          // fallback.
          if (doctor == null || (doctorInitials = UserKt.initials(doctor)) == null) {
              doctorInitials = "";
          }

          // The date stays "" unless createdAt is non-null. If it stays "", the info line shows
          // the no-date phrase; otherwise the string goes through StringDateKt.parseDateOrNow and
          // then CalendarUtils.formatDate. The info text is two lines joined by "\n": the date
          // line first, then the doctor line.
          String createdAt = currentDiagnosis.getCreatedAt();
          if (createdAt != null) {
              date = createdAt;
          }

          ((TextView)this.findCachedView(ViewIds.tvDiagnosis))
                  .setText(diseaseName.length() == 0 ? "Заболевание не указано" : diseaseName);
          ((TextView)this.findCachedView(ViewIds.tvDiagnosisInfo))
                  .setText((CharSequence)("Выбран: "
                  + (date.length() == 0
                  ? "Дата не указана"
                  : CalendarUtils.formatDate$default(StringDateKt.parseDateOrNow$default(date, false, 1, null), false, 1, null))
                  + "\nВыбрал: "
                  + (doctorInitials.length() == 0 ? "Врач не указан" : doctorInitials)));
      }

      /**
       * The adapter is set before setupWithViewPager, so the TabLayout builds its tabs from the
       * adapter's pages. The tab labels are overwritten only after linking, because linking
       * regenerates the tabs from the adapter's page titles and would replace earlier text.
       */
      private final void setupViewPager() {
          ViewPager viewPager = (ViewPager)this.findCachedView(ViewIds.viewPager);
          FragmentManager supportFragmentManager = this.getSupportFragmentManager();
          Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
          viewPager.setAdapter(new TabPagerAdapter(supportFragmentManager));
          ((TabLayout)this.findCachedView(ViewIds.tabLayout)).setupWithViewPager((ViewPager)this.findCachedView(ViewIds.viewPager));
          TabLayout.Tab tab = ((TabLayout)this.findCachedView(ViewIds.tabLayout)).getTabAt(0);
          // getTabAt returns null when the adapter has fewer pages than the requested index; in
          // that case the label is simply skipped.
          if (tab != null) {
              String consultations = this.getString(R.string.consultations);
              tab.setText((CharSequence)consultations);
          }

          tab = ((TabLayout)this.findCachedView(ViewIds.tabLayout)).getTabAt(1);
          if (tab != null) {
              String records = this.getString(R.string.records);
              tab.setText((CharSequence)records);
          }

      }

      /**
       * The back icon closes the screen. The help text opens the disease chooser, and any new
       * choice is picked up by the onResume rebind when the user returns.
       */
      private final void setupListeners() {
          ((ImageView)this.findCachedView(ViewIds.ivBack)).setOnClickListener(view -> onBackClicked(this, view));
          ((TextView)this.findCachedView(ViewIds.tvHelp)).setOnClickListener(view -> onHelpClicked(this, view));
      }

      private static final void onBackClicked(MedicalHistoryActivity this$0, View it) {
          Intrinsics.checkNotNullParameter(this$0, "this$0");
          this$0.finish();
      }

      private static final void onHelpClicked(MedicalHistoryActivity this$0, View it) {
          Intrinsics.checkNotNullParameter(this$0, "this$0");
          NavigationKt.openChooseDisease(this$0);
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
          // The layout is inflated first because the listener and pager setup resolve views
          // through findCachedView.
          this.setContentView(R.layout.activity_medical_history);
          this.setupListeners();
          this.setupViewPager();
      }

      @Override
      protected void onResume() {
          super.onResume();
          // Binding here rather than in onCreate means the diagnosis text reflects any change made
          // while another screen was on top.
          this.bindDiagnosis(this.getChatSettings().getCurrentDiagnosis());
      }

      public static final class Companion {
          private Companion() {
          }

          /**
           * The marker argument is ignored; it only gives this public constructor a different
           * signature from the private one it delegates to.
           */
          public Companion(DefaultConstructorMarker marker) {
             this();
        }
      }
  }
