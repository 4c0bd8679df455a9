/*
 * Shows one AttachedFile as a Groupie card using the item_attached_file layout. bind picks an icon
 * and a card stroke color from the MIME type, shows a shortened file name and forwards card taps
 * to the callback with the bound file. The labeled block is left either from a matching MIME case
 * or through the image-style fallback, so the stroke color is always set before use.
 */
package analysis2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.jalvelix.mobile.R;

import app.attrs.ViewIds;
import androidx.core.content.ContextCompat;
import kotlin.jvm.functions.Function1;
import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import kotlin.Unit;
import app.util2.StringUtilsKt;

public final class AttachedFileItem extends Item {
   private final AttachedFile file;
   private final Function1<AttachedFile, Unit> click;

   public AttachedFileItem(AttachedFile file, Function1<? super AttachedFile, Unit> click) {
      super();
      this.file = file;
      this.click = (Function1)click;
   }

   private static final void onItemClick(AttachedFileItem item, View view) {
      item.click.invoke(item.file);
   }

   @Override
   public int getLayout() {
      return R.layout.item_attached_file;
   }

   @Override
   public void bind(GroupieViewHolder viewHolder, int position) {
      MaterialCardView cardView;
      int strokeColor;
      String mimeType;
      chooseStyle: {
         // The MIME type must be non-null, since its hashCode is switched on.
         mimeType = this.file.getMimeType();
         // The hash only narrows the candidates and equals confirms the match; a different string
         // with a colliding hash fails the equals check and falls through to the image style.
         switch(mimeType.hashCode()) {
         case -1248334925:
            if (mimeType.equals("application/pdf")) {
               ((ImageView)viewHolder._$_findCachedViewById(ViewIds.ivAttachedFile)).setImageResource(R.drawable.ic_attached_file_pdf);
               cardView = (MaterialCardView)viewHolder._$_findCachedViewById(ViewIds.mlcAttachedFile);
               MaterialCardView pdfCard = (MaterialCardView)viewHolder._$_findCachedViewById(ViewIds.mlcAttachedFile);
               strokeColor = ContextCompat.getColor(pdfCard.getContext(), R.color.colorIntensity);
               // Leaving the labeled block skips the image-style fallback below; a PDF gets the
               // PDF icon and colorIntensity.
               break chooseStyle;
            }
            // A plain break leaves only the switch, so an unmatched string in this case still
            // reaches the fallback.
            break;
         case -1050893613:
            if (mimeType.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
               ((ImageView)viewHolder._$_findCachedViewById(ViewIds.ivAttachedFile)).setImageResource(R.drawable.ic_attached_file_doc);
               cardView = (MaterialCardView)viewHolder._$_findCachedViewById(ViewIds.mlcAttachedFile);
               MaterialCardView docxCard = (MaterialCardView)viewHolder._$_findCachedViewById(ViewIds.mlcAttachedFile);
               strokeColor = ContextCompat.getColor(docxCard.getContext(), R.color.colorAccent);
               // DOCX and legacy DOC share the document icon and colorAccent.
               break chooseStyle;
            }
            break;
         case 904647503:
            if (mimeType.equals("application/msword")) {
               ((ImageView)viewHolder._$_findCachedViewById(ViewIds.ivAttachedFile)).setImageResource(R.drawable.ic_attached_file_doc);
               cardView = (MaterialCardView)viewHolder._$_findCachedViewById(ViewIds.mlcAttachedFile);
               MaterialCardView docCard = (MaterialCardView)viewHolder._$_findCachedViewById(ViewIds.mlcAttachedFile);
               strokeColor = ContextCompat.getColor(docCard.getContext(), R.color.colorAccent);
               break chooseStyle;
            }
         }

         ((ImageView)viewHolder._$_findCachedViewById(ViewIds.ivAttachedFile)).setImageResource(R.drawable.ic_attached_file_image);
         cardView = (MaterialCardView)viewHolder._$_findCachedViewById(ViewIds.mlcAttachedFile);
         MaterialCardView imageCard = (MaterialCardView)viewHolder._$_findCachedViewById(ViewIds.mlcAttachedFile);
         strokeColor = ContextCompat.getColor(imageCard.getContext(), R.color.colorPrimary);
      }

      cardView.setStrokeColor(strokeColor);
      // getFile must be non-null here, since its name is read.
      String name = this.file.getFile().getName();
      TextView nameView = (TextView)viewHolder._$_findCachedViewById(ViewIds.tvAttachedFileName);
      String shownName = name;
      // Names over 10 characters are cut to their first 10 plus "...", for example
      // "bloodtest_results.pdf" (21 chars) becomes "bloodtest_...", which hides the extension.
      if (name.length() > 10) {
         String prefix = StringUtilsKt.take(name, 10);
         StringBuilder builder = new StringBuilder();
         shownName = builder.append(prefix).append("...").toString();
      }

      nameView.setText((CharSequence)shownName);
      ((MaterialCardView)viewHolder._$_findCachedViewById(ViewIds.mlcAttachedFile)).setOnClickListener(view -> onItemClick(this, view));
   }
}
