/*
 * Accesses the doctor's company details through CoreApiService: getCompany fetches them and
 * updateCompany sends five fields as a multipart form. Both take a Continuation and return the API
 * call's result directly, which in Kotlin coroutine terms is either the Retrofit Response or the
 * suspension marker.
 */
package company;

import com.jalvelix.mobile.core.data.remote.models.doctorinfo.company.DoctorInfoCompanyResponse;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.MultipartBody;

import retrofit2.Response;

import app.network.CoreApiService;

public final class CompanyRepository {
   private final CoreApiService api;

   public CompanyRepository(CoreApiService api) {
      Intrinsics.checkNotNullParameter(api, "api");
      this.api = api;
   }

   public final Object getCompany(Continuation<? super Response<DoctorInfoCompanyResponse>> continuation) {
      return this.api.getCompanyDoctorInfo(continuation);
   }

   public final Object updateCompany(String name, String checkingAccount, String bankName, String bankBic, String inn,
         Continuation<? super Response<DoctorInfoCompanyResponse>> continuation) {
      // Builds a multipart/form-data body with five text parts in a fixed order; the part names
      // are the keys the endpoint reads, so the parameters map to name, checking_account,
      // bank_name, bank_bic and inn.
      MultipartBody body = (new MultipartBody.Builder()).setType(MultipartBody.FORM).addFormDataPart("name", name).addFormDataPart("checking_account", checkingAccount).addFormDataPart("bank_name", bankName).addFormDataPart("bank_bic", bankBic).addFormDataPart("inn", inn).build();
      return this.api.submitCompanyDoctorInfo(body, continuation);
   }
}
