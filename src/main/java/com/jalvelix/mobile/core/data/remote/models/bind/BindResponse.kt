package com.jalvelix.mobile.core.data.remote.models.bind

import android.os.Parcelable
import com.jalvelix.mobile.core.data.remote.models.auth.login.User
import kotlinx.parcelize.Parcelize
import n6.c_2

@Parcelize
data class BindResponse(
    @c_2("id")
    val id: Int,
    @c_2("doctor")
    val doctor: User?,
    @c_2("patient")
    val patient: User?,
    @c_2("is_accepted")
    val isAccepted: Boolean?,
    @c_2("initiator")
    val initiator: String?,
    @c_2("created_at")
    val createdAt: String?,
) : Parcelable
