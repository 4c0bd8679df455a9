/*
 * Request body carrying a single allow-or-deny flag, serialized as is_allow.
 */
package com.jalvelix.mobile.core.data.remote.models.profile.doctornotifications

import com.google.gson.annotations.SerializedName

data class DoctorNotificationRequest(
  @SerializedName(value = "is_allow") val isAllow: Boolean
)
