/*
 * Parsed notification setting: its id, a push type string, and whether that push type is allowed.
 */
package com.jalvelix.mobile.core.data.remote.models.profile.doctornotifications

import com.google.gson.annotations.SerializedName

data class DoctorNotificationResponse(
  @SerializedName(value = "id") val id: Int,
  @SerializedName(value = "push_type") val pushType: String,
  @SerializedName(value = "is_allow") val isAllow: Boolean
)
