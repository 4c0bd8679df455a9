/*
 * Fixes BaseViewModel's type arguments to List<Object> and String and adds no members.
 */
package app.paging;

import app.base.BaseViewModel;

import java.util.List;

public final class ObjectListPage extends BaseViewModel<List<Object>, String> {

}
