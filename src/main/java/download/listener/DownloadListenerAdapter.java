/*
 * Subclasses of this abstract base have progress, connection and breakpoint events dropped
 * silently. A subclass such as FileDownloadListener therefore needs to implement only the task
 * start and task end callbacks of OkDownload's DownloadListener.
 */
package download.listener;

import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;

import com.liulishuo.okdownload.DownloadTask;

import java.util.List;
import java.util.Map;

// Empty defaults for every callback except the task start and task end ones.
public abstract class DownloadListenerAdapter implements com.liulishuo.okdownload.DownloadListener {
    @Override
    public void fetchEnd(DownloadTask task, int index, long length) {
    }

    /**
     * Progress events are ignored as well, so a subclass reports no download progress unless it
     * overrides this.
     */
    @Override
    public void fetchProgress(DownloadTask task, int index, long length) {
    }

    @Override
    public void connectTrialStart(DownloadTask task, Map<String, List<String>> headers) {
    }

    @Override
    public void downloadFromBeginning(DownloadTask task, BreakpointInfo info, com.liulishuo.okdownload.core.cause.ResumeFailedCause cause) {
    }

    @Override
    public void fetchStart(DownloadTask task, int index, long length) {
    }

    @Override
    public void connectEnd(DownloadTask task, int index, int code, Map<String, List<String>> headers) {
    }

    @Override
    public void connectTrialEnd(DownloadTask task, int code, Map<String, List<String>> headers) {
    }

    @Override
    public void connectStart(DownloadTask task, int index, Map<String, List<String>> headers) {
    }

    /**
     * Resuming from a breakpoint and restarting from the beginning both pass without notice.
     */
    @Override
    public void downloadFromBreakpoint(DownloadTask task, BreakpointInfo info) {
    }
}
