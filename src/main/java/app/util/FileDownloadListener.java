/*
 * Bridges an OkDownload task's lifecycle to two caller callbacks: task start runs a no-argument
 * function, and task end hands over the path of the task's file.
 */
package app.util;

import com.liulishuo.okdownload.DownloadTask;

import java.io.File;

import download.listener.DownloadListenerAdapter;

import kotlin.Unit;

public final class FileDownloadListener extends DownloadListenerAdapter {
    final kotlin.jvm.functions.Function0<Unit> taskStart;
    final kotlin.jvm.functions.Function1<String, Unit> taskEnd;

    FileDownloadListener(kotlin.jvm.functions.Function0<Unit> taskStart, kotlin.jvm.functions.Function1<? super String, Unit> taskEnd) {
        this.taskStart = taskStart;
        // The end callback is stored with its wildcard parameter narrowed to String; it only ever
        // receives a String or null.
        this.taskEnd = (kotlin.jvm.functions.Function1<String, Unit>) taskEnd;
    }

    @Override
    public void taskEnd(DownloadTask task, com.liulishuo.okdownload.core.cause.EndCause cause, Exception exception) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "task");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cause, "cause");
        // The end cause and exception are not passed on, so the callback gets the path whatever
        // the outcome, or null when the task has no file.
        kotlin.jvm.functions.Function1<String, Unit> callback = this.taskEnd;
        File file = task.getFile();
        callback.invoke(file != null ? file.getPath() : null);
    }

    @Override
    public void taskStart(DownloadTask task) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "task");
        this.taskStart.invoke();
    }
}
