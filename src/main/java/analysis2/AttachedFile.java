/*
 * Describes one file attached to an analysis: an id, the File on disk, its MIME type and whether
 * it came from a local pick (true) or a download (false). FileUtils creates these, and
 * AttachedFileItem displays them. equals and hashCode compare all four fields.
 */
package analysis2;

import java.io.File;
import java.util.Objects;

public final class AttachedFile {
   private final int id;
   private final File file;
   private final String mimeType;
   private final boolean isLocal;

   public AttachedFile(int id, File file, String mimeType, boolean isLocal) {
      super();
      this.id = id;
      this.file = file;
      this.mimeType = mimeType;
      this.isLocal = isLocal;
   }

   public final File getFile() {
      return this.file;
   }

   public final int getId() {
      return this.id;
   }

   public final String getMimeType() {
      return this.mimeType;
   }

   public final boolean isLocal() {
      return this.isLocal;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AttachedFile)) {
         return false;
      } else {
         AttachedFile attachedFile = (AttachedFile)other;
         if (this.id != attachedFile.id) {
            return false;
         } else if (!Objects.equals(this.file, attachedFile.file)) {
            return false;
         } else if (!Objects.equals(this.mimeType, attachedFile.mimeType)) {
            return false;
         } else {
            // Both flags must match, so a picked copy and a downloaded copy of the same path with
            // the same id are still unequal.
            return this.isLocal == attachedFile.isLocal;
         }
      }
   }

   @Override
   public int hashCode() {
      int result = this.id;
      // Unlike equals, this calls hashCode on file and mimeType directly, so hashing needs both to
      // be non-null.
      result = ((result * 31 + this.file.hashCode()) * 31 + this.mimeType.hashCode()) * 31;
      // The boolean adds 1 or 0 after the last multiply by 31.
      int local = this.isLocal ? 1 : 0;

      return result + local;
   }

   @Override
   public String toString() {
      return "AttachedFile(id=" + this.id + ", f=" + this.file + ", mimeType=" + this.mimeType + ", isLocal=" + this.isLocal + ")";
   }
}
