/*
 * Saves files for analyses into app-private storage and wraps each saved file in an AttachedFile.
 * copyToCache copies a picked content Uri into filesDir/analysis/temp (or another parent/req pair)
 * and marks the result as local with id 0. downloadToFile streams a ResponseBody into
 * filesDir/analysis/<analysisId> and marks it as not local. Both build the target path through
 * resolveInside, which rejects names that resolve outside the target directory.
 */
package analysis2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class FileUtils {
   /**
    * Copies in 4096-byte chunks until read returns -1 and returns the total byte count; neither
    * stream is closed here.
    */
   private static long copyStream(InputStream input, OutputStream output) throws IOException {
      byte[] buffer = new byte[4096];
      long count = 0L;

      int n;
      while(-1 != (n = input.read(buffer))) {
         output.write(buffer, 0, n);
         count += (long)n;
      }

      return count;
   }

   /**
    * Always targets filesDir/analysis/temp.
    */
   public static AttachedFile fromUri(Context context, Uri uri) {
      AttachedFile f = copyToCache(context, uri, "analysis", "temp");
      return f;
   }

   /**
    * Failures surface as the original IOException thrown unchecked; the finally block releases
    * both streams on every path, including the success path, where they are already closed.
    */
   public static AttachedFile copyToCache(Context context, Uri uri, String parent, String req) {
      InputStream is = null;
      FileOutputStream os = null;
      try {
         String mimeType;
         is = context.getContentResolver().openInputStream(uri);
         mimeType = context.getContentResolver().getType(uri);

         // With no type from the resolver, the file is treated as an image, which also picks the
         // image style in AttachedFileItem.
         if(mimeType == null) {
            mimeType = "image/*";
         }

         // The saved file keeps its display name, and FileOutputStream truncates an existing file,
         // so picking two sources with the same name overwrites the earlier copy.
         String name = queryDisplayName(context, uri);
         String[] ext = splitExtension(name);
         File analysisDir = new File(context.getFilesDir(), parent);
         if (!analysisDir.exists()) {
            analysisDir.mkdirs();
         }

         File tempDir = new File(analysisDir, req);
         if (!tempDir.exists()) {
            tempDir.mkdirs();
         }
         // A name such as "../x" resolves outside tempDir and throws here before any file is
         // opened.
         File resultFile = resolveInside(tempDir, name);
         os = null;
         try {
            os = new FileOutputStream(resultFile);
         }
         catch (FileNotFoundException e) {
            e.printStackTrace();
            // The rethrown exception is caught by the outer IOException handler below.
            throw e;
         }
         // If the resolver returned no stream, the target file is still created but left empty.
         if(is != null) {
            long count = copyStream(is, os);
            is.close();
         }
         if(os != null) {
            os.close();
         }
         return new AttachedFile(0, resultFile, mimeType, true);
      } catch (IOException e) {
         // rethrowUnchecked throws e itself; the outer throw is never reached and only lets the
         // method end without a return value.
         throw rethrowUnchecked(e);
      } finally {
         closeQuietly(is);
         closeQuietly(os);
      }
   }

   private static String queryDisplayName(Context context, Uri uri) {
      String name = null;
      if (uri.getScheme().equals("content")) {
         Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
         try {
            if (cursor != null && cursor.moveToFirst()) {
               name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            }
         } catch (Exception e) {
            // A failed query is only logged, and the path-based fallback below still runs.
            e.printStackTrace();
         } finally {
            if (cursor != null) {
               cursor.close();
            }
         }
      }
      if (name == null) {
         name = uri.getPath();
         int cut = name.lastIndexOf(File.separator);
         if (cut != -1) {
            name = name.substring(cut + 1);
         }
      }
      return name;
   }

   /**
    * Splits at the last dot and keeps the dot with the extension, so "scan.tar.gz" gives
    * ["scan.tar", ".gz"]; without a dot it gives [path, ""].
    */
   private static String[] splitExtension(String path) {
      String extension = "";
      String name = path;
      int dotIndex = path.lastIndexOf(".");
      if (dotIndex != -1) {
         name = path.substring(0, dotIndex);
         extension = path.substring(dotIndex);
      }
      return new String[] { name, extension };
   }

   public static AttachedFile downloadToFile(int id, Context context, int analysisId, String fileName, ResponseBody body) {
      InputStream inputStream = null;
      OutputStream outputStream = null;
      String[] parts = splitExtension(fileName);
      String mimeType = ".pdf".equals(parts[1]) ? "application/pdf" : ".doc".equals(parts[1]) ? "application/msword" : ".docx".equals(parts[1]) ? "application/vnd.openxmlformats-officedocument.wordprocessingml.document" : "image/*";
      File resultFile = null;
      try {
         File mainDir = new File(context.getFilesDir(), "analysis");
         if (!mainDir.exists()) {
            mainDir.mkdirs();
         }

         File recordDir = new File(mainDir, String.valueOf(analysisId));
         if (!recordDir.exists()) {
            recordDir.mkdirs();
         }
         // If the name escapes recordDir, the IOException skips the inner try, the outer catch
         // swallows it, and the method returns an AttachedFile whose file is null.
         File file = resolveInside(recordDir, fileName);
         resultFile = file;
         try {
            byte[] buffer = new byte[4096];
            body.contentLength();
            inputStream = body.byteStream();
            outputStream = new FileOutputStream(file);
            int read = 0;
            while ((read = inputStream.read(buffer)) != -1) {
               outputStream.write(buffer, 0, read);
            }
            // Buffered bytes are pushed out before the finally block closes the stream.
            outputStream.flush();
         } catch (IOException e) {
            // a failed download returns no file
            file.delete();
            resultFile = null;
         } finally {
            if (inputStream != null) {
               inputStream.close();
            }
            if (outputStream != null) {
               outputStream.close();
            }
         }
      } catch (IOException e) {
         // errors while closing the streams are ignored as well
      }
      return new AttachedFile(id, resultFile, mimeType, false);
   }

   /**
    * Canonical paths resolve ".." and symbolic links before the prefix check; the trailing
    * separator stops a sibling such as "tempX" from matching "temp", and "." is rejected because
    * it resolves to dir itself.
    */
   private static File resolveInside(File dir, String name) throws IOException {
      File file = new File(dir, name);
      String base = dir.getCanonicalPath() + File.separator;
      if (!file.getCanonicalPath().startsWith(base)) {
         throw new IOException("Invalid file name: " + name);
      }
      return file;
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // The cast to T is not checked at run time, so the original exception object propagates with
      // its own type and stack trace.
      throw (T) thrown;
   }

   /**
    * Accepts null and drops close errors, so a failure while closing cannot replace an exception
    * already propagating from the try block.
    */
   private static void closeQuietly(Closeable c) {
      if (c != null) {
         try {
            c.close();
         } catch (IOException ignored) {
         }
      }
   }
}
