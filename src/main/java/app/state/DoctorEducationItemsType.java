/*
 * Gson TypeToken for a list of DoctorEducationResponse, one of the two types getUser uses to parse
 * the stored educations.
 */
package app.state;

import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorEducationResponse;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class DoctorEducationItemsType extends TypeToken<List<? extends DoctorEducationResponse>> {
   DoctorEducationItemsType() {
   }
}
