/*
 * Gson TypeToken for a list of WorkExperienceResponse, and its package-private constructor limits
 * creation to app.state.
 */
package app.state;

import doctor.response.WorkExperienceResponse;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class DoctorItemListType extends TypeToken<List<? extends WorkExperienceResponse>> {
   DoctorItemListType() {
   }
}
