package app.util2;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Extension helpers for TextView text that contains HTML links.
 */
public final class ClickableTextKt {
    /**
     * colorRes is a color resource id, resolved through ToastUtils.getColorCompat, not a color
     * value.
     */
    public static final void setTextColorRes(TextView $this$setTextColorRes, int colorRes) {
        ag.l_2.e($this$setTextColorRes, "<this>");
        Context context = $this$setTextColorRes.getContext();
        ag.l_2.d(context, "context");
        $this$setTextColorRes.setTextColor(ToastUtils.getColorCompat(context, colorRes));
    }

    /**
     * Every link in the HTML is rebound so that a tap passes its URL to onClickUrl instead of
     * opening it. The links are drawn in color without an underline.
     */
    public static final void setLinkedHtml(TextView $this$setLinkedHtml, String html, int color, final zf.l_2<? super String, of.y_2> onClickUrl) {
        ag.l_2.e($this$setLinkedHtml, "<this>");
        ag.l_2.e(html, "html");
        ag.l_2.e(onClickUrl, "onClickUrl");
        Spanned htmlText = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(htmlText);
        // getSpans returns an array, so removing spans inside the loop does not disturb the
        // iteration.
        URLSpan[] urls = strBuilder.getSpans(0, htmlText.length(), URLSpan.class);
        ag.l_2.d(urls, "urls");
        for (URLSpan span : urls) {
            ag.l_2.d(span, "span");
            replaceUrlSpan(strBuilder, span, color, onClickUrl);
        }
        $this$setLinkedHtml.setText(strBuilder);
        // Without LinkMovementMethod the ClickableSpans never receive taps.
        $this$setLinkedHtml.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The new span gets the same range and flags as the URLSpan it replaces. The range is read
     * before removeSpan, because a detached span has no start or end.
     */
    public static final void replaceUrlSpan(SpannableStringBuilder strBuilder, final URLSpan span, final int color, final zf.l_2<? super String, of.y_2> onClickUrl) {
        ag.l_2.e(strBuilder, "strBuilder");
        ag.l_2.e(span, "span");
        ag.l_2.e(onClickUrl, "onClickUrl");
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ag.l_2.e(widget, "widget");
                zf.l_2<? super String, of.y_2> function1 = onClickUrl;
                String url = span.getURL();
                ag.l_2.d(url, "span.url");
                function1.invoke(url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ag.l_2.e(ds, "ds");
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    public static final void setHtmlWithAction(TextView $this$setHtmlWithAction, Context context, int html, int color, final zf.a_2<of.y_2> action) {
        ag.l_2.e($this$setHtmlWithAction, "<this>");
        ag.l_2.e(context, "context");
        ag.l_2.e(action, "action");
        String text = context.getString(html);
        ag.l_2.d(text, "context.getString(html)");
        // color goes through the same lookup as getColorCompat, so here it is a resource id. The
        // tapped URL is ignored, and every link in the string resource runs the same action.
        setLinkedHtml($this$setHtmlWithAction, text, y.a_2.d(context, color), new zf.l_2<String, of.y_2>() {
            @Override
            public of.y_2 invoke(String str) {
                run(str);
                return of.y_2.a;
            }

            public final void run(String it) {
                ag.l_2.e(it, "it");
                action.b();
            }
        });
    }
}
