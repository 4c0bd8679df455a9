/*
 * Gson TypeToken for a list of InternshipResponse, and its package-private constructor limits
 * creation to app.state.
 */
package app.state;

import doctor.response.InternshipResponse;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class DoctorItemTypeList extends TypeToken<List<? extends InternshipResponse>> {
   DoctorItemTypeList() {
   }
}
