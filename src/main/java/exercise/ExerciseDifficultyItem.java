/*
 * Renders one selector as a Groupie list row. bind writes the selector's name into the name view,
 * shows the check icon when the selector is checked and removes it from the layout otherwise, and
 * makes a tap on the name view pass this item's selector to the click callback held since
 * construction. getLayout supplies the row layout, and getSelector gives callers the selector this
 * row was built with.
 */
package exercise;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvelix.mobile.R;

import kotlin.jvm.internal.Intrinsics;

import app.attrs.ViewIds;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class ExerciseDifficultyItem extends Item {
   private final Function1<Selector, Unit> click;
   private final Selector selector;

   public ExerciseDifficultyItem(Selector selector, Function1<? super Selector, Unit> click) {
      Intrinsics.checkNotNullParameter(selector, "selector");
      Intrinsics.checkNotNullParameter(click, "click");
      this.selector = selector;
      // The cast narrows the contravariant callback type so it can be stored and invoked with this
      // item's own selector.
      this.click = (Function1<Selector, Unit>) click;
   }

   private static final void handleClick(ExerciseDifficultyItem item, View view) {
      Intrinsics.checkNotNullParameter(item, "this$0");
      item.click.invoke(item.selector);
   }

   @Override
   public void bind(GroupieViewHolder viewHolder, int position) {
      Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
      ((TextView)viewHolder._$_findCachedViewById(ViewIds.tvSelectorName)).setText(this.selector.getName());
      ((ImageView)viewHolder._$_findCachedViewById(ViewIds.ivSelectorChecked)).setVisibility(this.selector.getChecked() ? View.VISIBLE : View.GONE);
      ((TextView)viewHolder._$_findCachedViewById(ViewIds.tvSelectorName)).setOnClickListener(view -> handleClick(this, view));
   }

   public final Selector getSelector() {
      return this.selector;
   }

   @Override
   public int getLayout() {
      return R.layout.item_exercise_difficulty;
   }
}
