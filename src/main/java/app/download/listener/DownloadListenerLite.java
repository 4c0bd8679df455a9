/*
 * Reduced download callback set: task start and end, one connect-end event with breakpoint info
 * and a ResumeFailedCause, and a notice when a task resumes from breakpoint info, with no
 * per-block progress.
 */
package app.download.listener;

import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;

import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import com.liulishuo.okdownload.DownloadTask;

/**
 *   下载监听
 */
public interface DownloadListenerLite {
    void taskStart(DownloadTask task);

    void taskEnd(DownloadTask task, EndCause cause,
                 Exception realCause);

    void connectEnd(DownloadTask task, BreakpointInfo info,
                      ResumeFailedCause requestHeader);

    void downloadFromBreakpointLite(DownloadTask task,
                                BreakpointInfo info);
}
