/*
 * Static helpers that resolve theme colour attributes through MaterialAttributes and blend
 * colours. blendViewColors resolves two attributes from a view's theme, scales the second colour's
 * alpha, and composites it over the first.
 */
package app.color;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import com.google.android.material.resources.MaterialAttributes;

public class ColorUtils {

    /**
     * Returns the data field of the TypedValue that MaterialAttributes.a gives for colorAttr, or fallbackColor
     * when it gives null.
     */
    public static int resolveAttrData(Context context, int colorAttr, int fallbackColor) {
        TypedValue typedValue = MaterialAttributes.resolve(context, colorAttr);
        if (typedValue != null) {
            return typedValue.data;
        }

        return fallbackColor;
    }

    /**
     * Throws instead of falling back when the attribute cannot be resolved.
     */
    public static int resolveColorRes(Context context, int colorAttr, String packageName) {
        return MaterialAttributes.resolveOrThrow(context, colorAttr, packageName);
    }

    public static int getViewColor(View view, int colorAttr) {
        return MaterialAttributes.resolveOrThrow(view, colorAttr);
    }

    /**
     * Resolves against the view's own context, so the view's theme applies, and returns
     * fallbackColor when nothing resolves.
     */
    public static int getViewColorOr(View view, int colorAttr, int fallbackColor) {
        Context context = view.getContext();
        return resolveAttrData(context, colorAttr, fallbackColor);
    }

    /**
     * Parameters are passed to androidx.core.graphics.ColorUtils.b in swapped order, foreground first and background second.
     */
    public static int compositeColors(int background, int foreground) {
        return androidx.core.graphics.ColorUtils.compositeColors(foreground, background);
    }

    /**
     * Example: colorToBlend has alpha 200 and blendAlpha is 0.5, giving alpha 100, and that colour
     * is composited over baseColor. With blendAlpha 0 the result is baseColor. The scaled alpha
     * must stay within 0–255, or setAlphaComponent throws.
     */
    public static int blendWithAlpha(int baseColor, int colorToBlend, float blendAlpha) {
        int alphaToBlend = Math.round(Color.alpha(colorToBlend) * blendAlpha);
        int blendedBase = androidx.core.graphics.ColorUtils.setAlphaComponent(colorToBlend, alphaToBlend);
        return compositeColors(baseColor, blendedBase);
    }

    /**
     * baseColor and colorToBlend here are attribute ids resolved from the view's theme, not colour
     * values.
     */
    public static int blendViewColors(View view, int baseColor, int colorToBlend, float blendAlpha) {
        int base = getViewColor(view, baseColor);
        int blend = getViewColor(view, colorToBlend);
        return blendWithAlpha(base, blend, blendAlpha);
    }
}
