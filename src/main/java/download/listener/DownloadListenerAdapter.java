package download.listener;

import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;

import com.liulishuo.okdownload.DownloadTask;

import java.util.List;
import java.util.Map;

// Empty defaults for every callback except the task start and task end ones.
public abstract class DownloadListenerAdapter implements com.liulishuo.okdownload.DownloadListener {
    /**
     * Each body is empty, so a subclass overrides only the callbacks it uses; the others ignore
     * every argument, including headers and cause.
     */
    @Override
    public void c(DownloadTask task, int index, long length) {
    }

    @Override
    public void d(DownloadTask task, int index, long length) {
    }

    @Override
    public void e(DownloadTask task, Map<String, List<String>> headers) {
    }

    @Override
    public void f(DownloadTask task, BreakpointInfo info, com.liulishuo.okdownload.core.cause.ResumeFailedCause cause) {
    }

    @Override
    public void g(DownloadTask task, int index, long length) {
    }

    @Override
    public void h(DownloadTask task, int index, int code, Map<String, List<String>> headers) {
    }

    @Override
    public void i(DownloadTask task, int code, Map<String, List<String>> headers) {
    }

    @Override
    public void j(DownloadTask task, int index, Map<String, List<String>> headers) {
    }

    @Override
    public void k(DownloadTask task, BreakpointInfo info) {
    }
}
