/*
 * Gson TypeToken for a list of SpecializationResponse, used by getUser to parse the stored
 * specializations JSON array.
 */
package app.state;

import com.jalvelix.mobile.core.data.remote.models.specialization.SpecializationResponse;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class SpecializationListType extends TypeToken<List<? extends SpecializationResponse>> {
   SpecializationListType() {
   }
}
