/*
 * Gson TypeToken for CurrentDiagnosisResponse, the same type as CurrentDiagnosisType, used by
 * getCurrentDiagnosis to parse the stored diagnosis.
 */
package app.state;

import com.jalvelix.mobile.core.data.remote.models.diagnosis.CurrentDiagnosisResponse;

import com.google.gson.reflect.TypeToken;

public final class DiagnosisResponseType extends TypeToken<CurrentDiagnosisResponse> {
   DiagnosisResponseType() {
   }
}
