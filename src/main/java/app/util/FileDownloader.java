/*
 * Downloads a URL into a file under the app's files directory, and reuses the file if it is
 * already there. download resolves the folder through the shared DirectoryResolver and creates it
 * if needed. It then either reports the existing path at once, or enqueues an OkDownload task
 * whose FileDownloadListener reports start and end. cancelAll stops every task in OkDownload's
 * dispatcher.
 */
package app.util;

import com.liulishuo.okdownload.OkDownloadProvider;

import java.io.File;

import kotlin.Unit;

import app.util2.StringDateKt;

public final class FileDownloader {
    public static final DirectoryResolver resolver = new DirectoryResolver(null);

    public final void cancelAll() {
        com.liulishuo.okdownload.OkDownload.with().downloadDispatcher().cancelAll();
    }

    public final void download(String url, String fileName, String tempDirectory, boolean isPreload, kotlin.jvm.functions.Function0<Unit> taskStart, kotlin.jvm.functions.Function1<? super String, Unit> taskEnd) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "url");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fileName, "fileName");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tempDirectory, "tempDirectory");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(taskStart, "taskStart");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(taskEnd, "taskEnd");
        String tempPath = resolver.resolveTempPath(tempDirectory);
        File directory = new File(tempPath);
        // mkdir creates only the last folder level, so tempDirectory must name a single level
        // below the files directory.
        if (!directory.exists()) {
            directory.mkdir();
        }
        File targetFile = new File(tempPath, fileName);
        if (targetFile.exists()) {
            // On a cache hit taskEnd runs synchronously on the caller's thread and taskStart is
            // never called.
            taskEnd.invoke(targetFile.getPath());
        } else {
            // Preload URLs are used as given; all others are first passed through prefixMediaUrl.
            if (!isPreload) {
                url = StringDateKt.prefixMediaUrl(url);
            }
            new com.liulishuo.okdownload.DownloadTask.Builder(url, targetFile).setPassIfAlreadyCompleted(false).build().enqueue(new FileDownloadListener(taskStart, taskEnd));
        }
    }

    public static final class DirectoryResolver {
        private DirectoryResolver() {
        }

        public DirectoryResolver(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        public final String resolveTempPath(String tempDirectory) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tempDirectory, "tempDirectory");
            // The path comes from OkDownloadProvider's stored context, so that context must be set
            // before the first download.
            return OkDownloadProvider.context.getFilesDir() + "/" + tempDirectory;
        }
    }
}
