/*
 * Handles the place picked in the doctor's place chooser dialog. It resolves the consultant user
 * for that place through DoctorsDirectoryActivity's companion and the fragment's
 * ConsultationChatsViewModel. It then starts the consultation with the fragment's ChatViewModel
 * and ConsultationViewModel.
 */
package app.obnomex;

import androidx.fragment.app.FragmentActivity;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.jalvelix.mobile.features.main.v2.home.specialization.doctors_directory.DoctorsDirectoryActivity;

import app.clinic.BrimeMex;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.util2.ToastUtils;

final class DoctorWorkPlaceAction extends Lambda implements Function1 {
   final FavouriteFragment fragment;

   DoctorWorkPlaceAction(FavouriteFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   public final void invoke(BrimeMex workPlace) {
      DoctorsDirectoryActivity.Companion companion = DoctorsDirectoryActivity.Companion;
      User user = companion.resolveConsultantUser(workPlace, FavouriteFragment.access$getCoachViewModel$p(this.fragment));
      Unit result;
      if (user != null) {
         FavouriteFragment owner = this.fragment;
         companion.getStartConsultationAction().start(user, FavouriteFragment.access$getDirectoryViewModel$p(owner), FavouriteFragment.access$getBookingViewModel$p(owner));
         result = Unit.INSTANCE;
      } else {
         result = null;
      }
      // Null means no user could be resolved for the chosen place, so the clinic "registration is
      // temporarily unavailable" toast appears instead of starting a consultation.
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
