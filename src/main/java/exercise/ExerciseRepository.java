/*
 * Wraps the API service for exercise screens and holds their shared selection state. Each fetch
 * method is a suspending call that takes its continuation explicitly and returns whatever the
 * service call returns, either a suspension marker or the Retrofit response. The repository also
 * owns three live-data sets of strings. Every holder of the same instance reads and updates the
 * same sets, so they carry selections between any screens that share it.
 */
package exercise;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import app.network.CoreApiService;

import com.jalvelix.mobile.core.data.remote.models.exercises.ExerciseTypesResponse;
import com.jalvelix.mobile.core.data.remote.models.exercises.SelectorResponse;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Response;

import kotlin.coroutines.Continuation;

public final class ExerciseRepository {
   private final CoreApiService api;
   private final MutableLiveData<Set<String>> selectedItems;
   private final MutableLiveData<Set<String>> selectedSelectors;
   private final MutableLiveData<Set<String>> typeFilter;

   public ExerciseRepository(CoreApiService api) {
      Intrinsics.checkNotNullParameter(api, "api");
      this.api = api;
      // Each holder starts with its own empty set. Posting a new set notifies observers, while
      // changing the current set in place does not.
      this.typeFilter = new MutableLiveData<>(new HashSet());
      this.selectedSelectors = new MutableLiveData<>(new HashSet());
      this.selectedItems = new MutableLiveData<>(new HashSet());
   }

   public final Object fetchExerciseTypes(Continuation<? super Response<ExerciseTypesResponse>> continuation) {
      // Leaves the numeric argument at its default value.
      return CoreApiService.ApiDefaults.getExercisesTypes(this.api, 0, continuation, 1, null);
   }

   public final Object fetchFilteredSelectors(Continuation<? super Response<List<SelectorResponse>>> continuation) {
      // The intensity and level selector calls return the same response type, so callers can map
      // either list the same way.
      return this.api.listExerciseIntensitySelectors(continuation);
   }

   public final Object fetchNames(Continuation<? super Response<List<String>>> continuation) {
      return this.api.listExerciseTags(continuation);
   }

   public final Object fetchSelectors(Continuation<? super Response<List<SelectorResponse>>> continuation) {
      return this.api.listExerciseLevelSelectors(continuation);
   }

   public final MutableLiveData<Set<String>> getSelectedItems() {
      return this.selectedItems;
   }

   public final MutableLiveData<Set<String>> getSelectedSelectors() {
      return this.selectedSelectors;
   }

   public final MutableLiveData<Set<String>> getTypeFilter() {
      return this.typeFilter;
   }
}
