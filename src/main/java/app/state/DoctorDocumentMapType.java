/*
 * Gson TypeToken for a map from string keys to lists of DoctorDocumentResponse, used by getUser
 * when the stored documents value is a JSON object.
 */
package app.state;

import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorDocumentResponse;

import java.util.List;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

public final class DoctorDocumentMapType extends TypeToken<Map<String, ? extends List<? extends DoctorDocumentResponse>>> {
   DoctorDocumentMapType() {
   }
}
