/*
 * Collects a doctor's company details (company name, INN, checking account, bank BIC, bank name)
 * and submits them through DoctorInfoCompanyViewModel. onCreate inflates the layout, wires the
 * back icon, registers view model observers, binds the save button and then calls checkCompany.
 * Saving runs validateInputs first. Only when it passes are the five field texts handed to
 * createDoctorInfoCompany. Loading, failure and result callbacks then toggle the host activity's
 * show/dismiss, show toasts or finish the screen. The view model is resolved lazily through Koin,
 * and views are read through an id-keyed cache.
 */
package com.jalvelix.mobile.features.doctor.profile.company;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.util2.ToastUtils;

import company.DoctorInfoCompanyViewModel;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.doctorinfo.company.DoctorInfoCompanyResponse;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class AddDoctorInfoCompanyActivity extends InjectedActivity {
   /**
    * Resolved on the first getViewModel call by ViewModelCreator, with no qualifier or parameters
    * and this activity as store owner. Mode NONE adds no locking, so the first access must come
    * from one thread; here that is onCreate, through observeViewModel.
    */
   private final Lazy viewModel$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE,
         new ViewModelCreator(this, null, new ViewModelOwnerProvider(this), null));
   /**
    * Id-to-view cache filled by _$_findCachedViewById; only lookups that found a view are stored.
    */
   public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

   private final DoctorInfoCompanyViewModel getViewModel() {
      return (DoctorInfoCompanyViewModel) this.viewModel$delegate.getValue();
   }

   private final void bindSubmitButton() {
      ((Button) this._$_findCachedViewById(ViewIds.btnSave)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            // Stops on any blank field; validateInputs has already shown a toast for the first one
            // it found.
            if (!AddDoctorInfoCompanyActivity.this.validateInputs()) {
               return;
            }

            DoctorInfoCompanyViewModel viewModel = AddDoctorInfoCompanyActivity.this.getViewModel();
            // Texts are sent as typed, without trimming; validation only rejects empty or
            // whitespace-only values.
            String companyName = ((EditText) AddDoctorInfoCompanyActivity.this._$_findCachedViewById(ViewIds.etCompanyName)).getText().toString();
            String chackAcoount = ((EditText) AddDoctorInfoCompanyActivity.this._$_findCachedViewById(ViewIds.etCompanyCheckingAccount)).getText().toString();
            String bankName = ((EditText) AddDoctorInfoCompanyActivity.this._$_findCachedViewById(ViewIds.etCompanyBankName)).getText().toString();
            String bankBic = ((EditText) AddDoctorInfoCompanyActivity.this._$_findCachedViewById(ViewIds.etCompanyBankBic)).getText().toString();
            String inn = ((EditText) AddDoctorInfoCompanyActivity.this._$_findCachedViewById(ViewIds.etCompanyInn)).getText().toString();
            // Arguments are positional: name, checking account, bank name, BIC, INN. This differs
            // from the validation order, so reordering these reads changes what the view model
            // receives.
            viewModel.createDoctorInfoCompany(companyName, chackAcoount, bankName, bankBic, inn);
         }
      });
   }

   private final void bindCloseButton() {
      ((ImageView) this._$_findCachedViewById(ViewIds.ivBack)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            AddDoctorInfoCompanyActivity.this.finish();
         }
      });
   }

   private final void observeViewModel() {
      this.getViewModel().observe(this, new Function1<Boolean, Unit>() {
         @Override
         public Unit invoke(Boolean isLoading) {
            // Each loading change switches the host activity between show() and dismiss().
            if (isLoading) {
               AddDoctorInfoCompanyActivity.this.getHostActivity().show();
            } else {
               AddDoctorInfoCompanyActivity.this.getHostActivity().dismiss();
            }
            return Unit.INSTANCE;
         }
      }, new Function1<Throwable, Unit>() {
         @Override
         public Unit invoke(Throwable it) {
            Activity activity = AddDoctorInfoCompanyActivity.this;
            // Every Throwable, whatever its kind, is reported with this same fixed string resource
            // rather than its own message.
            String message = activity.getString(R.string.error_check_inet_connection);
            ToastUtils.showToast$default(activity, message, 0, 2, null);
            return Unit.INSTANCE;
         }
      }, new Function1<Result<DoctorInfoCompanyResponse, String>, Unit>() {
         @Override
         public Unit invoke(Result<DoctorInfoCompanyResponse, String> it) {
            // Success closes the form; Error shows its String payload as a toast and leaves the
            // form open for correction; any other Result subtype does nothing.
            if (it instanceof Result.Success) {
               AddDoctorInfoCompanyActivity.this.finish();
            } else if (it instanceof Result.Error) {
               ToastUtils.showToast$default(AddDoctorInfoCompanyActivity.this, (String) ((Result.Error) it).getError(), 0, 2, null);
            }
            return Unit.INSTANCE;
         }
      });

      // Second stream: any Success posted on getCompanyResult also finishes the screen, while
      // other values are ignored.
      this.getViewModel().getCompanyResult().observe(this, result -> {
         if (result instanceof Result.Success) {
            AddDoctorInfoCompanyActivity.this.finish();
         }
      });
   }

   // Checks the required fields in order and shows a toast for the first empty one.
   private final boolean validateInputs() {
      String message;
      Editable companyName = ((EditText) this._$_findCachedViewById(ViewIds.etCompanyName)).getText();
      // isBlank treats empty and whitespace-only text alike. With a company name filled and INN
      // holding only spaces, the chain stops at the INN branch, sets that message and never reads
      // the remaining fields.
      if (StringsKt.isBlank(companyName)) {
         message = "Пожалуйста, укажите название организации";
      } else {
         Editable inn = ((EditText) this._$_findCachedViewById(ViewIds.etCompanyInn)).getText();
         if (StringsKt.isBlank(inn)) {
            message = "Пожалуйста, укажите ИНН";
         } else {
            Editable checkingAccount = ((EditText) this._$_findCachedViewById(ViewIds.etCompanyCheckingAccount)).getText();
            if (StringsKt.isBlank(checkingAccount)) {
               message = "Пожалуйста, укажите расчетный счет";
            } else {
               Editable bankBic = ((EditText) this._$_findCachedViewById(ViewIds.etCompanyBankBic)).getText();
               if (StringsKt.isBlank(bankBic)) {
                  message = "Пожалуйста, укажите БИК";
               } else {
                  Editable bankName = ((EditText) this._$_findCachedViewById(ViewIds.etCompanyBankName)).getText();
                  if (!StringsKt.isBlank(bankName)) {
                     // Reached only when all five fields are non-blank, so no toast is shown.
                     return true;
                  }

                  message = "Пожалуйста, укажите название банка";
               }
            }
         }
      }

      // Every path that reaches here has assigned exactly one message.
      ToastUtils.showToast$default(this, message, 0, 2, null);
      return false;
   }

   /**
    * Returns the cached view or looks it up in the current layout. A null result, as before
    * setContentView or for an id absent from the layout, is not cached, so later calls retry the
    * lookup.
    */
   public View _$_findCachedViewById(int viewId) {
      Map<Integer, View> cache = this._$_findViewCache;
      View view = cache.get(viewId);
      if (view == null) {
         view = this.findViewById(viewId);
         if (view != null) {
            cache.put(viewId, view);
         }
      }

      return view;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The layout must be set before the bind and observe calls, which look views up by id.
      this.setContentView(R.layout.activity_add_doctor_info_company);
      this.bindCloseButton();
      this.observeViewModel();
      this.bindSubmitButton();
      // Called last, once the result observers above are already registered.
      this.getViewModel().checkCompany();
   }
}
