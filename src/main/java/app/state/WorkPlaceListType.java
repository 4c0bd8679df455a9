/*
 * Gson TypeToken for a list of DoctorWorkPlaceResponse, the same type as DoctorWorkPlaceListType,
 * so getUser parses the stored work places with each.
 */
package app.state;

import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorWorkPlaceResponse;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class WorkPlaceListType extends TypeToken<List<? extends DoctorWorkPlaceResponse>> {
   WorkPlaceListType() {
   }
}
