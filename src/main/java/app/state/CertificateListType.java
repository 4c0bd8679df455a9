/*
 * Gson TypeToken for a list of PlaceCertificate, used by getUser when the stored documents value
 * is a JSON array.
 */
package app.state;

import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceCertificate;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class CertificateListType extends TypeToken<List<? extends PlaceCertificate>> {
   CertificateListType() {
   }
}
