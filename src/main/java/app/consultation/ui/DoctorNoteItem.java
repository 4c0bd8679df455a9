/*
 * Renders one doctor note as a Groupie list row. It shows the consultation kind, the scheduled
 * time and the doctor's initials, and it sends the note to the supplied callback when the row is
 * tapped. The note's id serves as the item's id, and item_consultation is its layout.
 */
package app.consultation.ui;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserKt;
import com.jalvelix.mobile.core.data.remote.models.note.DoctorNoteResponse;

import app.attrs.ViewIds;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DoctorNoteItem extends Item {
  private final DoctorNoteResponse note;
  private final Function1<DoctorNoteResponse, Unit> onClick;
  
  public DoctorNoteItem(DoctorNoteResponse note, Function1<? super DoctorNoteResponse, Unit> click) {
    super();
    Intrinsics.checkNotNullParameter(note, "note");
    Intrinsics.checkNotNullParameter(click, "click");
    this.note = note;
    // The wildcard type is narrowed to the field's exact type, and the callback still receives
    // DoctorNoteResponse values.
    this.onClick = (Function1<DoctorNoteResponse, Unit>) click;
  }
  
  /**
   * Invoked from the click listener that bind sets, passing the note captured at bind time.
   */
  private static final void onItemClick(final DoctorNoteItem item, final DoctorNoteResponse clickedNote, View view) {
    Intrinsics.checkNotNullParameter(item, "this$0");
    Intrinsics.checkNotNullParameter(clickedNote, "$this_with");
    item.onClick.invoke(clickedNote);
  }
  
  @Override public void bind(GroupieViewHolder viewHolder, int position) {
    Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    final DoctorNoteResponse boundNote = this.note;
    TextView textView = (TextView) viewHolder._$_findCachedViewById(ViewIds.consultationType);
    // Only an exact "online" type shows the online-consultation label. Any other value, including
    // null, which Intrinsics.areEqual accepts, shows the in-clinic label.
    textView.setText(Intrinsics.areEqual(this.note.getType(), "online") ? "Онлайн консультация" : "Приём в клинике");
    TextView textView2 = (TextView) viewHolder._$_findCachedViewById(ViewIds.consultationDate);
    textView2.setText("Дата и время: " + this.note.humanizeScheduledTime());
    TextView textView3 = (TextView) viewHolder._$_findCachedViewById(ViewIds.consultationDoctor);
    textView3.setText("Доктор: " + UserKt.initials(this.note.getDoctor()));
    ((ConstraintLayout) viewHolder._$_findCachedViewById(ViewIds.consultationRoot)).setOnClickListener(view -> onItemClick(this, boundNote, view));
  }
  
  /**
   * Groupie compares items by this id, so two items built from notes with the same id are treated
   * as the same row.
   */
  @Override public long getId() {
    return this.note.getId();
  }
  
  @Override public int getLayout() {
    return R.layout.item_consultation;
  }
}
