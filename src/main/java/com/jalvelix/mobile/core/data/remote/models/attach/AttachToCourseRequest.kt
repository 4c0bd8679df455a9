/*
 * Request body that Gson serializes with a single integer patient field.
 */
package com.jalvelix.mobile.core.data.remote.models.attach

import com.google.gson.annotations.SerializedName

data class AttachToCourseRequest(
    @SerializedName("patient") val patient: Int,
)
