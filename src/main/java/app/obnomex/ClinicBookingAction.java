/*
 * Handles the booking button of a favourite clinic row. It asks ClinicsDirectoryActivity's
 * companion for the consultant of the clinic captured at construction. If one exists, it starts a
 * consultation through the companion's handler with the fragment's ChatViewModel and
 * ConsultationViewModel. Otherwise it shows a "registration temporarily unavailable" toast.
 */
package app.obnomex;

import androidx.fragment.app.FragmentActivity;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.jalvelix.mobile.features.main.v2.home.clinics.directory.ClinicsDirectoryActivity;

import app.clinic.BrimeMex;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.util2.ToastUtils;

final class ClinicBookingAction extends Lambda implements Function1 {
   final BrimeMex place;
   final FavouriteFragment fragment;

   ClinicBookingAction(BrimeMex place, FavouriteFragment fragment) {
      super(1);
      this.place = place;
      this.fragment = fragment;
   }

   /**
    * The argument is ignored and the clinic comes from the place field set when the row was built.
    * The Unit or null result only records whether a consultant was found, and null selects the
    * toast branch.
    */
   public final void invoke(BrimeMex it) {
      ClinicsDirectoryActivity.Companion companion = ClinicsDirectoryActivity.Companion;
      User user = companion.resolveConsultant(this.place);
      Unit result;
      if (user != null) {
         FavouriteFragment owner = this.fragment;
         companion.getStartConsultationHandler().invoke(user, FavouriteFragment.access$getDirectoryViewModel$p(owner), FavouriteFragment.access$getBookingViewModel$p(owner));
         result = Unit.INSTANCE;
      } else {
         result = null;
      }
      if (result == null) {
         FragmentActivity activity = this.fragment.requireActivity();
         String string = this.fragment.getString(R.string.clinic_registration_is_temporarily_unavailable);
         ToastUtils.showToast$default(activity, string, 0, 2, null);
      }
   }

   @Override
   public Object invoke(Object o) {
      this.invoke((BrimeMex) o);
      return Unit.INSTANCE;
   }
}
