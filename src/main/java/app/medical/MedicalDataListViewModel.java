/*
 * View model over a list of untyped items with string input; adds nothing.
 */
package app.medical;

import java.util.List;

import app.base.BaseViewModel;

public final class MedicalDataListViewModel extends BaseViewModel<List<Object>, String> {
}
