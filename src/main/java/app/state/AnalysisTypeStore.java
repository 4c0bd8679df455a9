/*
 * Holds a list of analysis type responses in memory, starting as an empty list. The setter rejects
 * null through a Kotlin null check, so the getter never returns null.
 */
package app.state;

import com.jalvelix.mobile.core.data.remote.models.analyzes.type.AnalysisTypeResponse;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class AnalysisTypeStore {
  private List<AnalysisTypeResponse> analysisTypes = CollectionsKt.emptyList();

  public final List<AnalysisTypeResponse> getAnalysisTypes() {
    return this.analysisTypes;
  }

  public final void setAnalysisTypes(List<AnalysisTypeResponse> analysisTypes) {
    Intrinsics.checkNotNullParameter(analysisTypes, "<set-?>");
    this.analysisTypes = analysisTypes;
  }
}
