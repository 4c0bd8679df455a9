/*
 * Callback contract for one download task's lifecycle: start and end, a trial connection,
 * per-block connect, fetch and progress events, response headers, and resumption from saved
 * breakpoint info. Each call receives the DownloadTask, so one listener can serve several tasks.
 */
package app.download.listener;

import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;

import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import com.liulishuo.okdownload.DownloadTask;

import java.util.List;
import java.util.Map;

/**
 *   下载监听
 */
public interface DownloadListener {
    void taskStart(DownloadTask task);

    /**
     * Pairs the EndCause classification with an Exception, so an implementation can log or report
     * the underlying error alongside the kind of ending.
     */
    void taskEnd(DownloadTask task, EndCause cause,
                 Exception realCause);

    /**
     * Block-level events name the block by blockIndex, so a task with several blocks reports its
     * progress separately for each one.
     */
    void progress(DownloadTask task, int blockIndex,
                  long increaseBytes);

    void fetchProgress(DownloadTask task, int blockIndex,
                       long increaseBytes);

    void responseHeaders(DownloadTask task, Map<String, List<String>> headers);

    void connectStart(DownloadTask task, BreakpointInfo block,
                      ResumeFailedCause clientInfo);

    void fetchStart(DownloadTask task, int blockIndex,
                    long contentLength);

    void connectResponse(DownloadTask task, int blockIndex,
                         int responseCode, Map<String, List<String>> headers);

    void fetchEnd(DownloadTask task, int blockIndex,
                  Map<String, List<String>> headers);

    void connectTrialEnd(DownloadTask task, int responseCode,
                         Map<String, List<String>> headers);

    void downloadFromBreakpoint(DownloadTask task,
                                BreakpointInfo info);
}
