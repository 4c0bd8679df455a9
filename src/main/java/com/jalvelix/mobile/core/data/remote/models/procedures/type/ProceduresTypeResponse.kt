/*
 * Maps one page of procedure types: a total count, nullable next and previous links, and a results
 * list that may be null.
 */
package com.jalvelix.mobile.core.data.remote.models.procedures.type

import com.google.gson.annotations.SerializedName

data class ProceduresTypeResponse(
  @SerializedName(value = "count") val count: Int,
  @SerializedName(value = "next") val next: String?,
  @SerializedName(value = "previous") val previous: String?,
  @SerializedName(value = "results") val results: List<ProcedureTypeResponse>?
)
