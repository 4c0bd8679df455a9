package download.listener;

import b7.b_2;

import com.liulishuo.okdownload.a_2;

import java.util.List;
import java.util.Map;

// Empty defaults for every callback except the task start and task end ones.
public abstract class DownloadListenerAdapter implements z6.a_2 {
    /**
     * Each body is empty, so a subclass overrides only the callbacks it uses; the others ignore
     * every argument, including headers and cause.
     */
    @Override
    public void c(a_2 task, int index, long length) {
    }

    @Override
    public void d(a_2 task, int index, long length) {
    }

    @Override
    public void e(a_2 task, Map<String, List<String>> headers) {
    }

    @Override
    public void f(a_2 task, b_2 info, c7.b_2 cause) {
    }

    @Override
    public void g(a_2 task, int index, long length) {
    }

    @Override
    public void h(a_2 task, int index, int code, Map<String, List<String>> headers) {
    }

    @Override
    public void i(a_2 task, int code, Map<String, List<String>> headers) {
    }

    @Override
    public void j(a_2 task, int index, Map<String, List<String>> headers) {
    }

    @Override
    public void k(a_2 task, b_2 info) {
    }
}
