package com.jalvelix.mobile.core.data.remote.models.attach

import n6.c_2

/**
 * Holds only the patient number as an Int; there is no course field.
 */
data class AttachToCourseRequest(
    @c_2("patient") val patient: Int,
)
