package com.jalvelix.mobile.core.data.remote.models.analyzes.analysis

import com.google.gson.Gson
import com.jalvelix.mobile.core.data.remote.models.analyzes.type.AnalysisTypeResponse
import org.junit.Assert.assertEquals
import org.junit.Test

/** An analysis as Gson reads it from the backend, mapped to the display model. */
class AnalysisResponseTest {

    @Test
    fun unknownTypeLeavesPhotoAndTitleEmptyAndDropsEntriesWithoutFile() {
        val response = Gson().fromJson(
            """{"id": 1, "analysis": 5, "comment": "c", "scheduled_at": null, "author": "Ivanov",
                "user_analysis_files": [{"id": 1, "file": null}, {"id": 2, "file": "a.pdf"}]}""",
            AnalysisResponse::class.java
        )
        val types = listOf(AnalysisTypeResponse(6, null, "Blood", "", "", "", "", "blood.png", null, null))

        val analysis = response.toAnalysis(types)

        // Gson reads the number 5 as 5.0; it still counts as type id 5, which is not listed.
        assertEquals(5, analysis.type)
        assertEquals("", analysis.img)
        assertEquals("", analysis.title)
        assertEquals("\u041d\u0430\u0437\u043d\u0430\u0447\u0435\u043d: Ivanov", analysis.doctor)
        assertEquals(listOf(AnalysisFile(2, "a.pdf")), analysis.files)
    }
}
