package app.util;

import com.liulishuo.okdownload.OkDownloadProvider;

import java.io.File;

import of.y_2;

import app.util2.StringDateKt;

public final class FileDownloader {
    public static final DirectoryResolver resolver = new DirectoryResolver(null);

    public final void cancelAll() {
        z6.d_2.k().e().a();
    }

    /**
     * An existing file ends at once: taskEnd gets its path and taskStart is never called.
     */
    public final void download(String url, String fileName, String tempDirectory, boolean isPreload, zf.a_2<y_2> taskStart, zf.l_2<? super String, y_2> taskEnd) {
        ag.l_2.e(url, "url");
        ag.l_2.e(fileName, "fileName");
        ag.l_2.e(tempDirectory, "tempDirectory");
        ag.l_2.e(taskStart, "taskStart");
        ag.l_2.e(taskEnd, "taskEnd");
        String tempPath = resolver.resolveTempPath(tempDirectory);
        File directory = new File(tempPath);
        if (!directory.exists()) {
            // mkdir creates one level only, so the parents of a nested tempDirectory must exist.
            directory.mkdir();
        }
        File targetFile = new File(tempPath, fileName);
        if (targetFile.exists()) {
            taskEnd.invoke(targetFile.getPath());
        } else {
            // Preload URLs are used as given; others go through prefixMediaUrl.
            if (!isPreload) {
                url = StringDateKt.prefixMediaUrl(url);
            }
            new com.liulishuo.okdownload.a_2.a_3(url, targetFile).b(false).a().j(new FileDownloadListener(taskStart, taskEnd));
        }
    }

    public static final class DirectoryResolver {
        private DirectoryResolver() {
        }

        public DirectoryResolver(ag.g_2 marker) {
            this();
        }

        public final String resolveTempPath(String tempDirectory) {
            ag.l_2.e(tempDirectory, "tempDirectory");
            // Example: tempDirectory "clips" gives the files directory followed by "/clips".
            return OkDownloadProvider.f.getFilesDir() + "/" + tempDirectory;
        }
    }
}
