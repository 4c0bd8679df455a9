/*
 * Context extensions for resolving resources, starting outside apps, showing toasts, plus a few
 * boolean and callback helpers. dialNumber, openUrl and sendEmail each build an implicit intent
 * and, when the launch fails, report it with a long toast through showToast$default instead of
 * failing; openUrl does this only when no activity is found. The $default methods fill omitted
 * arguments according to mask bits, and the aliases near the end forward to these under other
 * names.
 */
package app.util2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.Toast;

import com.jalvelix.mobile.R;

import java.net.URLEncoder;

public final class ToastUtils {
    /**
     * Resolves a color resource id to a color int through ContextCompat.
     */
    public static final int getColorCompat(Context $this$colorCompat, int color) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$colorCompat, "<this>");
        return androidx.core.content.ContextCompat.getColor($this$colorCompat, color);
    }

    public static final Drawable getDrawableCompat(Context $this$drawableCompat, int drawable) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$drawableCompat, "<this>");
        // Returns ContextCompat's result as it is, with no null check here.
        Drawable result = androidx.core.content.ContextCompat.getDrawable($this$drawableCompat, drawable);
        return result;
    }

    public static final void dialNumber(Context $this$dialNumber, String number) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$dialNumber, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(number, "number");
        try {
            // DIAL only opens the dialer with the number filled in; no call starts without the
            // user. Any exception, including having no dialer app, shows dialer_error as a long
            // toast.
            Intent dialIntent = new Intent("android.intent.action.DIAL");
            dialIntent.setData(Uri.parse("tel:" + number));
            $this$dialNumber.startActivity(dialIntent);
        } catch (Exception e) {
            String string = $this$dialNumber.getString(R.string.dialer_error);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.dialer_error)");
            showToast$default($this$dialNumber, string, 0, 2, null);
        }
    }

    public static final void openUrl(Context $this$openUrl, String url, boolean encode, boolean skipIfEmpty) {
        try {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$openUrl, "<this>");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "url");
            // With skipIfEmpty an empty url returns before any intent is built; otherwise an empty
            // url still goes on to startActivity.
            if (skipIfEmpty && url.length() == 0) {
                return;
            }
            try {
                if (encode) {
                    // Percent-encode every character except '/' and ':'
                    int len = url.length();
                    String encodedUrl = "";
                    for (int i2 = 0; i2 < len; i2++) {
                        char currentChar = url.charAt(i2);
                        String stringChar = String.valueOf(currentChar);
                        if (!kotlin.text.StringsKt.contains("/:", currentChar, false)) {
                            // URLEncoder uses form encoding: letters, digits and . - * _ stay as
                            // they are, a space becomes +, and characters such as ? = & become
                            // percent codes, so a b/c?x turns into a+b/c%3Fx.
                            stringChar = URLEncoder.encode(stringChar, "UTF-8");
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(stringChar, "encode(currentChar, \"UTF-8\")");
                        }
                        encodedUrl = encodedUrl + stringChar;
                    }
                    url = encodedUrl;
                }
                // Only ActivityNotFoundException becomes the web_browser_not_found toast; any
                // other exception reaches the outer catch.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                $this$openUrl.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                String string = $this$openUrl.getString(R.string.web_browser_not_found);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.web_browser_not_found)");
                showToast$default($this$openUrl, string, 0, 2, null);
            }
        } catch (Throwable t) {
            // rethrow passes the caught throwable on unchanged, so the outer try does not alter
            // what callers see.
            throw rethrow(t);
        }
    }

    /**
     * Mask bit 2 turns encoding off and bit 4 turns the empty check off; url has no default.
     */
    public static void openUrl$default(Context context, String str, boolean z, boolean z2, int i, Object obj) {
        if ((i & 2) != 0) {
            z = false;
        }
        if ((i & 4) != 0) {
            z2 = false;
        }
        openUrl(context, str, z, z2);
    }

    public static final void sendEmail(Context $this$sendEmail, String email, String subjectText, String bodyText) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$sendEmail, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(email, "email");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(subjectText, "subject");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bodyText, "body");
        Intent mailIntent = new Intent("android.intent.action.SENDTO");
        StringBuilder sb = new StringBuilder();
        sb.append("mailto:");
        sb.append(email);
        // The URI reads mailto:address?&subject=...&body=...; Uri.encode escapes subject and body,
        // so Hi there is sent as Hi%20there and an & in the text cannot start a new field. The
        // address itself is not encoded.
        sb.append("?&subject=");
        sb.append(Uri.encode(subjectText));
        sb.append("&body=");
        sb.append(Uri.encode(bodyText));
        mailIntent.setData(Uri.parse(sb.toString()));
        // SENDTO with a mailto URI is answered by email apps; any failure to start one shows
        // unable_find_mail_service as a long toast.
        try {
            $this$sendEmail.startActivity(mailIntent);
        } catch (Exception e) {
            String string = $this$sendEmail.getString(R.string.unable_find_mail_service);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.unable_find_mail_service)");
            showToast$default($this$sendEmail, string, 0, 2, null);
        }
    }

    /**
     * Mask bit 1 defaults the recipient to a built-in support address, bit 2 the subject to
     * Support and bit 4 the body to an empty string.
     */
    public static void sendEmail$default(Context context, String str, String str2, String str3, int i, Object obj) {
        if ((i & 1) != 0) {
            str = "support@mail.example";
        }
        if ((i & 2) != 0) {
            str2 = "Support";
        }
        if ((i & 4) != 0) {
            str3 = "";
        }
        sendEmail(context, str, str2, str3);
    }

    public static final void runOrElse(kotlin.jvm.functions.Function0<kotlin.Unit> action, kotlin.jvm.functions.Function0<kotlin.Unit> or) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "action");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(or, "or");
        // not$default with mask 1 treats its argument as false, so the test is not(false), which
        // is true: action runs on every call and or is not reached.
        if (not$default(false, 1, null)) {
            action.invoke();
        } else {
            or.invoke();
        }
    }

    public static void runOrElse$default(kotlin.jvm.functions.Function0 callback, kotlin.jvm.functions.Function0 callback2, int i, Object obj) {
        if ((i & 1) != 0) {
            callback = ToastUtils$DefaultAction.INSTANCE;
        }
        if ((i & 2) != 0) {
            callback2 = ToastUtils$DefaultOr.INSTANCE;
        }
        runOrElse(callback, callback2);
    }

    public static final void runIfOrElse(boolean $this$runIfOrElse, kotlin.jvm.functions.Function0<kotlin.Unit> action, kotlin.jvm.functions.Function0<kotlin.Unit> or) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "action");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(or, "or");
        // The condition reduces to the receiver itself: action runs when it is true, the fallback
        // or when it is false.
        if ($this$runIfOrElse || !not($this$runIfOrElse)) {
            action.invoke();
        } else {
            or.invoke();
        }
    }

    /**
     * Mask bit 2 swaps in the empty action and bit 4 the empty fallback; the receiver condition
     * has no default.
     */
    public static void runIfOrElse$default(boolean z, kotlin.jvm.functions.Function0 callback, kotlin.jvm.functions.Function0 callback2, int i, Object obj) {
        if ((i & 2) != 0) {
            callback = ToastUtils$DefaultIfAction.INSTANCE;
        }
        if ((i & 4) != 0) {
            callback2 = ToastUtils$DefaultIfOr.INSTANCE;
        }
        runIfOrElse(z, callback, callback2);
    }

    public static final boolean not(boolean $this$not) {
        return !$this$not;
    }

    public static boolean not$default(boolean z, int i, Object obj) {
        // Mask bit 1 replaces the argument with false, so this returns true whenever that bit is
        // set.
        boolean z2 = (i & 1) != 0 ? false : z;
        return not(z2);
    }

    public static final void showToast(Context $this$showToast, String text, int length) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$showToast, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "text");
        Toast.makeText($this$showToast, text, length).show();
    }

    /**
     * Mask bit 2 sets the length to 1, the value of Toast.LENGTH_LONG, which is how the intent
     * helpers above get long toasts.
     */
    public static void showToast$default(Context context, String str, int i, int i2, Object obj) {
        if ((i2 & 2) != 0) {
            i = 1;
        }
        showToast(context, str, i);
    }

    /**
     * Shows text for Toast.LENGTH_LONG.
     */
    public static final void showToast(Context $this$showToast, String text) {
        showToast($this$showToast, text, Toast.LENGTH_LONG);
    }

    /**
     * The name some callers use for not.
     */
    public static final boolean isFlagSet(boolean $this$isFlagSet) {
        return not($this$isFlagSet);
    }

    /**
     * The name some callers use for not$default.
     */
    public static boolean isTablet$default(boolean z, int i, Object obj) {
        return not$default(z, i, obj);
    }

    /**
     * The name some callers use for runOrElse$default.
     */
    public static void runIfConfigured(kotlin.jvm.functions.Function0 callback, kotlin.jvm.functions.Function0 callback2, int i, Object obj) {
        runOrElse$default(callback, callback2, i, obj);
    }

    /**
     * The name some callers use for runIfOrElse$default.
     */
    public static void runIfAllowed(boolean z, kotlin.jvm.functions.Function0 callback, kotlin.jvm.functions.Function0 callback2, int i, Object obj) {
        runIfOrElse$default(z, callback, callback2, i, obj);
    }

    // Rethrows any throwable, including checked ones, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The return type lets a caller write throw rethrow(t) as a statement that ends the block;
        // the method itself never returns. The cast to T has no runtime check, so the throwable
        // leaves exactly as it came in.
        throw (T) thrown;
    }
}
