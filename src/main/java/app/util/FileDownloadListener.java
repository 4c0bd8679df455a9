package app.util;

import com.liulishuo.okdownload.a_2;

import java.io.File;

import download.listener.DownloadListenerAdapter;

import of.y_2;

public final class FileDownloadListener extends DownloadListenerAdapter {
    final zf.a_2<y_2> taskStart;
    final zf.l_2<String, y_2> taskEnd;

    FileDownloadListener(zf.a_2<y_2> taskStart, zf.l_2<? super String, y_2> taskEnd) {
        this.taskStart = taskStart;
        this.taskEnd = (zf.l_2<String, y_2>) taskEnd;
    }

    @Override
    public void b(a_2 task, c7.a_2 cause, Exception exception) {
        // taskEnd runs whatever the cause; it gets null when the task has no file, and exception
        // is not passed on.
        ag.l_2.e(task, "task");
        ag.l_2.e(cause, "cause");
        zf.l_2<String, y_2> callback = this.taskEnd;
        File file = task.k();
        callback.invoke(file != null ? file.getPath() : null);
    }

    @Override
    public void a(a_2 task) {
        // taskStart takes no arguments; the task is only checked.
        ag.l_2.e(task, "task");
        this.taskStart.b();
    }
}
