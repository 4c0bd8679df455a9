/*
 * Gson TypeToken for a list of DoctorEducationResponse, the same type as DoctorEducationItemsType,
 * so getUser parses the stored educations with each.
 */
package app.state;

import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorEducationResponse;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class DoctorEducationListType extends TypeToken<List<? extends DoctorEducationResponse>> {
   DoctorEducationListType() {
   }
}
