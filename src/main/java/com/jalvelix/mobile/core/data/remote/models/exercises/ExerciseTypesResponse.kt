/*
 * One page of exercise types from a paged response; next and previous may be null, and results may
 * be missing.
 */
package com.jalvelix.mobile.core.data.remote.models.exercises

import com.google.gson.annotations.SerializedName

data class ExerciseTypesResponse(
  @SerializedName("count") val count: Int,
  @SerializedName("next") val next: String?,
  @SerializedName("previous") val previous: String?,
  @SerializedName("results") val results: List<ExerciseTypeResponse>?
)
