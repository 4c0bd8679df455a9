/*
 * Lets a model build its own TextListItem, passing the given click callback through to it.
 */
package app.listitems;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public interface ListItemConvertible {
    TextListItem convertToListItem(boolean flag, Function1<? super String, Unit> onClick);
}
