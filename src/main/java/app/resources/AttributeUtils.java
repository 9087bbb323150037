/*
 * Helpers for reading XML and theme attributes. parseComplexColor first checks that the parser
 * holds the android-namespace attribute, then reads the TypedArray slot either as an inline color
 * or as a resource loaded through ConfigButton.load. It falls back to ConfigButton(null, null, 0).
 */
package app.resources;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

public final class AttributeUtils {
    public static boolean hasAndroidAttribute(XmlPullParser xmlPullParser, String str) {
        return xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", str) != null;
    }

    /**
     * Returns the attribute id i itself, not what it resolves to, when the theme resolves i to a
     * resource. An unresolved attribute, or one resolving to an inline value with resource id 0,
     * yields i2.
     */
    public static int getAttrOrDefault(Context context, int i, int i2) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(i, typedValue, true);
        return typedValue.resourceId != 0 ? i : i2;
    }

    public static TypedArray obtainAttributes(Resources resources, Resources.Theme theme, AttributeSet attributeSet, int[] iArr) {
        // Without a theme the attributes are read unstyled, so theme attribute references stay
        // unresolved.
        return theme == null ? resources.obtainAttributes(attributeSet, iArr) : theme.obtainStyledAttributes(attributeSet, iArr, 0, 0);
    }

    public static ConfigButton parseComplexColor(TypedArray typedArray, XmlPullParser xmlPullParser, Resources.Theme theme, String str, int i) {
        if (hasAndroidAttribute(xmlPullParser, str)) {
            TypedValue typedValue = new TypedValue();
            typedArray.getValue(i, typedValue);
            // Plain color values are used directly
            if (typedValue.type >= 28 && typedValue.type <= 31) {
                return new ConfigButton(null, null, typedValue.data);
            }
            Resources resources = typedArray.getResources();
            int resourceId = typedArray.getResourceId(i, 0);
            ConfigButton configButton = null;
            // Any load failure is swallowed and treated like a null result, so a bad resource
            // still reaches the fallback below.
            try {
                configButton = ConfigButton.load(resources, resourceId, theme);
            } catch (Exception unused) {
            }
            if (configButton != null) {
                return configButton;
            }
        }
        return new ConfigButton(null, null, 0);
    }
}
