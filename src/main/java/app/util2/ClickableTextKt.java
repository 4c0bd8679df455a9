/*
 * TextView helpers that turn HTML into text whose links call back into app code instead of opening
 * them. setLinkedHtml parses the markup, and replaceUrlSpan swaps each link span for a clickable
 * span that reports the link's URL, paints it in one given color and drops the underline.
 * setHtmlWithAction reads both the HTML and the color from resources and sends every link to a
 * single action. The remaining methods are other names that forward to these.
 */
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

public final class ClickableTextKt {
    /**
     * Resolves colorRes, a color resource id, to a color int through ToastUtils.getColorCompat,
     * using the view's own context and so its theme.
     */
    public static final void setTextColorRes(TextView $this$setTextColorRes, int colorRes) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$setTextColorRes, "<this>");
        Context context = $this$setTextColorRes.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context");
        $this$setTextColorRes.setTextColor(ToastUtils.getColorCompat(context, colorRes));
    }

    /**
     * color here is an already resolved color int, not a resource id; setHtmlWithAction does that
     * resolving before it calls in.
     */
    public static final void setLinkedHtml(TextView $this$setLinkedHtml, String html, int color, final kotlin.jvm.functions.Function1<? super String, kotlin.Unit> onClickUrl) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$setLinkedHtml, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(html, "html");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onClickUrl, "onClickUrl");
        Spanned htmlText = Html.fromHtml(html);
        // The parsed Spanned is copied into a mutable builder because spans are added and removed
        // on it below.
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(htmlText);
        // Collects every URL span over the whole text once, before any replacement, so the loop
        // walks a fixed array while the builder changes.
        URLSpan[] urls = strBuilder.getSpans(0, htmlText.length(), URLSpan.class);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(urls, "urls");
        for (URLSpan span : urls) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(span, "span");
            replaceUrlSpan(strBuilder, span, color, onClickUrl);
        }
        $this$setLinkedHtml.setText(strBuilder);
        // Without LinkMovementMethod the TextView does not pass taps on to ClickableSpan, and
        // onClick would not fire.
        $this$setLinkedHtml.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Expects span to be attached to strBuilder, since the new span's range and flags are read
     * from the builder.
     */
    public static final void replaceUrlSpan(SpannableStringBuilder strBuilder, final URLSpan span, final int color, final kotlin.jvm.functions.Function1<? super String, kotlin.Unit> onClickUrl) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(strBuilder, "strBuilder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(span, "span");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onClickUrl, "onClickUrl");
        // Range and flags must be read before removeSpan below, after which the builder no longer
        // reports a position for span.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(widget, "widget");
                // The URL is read from the original span, which this anonymous class still holds
                // after that span is removed from the builder.
                kotlin.jvm.functions.Function1<? super String, kotlin.Unit> function1 = onClickUrl;
                String url = span.getURL();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(url, "span.url");
                function1.invoke(url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ds, "ds");
                // Applied each time the span is drawn: the given color replaces the default link
                // color and the default underline is turned off.
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        };
        // The new span gets the same range and flags, and the URL span is removed after it, so
        // only the new span reacts to taps and styles the link.
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    /**
     * html and color are resource ids: the string is loaded with getString and the color resolved
     * with ContextCompat before delegating to setLinkedHtml.
     */
    public static final void setHtmlWithAction(TextView $this$setHtmlWithAction, Context context, int html, int color, final kotlin.jvm.functions.Function0<kotlin.Unit> action) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$setHtmlWithAction, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "action");
        String text = context.getString(html);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text, "context.getString(html)");
        setLinkedHtml($this$setHtmlWithAction, text, androidx.core.content.ContextCompat.getColor(context, color), new kotlin.jvm.functions.Function1<String, kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(String str) {
                run(str);
                return kotlin.Unit.INSTANCE;
            }

            // The tapped URL is checked for null but otherwise ignored, so every link in the text
            // triggers the same action.
            public final void run(String it) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                action.invoke();
            }
        });
    }

    /**
     * The name some callers use for setTextColorRes.
     */
    public static final void setTextColor(TextView $this$setTextColor, int colorRes) {
        setTextColorRes($this$setTextColor, colorRes);
    }

    /**
     * The names some callers use for setLinkedHtml.
     */
    public static final void setClickableSpan(TextView $this$setClickableSpan, String html, int color, final kotlin.jvm.functions.Function1<? super String, kotlin.Unit> onClickUrl) {
        setLinkedHtml($this$setClickableSpan, html, color, onClickUrl);
    }

    public static final void setClickableText(TextView $this$setClickableText, String html, int color, final kotlin.jvm.functions.Function1<? super String, kotlin.Unit> onClickUrl) {
        setLinkedHtml($this$setClickableText, html, color, onClickUrl);
    }
}
