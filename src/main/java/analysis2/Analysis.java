/*
 * Holds one analysis record (id, image, type, title, date, doctor, comment and attached files) and
 * lets it travel through an Android Parcel. writeToParcel writes the scalar fields in a fixed
 * order, then a file count, then each AnalysisFile; AnalysisCreator reads them back in exactly
 * that order to rebuild the object. equals and hashCode both cover all eight fields, so two
 * records with the same content are interchangeable as keys.
 */
package analysis2;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvelix.mobile.core.data.remote.models.analyzes.analysis.AnalysisFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class Analysis implements Parcelable {
   private final int id;
   private final String img;
   private final int type;
   private final String title;
   private final String date;
   private final String doctor;
   private final String comment;
   /**
    * The list passed to the constructor is stored and returned as is, so changes made through
    * getFiles show up in this object.
    */
   private final List<AnalysisFile> files;
   /**
    * Android looks up this public static CREATOR field to unparcel the type, so it must keep this
    * name and modifiers.
    */
   public static final Parcelable.Creator<Analysis> CREATOR = new AnalysisCreator();

   public Analysis(int id, String img, int type, String title, String date, String doctor, String comment, List<AnalysisFile> files) {
      super();
      this.id = id;
      this.img = img;
      this.type = type;
      this.title = title;
      this.date = date;
      this.doctor = doctor;
      this.comment = comment;
      this.files = files;
   }

   public final String getComment() {
      return this.comment;
   }

   public final String getDate() {
      return this.date;
   }

   public final String getDoctor() {
      return this.doctor;
   }

   public final List<AnalysisFile> getFiles() {
      return this.files;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   public final int getId() {
      return this.id;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Analysis)) {
         return false;
      } else {
         Analysis analysis = (Analysis)other;
         if (this.id != analysis.id) {
            return false;
         } else if (!Objects.equals(this.img, analysis.img)) {
            return false;
         } else if (this.type != analysis.type) {
            return false;
         } else if (!Objects.equals(this.title, analysis.title)) {
            return false;
         } else if (!Objects.equals(this.date, analysis.date)) {
            return false;
         } else if (!Objects.equals(this.doctor, analysis.doctor)) {
            return false;
         } else if (!Objects.equals(this.comment, analysis.comment)) {
            return false;
         } else {
            // List equality is element by element and order-sensitive, so the same files in
            // another order make the records unequal.
            return Objects.equals(this.files, analysis.files);
         }
      }
   }

   public final String getImg() {
      return this.img;
   }

   public final String getTitle() {
      return this.title;
   }

   public final int getType() {
      return this.type;
   }

   @Override
   public int hashCode() {
      int result = this.id;
      // Uses Objects.hashCode for img, title, date, doctor, comment and files, so nulls are
      // accepted here, as in equals.
      result = ((result * 31 + Objects.hashCode(this.img)) * 31 + this.type) * 31 + Objects.hashCode(this.title);
      // Fields are combined in the same order equals checks them; multiplying by 31 wraps silently
      // on int overflow, which only changes the hash value.
      return (((result * 31 + Objects.hashCode(this.date)) * 31 + Objects.hashCode(this.doctor)) * 31 + Objects.hashCode(this.comment)) * 31 + Objects.hashCode(this.files);
   }

   @Override
   public String toString() {
      return "Analysis(id=" + this.id + ", img=" + this.img + ", type=" + this.type + ", title=" + this.title + ", date=" + this.date + ", doctor=" + this.doctor + ", comment=" + this.comment + ", files=" + this.files + ")";
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      // The write order here must match the read order in createFromParcel exactly; a field added,
      // removed or moved in one place must be changed in the other, or every later value is read
      // into the wrong field.
      out.writeInt(this.id);
      out.writeString(this.img);
      out.writeInt(this.type);
      out.writeString(this.title);
      out.writeString(this.date);
      out.writeString(this.doctor);
      out.writeString(this.comment);
      List<AnalysisFile> files = this.files;
      // Unlike equals and hashCode, parceling needs a non-null files list, since size() is called
      // on it.
      int size = files.size();
      // The count goes before the elements so the reader knows how many AnalysisFile entries
      // follow.
      out.writeInt(size);

      for (AnalysisFile file : files) {
         // Each file writes its fields inline with no type marker, so the reader must rebuild them
         // with AnalysisFile.CREATOR in the same sequence.
         file.writeToParcel(out, flags);
      }

   }

   public static final class AnalysisCreator implements Parcelable.Creator<Analysis> {
      @Override
      public Analysis createFromParcel(Parcel parcel) {
         int id = parcel.readInt();
         String img = parcel.readString();
         int type = parcel.readInt();
         String title = parcel.readString();
         String date = parcel.readString();
         String doctor = parcel.readString();
         String comment = parcel.readString();
         int size = parcel.readInt();
         List<AnalysisFile> files = new ArrayList<>(size);

         // Reads exactly size entries; a count of 0 gives an empty list, so an unparceled record
         // never has null files.
         for(int index = 0; index != size; ++index) {
            files.add(AnalysisFile.CREATOR.createFromParcel(parcel));
         }

         return new Analysis(id, img, type, title, date, doctor, comment, files);
      }

      @Override
      public Analysis[] newArray(int size) {
         return new Analysis[size];
      }
   }
}
