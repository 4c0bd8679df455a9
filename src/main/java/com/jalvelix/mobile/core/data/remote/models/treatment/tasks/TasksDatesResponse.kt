package com.jalvelix.mobile.core.data.remote.models.treatment.tasks

import n6.c_2

/**
 * Results may be null, and entries stay unparsed strings here.
 */
data class TasksDatesResponse(
    @c_2("results")
    val results: List<String>?,
)
