/*
 * Gson TypeToken for a list of DoctorWorkPlaceResponse, one of the two types getUser uses to parse
 * the stored work places.
 */
package app.state;

import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorWorkPlaceResponse;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class DoctorWorkPlaceListType extends TypeToken<List<? extends DoctorWorkPlaceResponse>> {
   DoctorWorkPlaceListType() {
   }
}
