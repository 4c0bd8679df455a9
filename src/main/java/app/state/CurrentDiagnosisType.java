/*
 * Gson TypeToken for CurrentDiagnosisResponse, used by getUser to parse the stored diagnosis JSON
 * object.
 */
package app.state;

import com.jalvelix.mobile.core.data.remote.models.diagnosis.CurrentDiagnosisResponse;

import com.google.gson.reflect.TypeToken;

public final class CurrentDiagnosisType extends TypeToken<CurrentDiagnosisResponse> {
   CurrentDiagnosisType() {
   }
}
