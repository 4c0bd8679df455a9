/*
 * Gson TypeToken for a list of DoctorDocumentResponse, used by getUser when the stored documents
 * value is a JSON array.
 */
package app.state;

import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorDocumentResponse;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class DocumentListType extends TypeToken<List<? extends DoctorDocumentResponse>> {
   DocumentListType() {
   }
}
