/*
 * Styles the SDK's toolbar, buttons, text fields and labels from customization parcels, builds the
 * Intent that opens each challenge screen, and gathers byte, stream, cipher, wildcard,
 * header-parsing and host-lookup helpers. Styling starts in applyToolbarStyle, which reads the
 * customizations of SdkAdapter.instance.listener and hands values to applyButtonStyle,
 * applyTextStyle, parseColorOrNull and loadTypeface. Each setter is skipped when its value counts
 * as unset: an unparsable color, a null font, or a size outside the accepted range. Header color
 * and height travel as Intent extras. The class keeps no state of its own; it reads
 * SdkAdapter.instance and FileText.debugFlag.
 */
package app.session2;

import app.errors.SdkRuntimeException;

import app.parcel2.MappedParcel;
import app.parcel2.NamedIntsParcel;
import app.parcel2.SizedParcel;
import app.parcel2.StringTripleParcel;
import app.parcel2.RfidReadCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alrovan.ipworks3ds.sdk.R;
import com.alrovan.ipworks3ds.sdk.core.ClientInformationListener;
import com.alrovan.ipworks3ds.sdk.core.ClientMultiSelectChallengeListener;
import com.alrovan.ipworks3ds.sdk.core.ClientOutOfBandChallengeListener;
import com.alrovan.ipworks3ds.sdk.core.ClientSingleSelectorChallengeListener;
import com.alrovan.ipworks3ds.sdk.core.ClientTextChallengeListener;
import com.alrovan.ipworks3ds.sdk.core.ClientWebChallengeListener;
import com.alrovan.ipworks3ds.sdk.core.SDKToolbarLayout;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.spec.RC2ParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.strings.NativeCore;

/**
 * Holds only static methods and no fields. Literal text comes from xorDecode slices and
 * NativeCore.d lookups rather than from inline constants.
 */
public class StringDecoder {

    /**
     * Reports whether the app's current configuration is in night mode. It falls back to false
     * when no application context has been set yet or when reading the configuration throws.
     */
    public static boolean isDarkTheme() {
        Context context = SdkAdapter.instance.appContext;
        if (context == null)
            return false;

        try {
            int uiMode =
                    context.getResources().getConfiguration().uiMode;
            // Only the night bits are masked out of uiMode, so the other UI-mode bits, such as the
            // device type, do not affect the result.
            return (uiMode & Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES;
        } catch (Exception e) {
            return false;
        }
    }



    public static void applyToolbarStyle(Window window, Intent intent) {
        View view = window.findViewById(R.id.sdkToolbarView);
        if (view != null) {
            SDKToolbarLayout toolbarLayout = (SDKToolbarLayout) view;

            if (intent != null) {
                // Values come from the Intent that launched the screen. The default 0 means the
                // color is absent, so a color whose int value is 0 cannot be requested this way.
                int bgColor = intent.getIntExtra(xorDecode("", 50, 12, 107), 0);
                if (bgColor != 0) {
                    toolbarLayout.setBackgroundColor(bgColor);
                }

                // A height of -1 means absent. Whatever int the extra holds is passed on as is.
                int headerHeight = intent.getIntExtra(xorDecode("", 62, 13, 2), -1);
                if (headerHeight != -1) {
                    toolbarLayout.setActionBarHeight(headerHeight);
                }
            }

            SdkAdapter instance = SdkAdapter.instance;

            // Creates the callback lazily on the shared adapter, so the customization map read
            // below is the same one later calls see.
            if (instance.listener == null)
                instance.listener = new RfidReadCallback();
            RfidReadCallback style = instance.listener;
            if (style != null) {
                HashMap customizations = style.customizations;
                StringTripleParcel toolbarText =
                        (StringTripleParcel) customizations.get(StringTripleParcel.class);
                // Stores a default parcel when none is registered, so this and later lookups of
                // the same class return one object, and its default fields decide which setters
                // below run.
                if (toolbarText == null) {
                    toolbarText = new StringTripleParcel();
                    customizations.put(StringTripleParcel.class, toolbarText);
                }

                String title = toolbarText.second2;
                if (!TextUtils.isEmpty(title))
                    toolbarLayout.setTitle(title);

                String cancel = toolbarText.third;
                if (!TextUtils.isEmpty(cancel))
                    toolbarLayout.setCancelButtonText(cancel);


                // Setting the New SDK toolbar Text and color
                Integer bgColor = parseColorOrNull(toolbarText.first2);
                // Runs after the Intent color above, so a parsable toolbar color in the
                // customization overrides the color taken from the extra.
                if (bgColor != null) {
                    toolbarLayout.setBackgroundColor(bgColor);
                }

                // A single parsed color is applied to both the title and the cancel button text.
                Integer textColor = parseColorOrNull(toolbarText.second);
                if (textColor != null) {
                    toolbarLayout.setTitleTextColor(textColor);
                    toolbarLayout.setCancelButtonTextColor(textColor);
                }
                int textSize = toolbarText.code;
                if (textSize > 0)
                    toolbarLayout.setTitleFontSize(textSize);

                // The same typeface goes to the title and the cancel button, and it is skipped
                // when loadTypeface finds nothing for the path.
                Typeface typeface = loadTypeface(toolbarLayout.getContext(), toolbarText.first);
                if (typeface != null) {
                    toolbarLayout.setTitleTypeface(typeface);
                    toolbarLayout.setCancelButtonTextTypeface(typeface);
                }



                NamedIntsParcel buttonStyle = style.styleOf(RfidReadCallback.ActionKind.CANCEL);


                // In applyButtonStyle, mode is the button height, and only values above 0 are
                // applied. Zeroing it on the object styleOf returned keeps any height setting away
                // from the toolbar's cancel button.
                buttonStyle.mode = 0;

                applyButtonStyle(buttonStyle, SDKToolbarLayout.getCancelButton());


                // The array is read as left, top, right, bottom margins in pixels and must hold at
                // least four entries.
                int[] margins = buttonStyle.values;
                if (margins != null) {
                    int left = margins[0];
                    int top = margins[1];
                    int right = margins[2];
                    int bottom = margins[3];

                    TypedValue tv = new TypedValue();
                    DisplayMetrics metrics =
                            toolbarLayout.getResources().getDisplayMetrics();

                    if (toolbarLayout.getContext().getTheme().resolveAttribute(
                            R.attr.actionBarSize, tv, true)) {
                        // Vertical margins are limited to two thirds of the action bar height.
                        // With a 168 px bar the limit is 56 * 2 = 112, so top 80 and bottom 60
                        // each pass alone, but their sum of 140 exceeds 112 and both are reset to
                        // 0.
                        int limit =
                                (TypedValue.complexToDimensionPixelSize(tv.data,
                                        metrics) / 3) * 2;

                        top = Math.min(top, limit);
                        bottom = Math.min(bottom, limit);

                        if (top + bottom > limit) {
                            top = 0;
                            bottom = 0;
                        }

                    }

                    // The right margin is capped at four fifths of the screen width, for example
                    // 216 * 4 = 864 px on a 1080 px wide display. The left margin is not capped.
                    int maxHorizontal = ((metrics.widthPixels / 5) * 4);
                    right = Math.min(right, maxHorizontal);

                    // The cast requires the cancel button to sit in a ConstraintLayout. The
                    // margins are written into its existing params object in place.
                    ConstraintLayout.LayoutParams params =
                            (ConstraintLayout.LayoutParams) SDKToolbarLayout.currentCancelButton.getLayoutParams();
                    params.topMargin = top;
                    params.bottomMargin = bottom;
                    params.leftMargin = left;
                    params.rightMargin = right;
                }
            }
        }
    }


    /**
     * Gives an EditText a rectangular stroked background and text styling from a SizedParcel.
     * label is the border color, width the stroke width and height the corner radius. A null style
     * does nothing.
     */
    public static void applyEditTextStyle(SizedParcel style,
                                          EditText editText) {
        if (style != null) {

            Integer borderColor = parseColorOrNull(style.label);
            int borderWidth = style.width;
            int cornerRadius = style.height;

            // The background is replaced only when at least one border property is set. Otherwise
            // the field keeps its theme background.
            if ((borderColor != null || borderWidth >= 0 || cornerRadius >= 0)) {
                // A negative width falls back to a 2 px stroke and a missing color to dark gray.
                // For example, width -1, height 8 and no color give a 2 px dark gray border with 8
                // px corners.
                int border = (borderWidth < 0 ? 2 : borderWidth);
                Integer strokeColor = borderColor == null ?
                        Color.DKGRAY : borderColor;

                GradientDrawable drawable = new GradientDrawable();

                drawable.setShape(GradientDrawable.RECTANGLE);
                drawable.setStroke(border, strokeColor);

                if (cornerRadius >= 0) {
                    drawable.setCornerRadius(cornerRadius);
                }

                editText.setBackground(drawable);
            }

            // Passes no background color, alignment -1 (left unchanged) and no padding, so only
            // text color, font and size can change here.
            applyTextStyle(editText, style.second, null,
                    style.first, style.code, -1, null);
        }
    }

    /**
     * Takes the per-attribute value from scoresByAttribute when the map has an entry for the type.
     * Otherwise it falls back to rankA for INFO_HEADER and to code for every other type.
     */
    public static int resolveIntForType(MappedParcel defaultStyle,
                                         RfidReadCallback.AttributeId type) {


        Integer last = (defaultStyle.scoresByAttribute == null) ? null :
                (Integer) defaultStyle.scoresByAttribute.get(type);
        if (last == null) {
            if (type == RfidReadCallback.AttributeId.INFO_HEADER)
                last = defaultStyle.rankA;
            else
                last = defaultStyle.code;
        }
        return last;
    }

    /**
     * Resolves the text color, font and size for one attribute type, using the parcel's general
     * fields as fallbacks, and applies them to the view.
     */
    public static void applyTextStyleForType(MappedParcel defaultStyle,
                                              TextView headerView,
                                              RfidReadCallback.AttributeId type) {
        String last = (defaultStyle.labelsByAttribute == null) ? null :
                (String) defaultStyle.labelsByAttribute.get(type);
        if (last == null) {
            if (type == RfidReadCallback.AttributeId.INFO_HEADER)
                last = defaultStyle.title;
            else
                last = defaultStyle.second;
        }
        // This per-type value has no fallback. It reaches applyTextStyle's second color parameter,
        // which sets the view's background color.
        String text = (defaultStyle.textsByAttribute == null) ? null :
                (String) defaultStyle.textsByAttribute.get(type);
        String font = (defaultStyle.extrasByAttribute == null) ? null :
                (String) defaultStyle.extrasByAttribute.get(type);
        if (font == null) {
            if (type == RfidReadCallback.AttributeId.INFO_HEADER)
                font = defaultStyle.subtitle;
            else
                font = defaultStyle.first;
        }
        // Padding deltas come only from the per-type array. With no entry the padding stays as it
        // is.
        applyTextStyle(headerView, last, text, font,
                resolveIntForType(defaultStyle, type),
                -1,
                (defaultStyle.arraysByAttribute == null) ? null :
                        (int[]) defaultStyle.arraysByAttribute.get(type));
    }

    /**
     * Styles a button from a NamedIntsParcel: version is the corner radius, label the background
     * tint, second the text color, first the font path, code the text size and mode the height.
     */
    public static void applyButtonStyle(NamedIntsParcel style,
                                         Button button) {
        if (style == null || button == null)
            return;

        int radius = style.version;
        // A radius of 0 or more replaces the background with a rounded rectangle. It keeps the old
        // fill color only when the old background was a plain ColorDrawable and uses blue
        // otherwise.
        if (radius >= 0) {
            Drawable bgDrawable = button.getBackground();
            int bgColor =
                    (bgDrawable instanceof ColorDrawable) ?
                            ((ColorDrawable) bgDrawable).getColor() :
                            Color.BLUE;
            GradientDrawable drawable = new GradientDrawable();

            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(radius);
            drawable.setColor(bgColor);

            button.setBackground(drawable);
        }

        // Runs after the radius step, so the tint applies to the new rounded drawable when one was
        // created.
        Integer bgColor = parseColorOrNull(style.label);
        if (bgColor != null)
            tintDrawable(button.getBackground(), bgColor, true);

        Integer textColor = parseColorOrNull(style.second);
        if (textColor != null)
            button.setTextColor(textColor);

        Typeface typeface = loadTypeface(button.getContext(), style.first);
        if (typeface != null)
            button.setTypeface(typeface);

        // setTextSize takes the number in scaled pixels by default, so a code of 16 means 16sp.
        // Values of 0 or less leave the size unchanged.
        int textSize = style.code;
        if (textSize > 0)
            button.setTextSize(textSize);

        int height = style.mode;
        if (height > 0)
            button.setHeight(height);
    }

    /**
     * Applies optional text styling to a TextView, skipping each step whose input counts as unset:
     * an unparsable color, a null font, a size of 0 or less, a negative alignment, or null
     * padding.
     */
    public static void applyTextStyle(TextView textView,
                                       String textColor,
                                       String urlColor,
                                       String fontPath,
                                       int textSize,
                                       int hint,
                                       int[] padding) {
        Integer parsedTextColor = parseColorOrNull(textColor);
        if (parsedTextColor != null)
            textView.setTextColor(parsedTextColor);

        // The second color string is applied as the view's background color, not as a text or link
        // color.
        Integer parsedUrlColor = parseColorOrNull(urlColor);
        if (parsedUrlColor != null)
            textView.setBackgroundColor(parsedUrlColor);

        Typeface typeface = loadTypeface(textView.getContext(), fontPath);
        if (typeface != null)
            textView.setTypeface(typeface);

        if (textSize > 0)
            textView.setTextSize(textSize);

        if (hint >= 0)
            textView.setTextAlignment(hint);

        if (padding != null) {
            // Padding must hold exactly four deltas. Any other length ends the method here, after
            // the color, font, size and alignment steps have already run.
            if (padding.length != 4)
                return;

            int dLeft = padding[0];
            int dTop = padding[1];
            int dRight = padding[2];
            int dBottom = padding[3];

            // Deltas are added to the current relative padding rather than replacing it. A start
            // padding of 10 with a delta of 4 becomes 14, and applying the same style twice adds
            // the delta twice.
            textView.setPaddingRelative(
                    textView.getPaddingStart() + dLeft,
                    textView.getPaddingTop() + dTop,
                    textView.getPaddingEnd() + dRight,
                    textView.getPaddingBottom() + dBottom
            );
        }
    }

    /**
     * Tries three ways to load a font from one string: as an asset path, as a file path, then as a
     * family name. Exceptions from each try are swallowed, and a null path returns null at once.
     */
    public static Typeface loadTypeface(Context context, String path) {
        if (path == null)
            return null;

        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(),
                    path);
        } catch (Exception e) {
        }

        if (typeface != null)
            return typeface;

        try {
            typeface = Typeface.createFromFile(path);
        } catch (Exception e) {
        }
        if (typeface != null)
            return typeface;

        try {
            typeface = Typeface.create(path, Typeface.NORMAL);
        } catch (Exception e) {
        }
        return typeface;
    }

    /**
     * Recolors a drawable, following ripple and inset wrappers down to the drawable that is
     * actually painted. A null drawable is ignored.
     */
    public static void tintDrawable(Drawable drawable, Integer color,
                                     boolean tintRipple) {
        if (drawable != null) {
            // mutate gives this drawable its own state, so tinting does not change other views
            // that share the same drawable resource.
            drawable = drawable.mutate();
            if (drawable instanceof RippleDrawable) {
                RippleDrawable rd = (RippleDrawable) drawable;
                // Only the outermost ripple gets its ripple color changed. The recursive calls
                // pass false, so nested ripples keep theirs.
                if (tintRipple)
                    rd.setColor(ColorStateList.valueOf(color));

                // Only the first layer of the ripple, its content, is tinted. A ripple with no
                // layers ends the recursion with null.
                Drawable child =
                        rd.getNumberOfLayers() > 0 ? rd.getDrawable(0) : null;
                tintDrawable(child, color, false);
            } else if (drawable instanceof InsetDrawable) {
                Drawable child = ((InsetDrawable) drawable).getDrawable();
                tintDrawable(child, color, false);
            } else if (drawable instanceof ColorDrawable) {
                ColorDrawable cd = (ColorDrawable) drawable;
                cd.setTint(color);
                cd.setColor(color);
            } else {
                // SRC_IN keeps the drawable's shape and alpha but replaces its colors with the
                // given color.
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * Accepts only text that starts with '#', so named colors are rejected before Color.parseColor
     * sees them. "#FF0000" gives 0xFFFF0000, while "#12" makes parseColor throw and yields null.
     */
    public static Integer parseColorOrNull(String colorText) {
        if (colorText != null && colorText.length() > 0 && colorText.charAt(0) == '#') {
            try {
                return Color.parseColor(colorText);
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Maps codes 0 to 8 to their own literal and every other code, including negatives, to one
     * shared default literal.
     */
    public static String describeErrorCode(int code) {
        switch (code) {
            default:
                return NativeCore.d(1778697916);
            case 0:
                return xorDecode("", 31, 4, 16);
            case 1:
                return xorDecode("", 35, 6, 70);
            case 2:
                return xorDecode("", 41, 6, 0);
            case 3:
                return xorDecode("", 47, 6, 36);
            case 4:
                return xorDecode("", 53, 6, 70);
            case 5:
                return xorDecode("", 59, 9, 60);
            case 6:
                return xorDecode("", 68, 3, 48);
            case 7:
                return xorDecode("", 71, 3, 118);
            case 8:
                return xorDecode("", 74, 7, 113);
        }
    }

    /**
     * Splits s with the delimiter set from NativeCore.d and appends each token the tokenizer
     * yields to result in order. result is not cleared first, so tokens add to what it already
     * holds.
     */
    public static void forEachToken(final String s, StringList result) {
        DelimiterTokenizer tokenizer = new DelimiterTokenizer();

        String delims = NativeCore.d(2139442292);
        tokenizer.setInput(s, delims);
        tokenizer.skipDelims = false;

        while (tokenizer.hasMoreTokens())
            result.add(tokenizer.nextToken());
    }

    /**
     * The caller must hold obj's monitor, or wait throws IllegalMonitorStateException, which is
     * not caught. An interrupt ends the wait early and is dropped, and a timeout of 0 waits until
     * notified.
     */
    public static void waitQuietly(Object obj, int timeout) {
        try {
            obj.wait(timeout);
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Maps compression modes 1, 2 and 3 to the format values 1, 8 and 14. Any other mode,
     * including 0, gives -1, which processBytes and inflateBytes turn into error 500.
     */
    public static int mapWindowBits(int compressionMode) {
        if (compressionMode == 1) {
            return 1;
        } else if (compressionMode == 2) {
            return 8;
        } else if (compressionMode == 3) {
            return 14;
        }
        return -1;
    }

    /**
     * Encodes the text with the platform default charset and runs it through inflateRange with
     * format 14, appending the result to toTarget.
     */
    public static void writeDeflated(String text, TextBuffer toTarget) {
        String se = ByteUtil.encoding;
        byte[] inb = text.getBytes();
        inflateRange(inb, 0, inb.length, 14, toTarget);
    }

    /**
     * Decodes the first len bytes with ByteUtil.decodeBase64 and stores the result in toTarget as
     * a String built with the default charset.
     */
    public static void writeDecodedString(byte[] decodedBytes, int len,
                                           TextBuffer toTarget) {
        byte[] decoded = ByteUtil.decodeBase64(8, decodedBytes, 0, len, true);
        String str = new String(decoded);
        toTarget.setText(str);
    }

    public static void writeTransformed(String text, TextBuffer toTarget) {
        // Odd-length text returns without touching toTarget, so the caller gets no error and no
        // output.
        if (text.length() % 2 != 0)
            return;

        String se = ByteUtil.encoding;
        byte[] inb = text.getBytes();
        byte[] ub = ByteUtil.transform(8, inb);
        toTarget.appendBytes(ub);
    }

    /**
     * Rejects any token with a character other than ASCII letters, digits, '-' or '_' by raising
     * error 502. An empty token passes the check.
     */
    public static void writeValidatedToken(String token, TextBuffer out) {
        if (!isSafeToken(token))
            throw new ProtocolException(null,
                    502,
                    xorDecode("", 91, 38, 67));
        writeDeflated(token, out);
    }

    /**
     * Appends the stream's bytes to toTarget through a 128 KiB buffer until read returns 0 or -1.
     * An IOException becomes a ProtocolException with code 113 and the cause's detail added to the
     * message.
     */
    public static void pumpStream(InputStream stream, TextBuffer toTarget)
            throws ProtocolException {
        byte[] buf = new byte[128 * 1024];

        try {
            for (int count = stream.read(
                    buf); count > 0; count = stream.read(buf))
                toTarget.appendLeftBytes(buf, count);

        } catch (IOException e) {
            throw new ProtocolException(null,
                    113,
                    xorDecode("", 292, 31, 48) +
                            ProtocolException.detailOf(e));
        }
    }

    /**
     * Same loop as pumpStream but with a 256 KiB buffer, and read failures are reported with code
     * 104 instead of 113.
     */
    public static void pumpStreamChunked(InputStream stream,
                                         TextBuffer toTarget)
            throws ProtocolException {
        byte[] buf = new byte[256 * 1024];

        try {
            for (int count = stream.read(
                    buf); count > 0; count = stream.read(buf))
                toTarget.appendLeftBytes(buf, count);

        } catch (IOException e) {
            throw new ProtocolException(null,
                    104,
                    xorDecode("", 185, 31, 76) +
                            ProtocolException.detailOf(e));
        }
    }

    /**
     * Turns the request into key parameters with RequestMapper and adds them to a new
     * ChannelStream's params, passing true as the second argument.
     */
    public static ChannelStream wrapRequest(CertificateBinder
                                                                      request) {
        ChannelStream out = new ChannelStream();
        KeyParameters wrapRequest = RequestMapper.map(request);
        out.params.add(wrapRequest, true);
        return out;
    }

    /**
     * Copies the byte range into plainData, runs the stream in direction 1 with the given format
     * and appends encodedData to out. A ProtocolException is swallowed, so whatever encodedData
     * then holds is appended.
     */
    public static void inflateRange(byte[] bytes, int off, int len,
                                             int method,
                                             TextBuffer out) {
        CompressionStream z = new CompressionStream(null, new Object());
        z.plainData = ByteUtil.copyRange(bytes, off, len);
        z.format = method;

        try {
            z.process(1);
        } catch (ProtocolException protocolException) {
        }
        out.appendBytes(z.encodedData);
    }

    /**
     * Runs in the other direction: the range goes into encodedData, process(2) fills plainData,
     * and that is appended. Auto-flush and strict mode are off, the format is fixed at 14, and
     * failures are swallowed.
     */
    public static void transformWithMode(byte[] bytes, int off, int len,
                                          TextBuffer out) {
        CompressionStream z = new CompressionStream(null, new Object());
        z.autoFlush = false;
        z.strictMode = false;
        z.encodedData = ByteUtil.copyRange(bytes, off, len);
        z.format = 14;

        try {
            z.process(2);
        } catch (ProtocolException exception) {
        }
        out.appendBytes(z.plainData);
    }

    /**
     * Encrypts data in one doFinal call using the raw password bytes as the key. The algorithm and
     * transformation names are slices of a NativeCore literal.
     */
    public static byte[] encryptWithKey(byte[] data, byte[] password)
            throws Exception {

        boolean debug = FileText.debugFlag;
        String literals = NativeCore.d(96509786);
        // When FileText.debugFlag is set, the method throws before any key or cipher is created.
        if(debug) {
            throw new ProtocolException(null,
                    0,
                    xorDecode(literals, 0, 67, 82));
        }

        SecretKeySpec key = new SecretKeySpec(password, xorDecode(literals, 67, 3, 98));
        Cipher cipher = Cipher.getInstance(xorDecode(literals, 70, 3, 79));
        cipher.init(Cipher.ENCRYPT_MODE, key);

        return cipher.doFinal(data);
    }

    /**
     * Like encryptWithKey, but the cipher is set up with RC2ParameterSpec, which carries the
     * effective key size in bits and nonce as the initialization vector.
     */
    public static byte[] encryptRc2(byte[] data, byte[] password,
                                         byte[] nonce, int keybits)
            throws Exception {

        if(FileText.debugFlag) {
            throw new ProtocolException(null,
                    0,
                    xorDecode("", 0, 67, 75));
        }

        SecretKeySpec key = new SecretKeySpec(password, xorDecode("", 67, 3, 90));
        Cipher cipher = Cipher.getInstance(xorDecode("", 70, 20, 34));
        RC2ParameterSpec spec = new RC2ParameterSpec(keybits, nonce);
        cipher.init(Cipher.ENCRYPT_MODE, key, spec);

        return cipher.doFinal(data);
    }
    /**
     * Mirror of encryptWithKey for decryption. It uses its own literal table and the same
     * debug-flag guard.
     */
    public static byte[] decryptWithKey(byte[] data, byte[] key)
            throws Exception {

        boolean debug = FileText.debugFlag;
        String literals = NativeCore.d(1606748140);
        if(debug) {
            throw new ProtocolException(null,
                    0,
                    xorDecode(literals, 73, 67, 73));
        }

        SecretKeySpec skey = new SecretKeySpec(key, xorDecode(literals, 140, 3, 16));
        Cipher cipher = Cipher.getInstance(xorDecode(literals, 143, 3, 122));
        cipher.init(Cipher.DECRYPT_MODE, skey);

        return cipher.doFinal(data);
    }

    // matches text p against pattern t with '*', '?', '[...]' sets and '\' escapes
    public static boolean wildcardMatch(char[] p, int pi, char[] t,
                                              int ti, boolean caseInsensitive) {
        // p is the text and t the pattern. The loop walks both together, with ti in the pattern
        // and pi in the text. When the pattern is used up, a match needs the text to be used up
        // too.
        while (t.length != ti) {
            // Text ran out while the pattern still has a non-'*' element, so no match is possible.
            if (p.length == pi && t[ti] != '*') return false;

            if (t[ti] == '*') {
                // '*' tries to match the rest of the pattern at every remaining text position,
                // from zero characters upward. When '*' is the last pattern character, the loop
                // body never runs and any remaining text matches.
                for (int ti1 = ti + 1; t.length != ti1; pi++) {
                    if (wildcardMatch(p, pi, t, ti1, caseInsensitive))
                        return true;

                    if (p.length == pi) return false;
                }
                return true;
            } else if (t[ti] != '?') {
                // Sets compare case-sensitively even when caseInsensitive is true, because only
                // the plain-character branch below folds case.
                if (t[ti] == '[') {
                    ti++;
                    while (true) {
                        char lo = t[ti];
                        if (lo == ']' || t.length == ti) return false;
                        char mp = p[pi];
                        if (lo == mp) break;
                        // A range accepts its bounds in either order, so both "[b-d]" and "[d-b]"
                        // match 'c'. Pattern "a[b-d]?" matches text "acx": 'a' equals 'a', 'c'
                        // falls in b-d, and '?' takes 'x'.
                        if (t[ti + 1] == '-') {
                            if (t.length <= ti + 2) return false;
                            char hi = t[ti + 2];
                            if ((lo <= mp && hi >= mp) ||
                                    (lo >= mp && hi <= mp))
                                break;
                            ti += 2;
                        }
                        ti++;
                    }
                    // After a set member matches, this skips ahead to the closing ']', which the
                    // ti++ at the end of the loop then steps over.
                    while (t[ti] != ']') {
                        if (t.length == ti) {
                            ti--;
                            break;
                        }
                        ti++;
                    }
                } else {
                    // A backslash makes the next pattern character literal, so "\*" matches only
                    // '*'. A backslash at the very end of the pattern fails the match.
                    if (t[ti] == '\\') {
                        ti++;
                        if (t.length == ti) return false;
                    }
                    char mt = t[ti];
                    char mp = p[pi];
                    if (caseInsensitive) {
                        mt = Character.toUpperCase(mt);
                        mp = Character.toUpperCase(mp);
                    }
                    if (mt != mp) return false;
                }
            }
            ti++;
            pi++;
        }
        return p.length == pi;
    }

    /**
     * Picks the challenge screen from the ordinal of the session's type. Header color and height
     * are carried over from the current activity's Intent, with theme values as fallback, and
     * stored as extras on the new Intent.
     */
    public static Intent createChallengeIntent(SessionManager sessionManager, Activity current) {
        Intent intent;

        // Ordinals 5 and 6 both open the web challenge screen, while ordinal 0 and any value above
        // 7 raise an SdkRuntimeException.
        switch (sessionManager.getType().ordinal()) {
            case 1:
                intent =
                        new Intent(current, ClientTextChallengeListener.class);
                break;

            case 2:
                intent =
                        new Intent(current,
                                ClientSingleSelectorChallengeListener.class);
                break;

            case 3:
                intent =
                        new Intent(current,
                                ClientMultiSelectChallengeListener.class);
                break;

            case 4:
                intent =
                        new Intent(current,
                                ClientOutOfBandChallengeListener.class);
                break;

            case 5:
            case 6:
                intent = new Intent(current, ClientWebChallengeListener.class);
                break;

            case 7:
                intent = new Intent(current, ClientInformationListener.class);
                break;

            default:
                throw new SdkRuntimeException(
                        xorDecode(NativeCore.d(1341493661), 0, 18, 99));
        }

        TypedValue colorPrimary = new TypedValue();
        TypedValue toolbarHeight = new TypedValue();

        int headerBgColor = 0;
        int headerHeight = -1;

        Intent challengeIntent = current.getIntent();
        if (challengeIntent != null) {
            headerBgColor =
                    challengeIntent.getIntExtra(xorDecode("", 0, 12, 48),
                            0);
            headerHeight =
                    challengeIntent.getIntExtra(xorDecode("", 12, 13, 45),
                            -1);
        }

        // The theme's colorPrimary is used only when the incoming Intent gave no color (0).
        if (headerBgColor == 0 &&
                current.getTheme().resolveAttribute(R.attr.colorPrimary,
                        colorPrimary, true)) {
            headerBgColor = colorPrimary.data;
        }

        // The fallback height is the attribute's raw TypedValue data, passed on without converting
        // it to pixels.
        if (headerHeight == -1 &&
                current.getTheme().resolveAttribute(R.attr.actionBarSize,
                        toolbarHeight, true)) {
            headerHeight = toolbarHeight.data;
        }

        // Extras are set only when a value was found, so the launched screen treats missing extras
        // as absent in the same way, with 0 and -1.
        if (headerBgColor != 0) {
            intent.putExtra(xorDecode("", 25, 12, 13), headerBgColor);
        }

        if (headerHeight != -1) {
            intent.putExtra(xorDecode("", 37, 13, 113), headerHeight);
        }
        return intent;
    }

    /**
     * Forwards to xorDecode with "" as the source, the same way the class's own literal lookups
     * call it.
     */
    public static String decodeLiteral(int m, int n, int key) {
        return xorDecode("", m, n, key);
    }

    /**
     * Reports event (3, 8) to the adapter and then shows a long toast with the overlay warning
     * string. appContext must already be set, since it is used to build the toast.
     */
    public static void showOverlayWarning() {
        SdkAdapter sdkAdapter = SdkAdapter.instance;
        sdkAdapter.onEvent(3, 8);
        Context context = sdkAdapter.appContext;
        Toast.makeText(context,
                context.getResources()
                        .getString(R.string.screen_overlay_detected),
                Toast.LENGTH_LONG).show();
    }



    public static void mapPut(Map map, Object key, Object val) {
        map.put(key, val);
    }

    public static Object mapGet(Map map, Object key) {
        return map.get(key);
    }

    public static boolean isSpaceOrTab(char c) {
        return c == ' ' || c == '\t';
    }

    public static boolean fileExists(String fileName) {
        File file = new File(fileName);
        return file.exists();
    }

    /**
     * File.length returns 0 for a missing file, so 0 does not tell an empty file from an absent
     * one.
     */
    public static long getFileLength(String fileName) {
        File file = new File(fileName);
        return file.length();
    }

    /**
     * Same as fileExists, but any exception from building or checking the File, such as a null
     * name, gives false instead of propagating.
     */
    public static boolean fileExistsSafely(String fileName) {
        try {
            File file = new File(fileName);
            return file.exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Requires an even length and only 0-9, a-f or A-F. "0aFF" passes, "0g" fails on 'g', "abc"
     * fails on its length, and an empty string passes.
     */
    public static boolean isHexString(String str) {
        if (str.length() % 2 != 0)
            return false;

        int len = str.length();
        for (int i = 0; i < len; i++) {
            char c = str.charAt(i);
            if ((c < 'a' || c > 'f') && (c < 'A' || c > 'F') &&
                    (c < '0' || c > '9'))
                return false;
        }
        return true;
    }

    public static boolean isAsciiAlnum(char c) {
        if (c >= 'a' && c <= 'z')
            return true;
        if (c >= 'A' && c <= 'Z')
            return true;
        return c >= '0' && c <= '9';
    }

    /**
     * Allows only ASCII letters, digits, '-' and '_'. A null or empty string gives true because
     * the loop never runs.
     */
    public static boolean isSafeToken(String str) {
        char c;
        int len = str == null ? 0 : str.length();

        for (int i = 0; i < len; i++) {
            c = str.charAt(i);
            if ((c < 'a' || c > 'z') && (c < 'A' || c > 'Z') &&
                    (c < '0' || c > '9') && c != '-' && c != '_')
                return false;
        }
        return true;
    }

    /**
     * Returns the first header whose name equals name regardless of case, so later duplicates are
     * never returned. name must not be null.
     */
    public static NameChain findHeaderIgnoreCase(
            Vector headers, String name) {
        if (headers == null)
            return null;

        for (int i = 0; i < headers.size(); i++) {
            NameChain pair = (NameChain) headers.elementAt(i);
            if (name.equalsIgnoreCase(pair.name))
                return pair;
        }
        return null;
    }

    /**
     * Rebuilds headers from raw header text. A line break followed by a space or tab continues the
     * current header, and each assembled header is split at its first colon outside double quotes.
     */
    public static void parseHeaderLines(Vector headers, String headerStr) {
        headers.clear();

        if (headerStr != null && headerStr.length() != 0) {
            int i = 0;
            while (i < headerStr.length()) {
                int strBreak;
                String str = NativeCore.d(778387390);
                while (i < headerStr.length()) {
                    String lineBreak = NativeCore.d(2077834279);
                    // i moves two characters past each break, so the break literal is treated as
                    // two characters long.
                    strBreak = headerStr.indexOf(lineBreak, i);
                    if (strBreak == -1) {
                        str += headerStr.substring(i);
                        i = headerStr.length();
                        break;
                    } else {
                        str += headerStr.substring(i, strBreak);
                        i = strBreak + 2;
                    }
                    // Stops gathering when the text ends or the next line does not start with a
                    // space or tab. Otherwise the break is kept and the folded line is joined on.
                    if (i == headerStr.length() ||
                            ! isSpaceOrTab(headerStr.charAt(i)))
                        break;

                    str += lineBreak;
                }
                // Empty logical lines are skipped. i has already moved past them, so the outer
                // loop cannot repeat on the same position.
                if (str.length() == 0) continue;

                int colonIndex = 0;
                boolean inQuotedString = false;
                while (colonIndex < str.length()) {
                    if (str.charAt(colonIndex) == '"')
                        inQuotedString = !inQuotedString;
                    // Colons inside double quotes are ignored, so a quoted colon cannot split the
                    // name early. A line with no usable colon is dropped at the check below.
                    if (str.charAt(colonIndex) == ':' && !inQuotedString)
                        break;
                    colonIndex++;
                }
                if(colonIndex >= str.length()) continue;

                String name = str.substring(0, colonIndex);
                int j = colonIndex + 1;
                for (; j < str.length(); j++)
                    if (! isSpaceOrTab(str.charAt(j)))
                        break;
                String value = str.substring(j);
                name = name.trim();
                value = value.trim();
                if (name.length() == 0)// a line without a name continues the previous header
                    ((NameChain) headers.lastElement())
                            .append(value);
                else
                    headers.addElement(new NameChain(name, value));
            }
        }
    }

    /**
     * Returns the text before the first colon, or the whole message when there is none. For
     * example "Content-Type: x" gives "Content-Type". Empty messages and continuation lines that
     * start with whitespace give a fixed literal instead.
     */
    public static String extractHeaderName(String message) {
        if (message.length() == 0 || isSpaceOrTab(message.charAt(0)))
            return NativeCore.d(173576545);

        int index = message.indexOf(':');
        return message.substring(0, index == -1 ? message.length() : index);
    }

    /**
     * A continuation line that starts with whitespace is returned whole. Otherwise the value is
     * what follows a two-character separator literal, then what follows a bare colon, and a fixed
     * literal when neither is found. The value is not trimmed.
     */
    public static String extractHeaderValue(String message) {
        if (message.length() == 0 || isSpaceOrTab(message.charAt(0)))
            return message.substring(0);

        int index = message.indexOf(NativeCore.d(1555629765));
        if (index != -1) return message.substring(index + 2);

        index = message.indexOf(':');
        return index == -1 ? NativeCore.d(1208635375) : message.substring(index + 1);
    }

    /**
     * Resolves through the shared LocalizationResolver only when ByteUtil.isSet accepts the
     * runtime version. Otherwise it returns a fixed literal and ignores both key and defaultValue.
     */
    public static String resolveWithFeature(String key, String defaultValue) {
        if (ByteUtil.isSet(AsyncLogWriter.runtimeVersion))
            return LocalizationResolver.resolve(
                    LocalizationResolver.shared, -2147483647, key, defaultValue);
        else return NativeCore.d(570567688);
    }

    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    /**
     * A Hashtable is cloned first, so the enumeration walks a shallow snapshot of its keys and
     * later puts or removes on the original do not affect it. Other maps are iterated live.
     */
    public static KeyEnumeration newKeyEnumeration(Map map) {
        Map val = map;
        if (val instanceof Hashtable)
            val = (Map) ((Hashtable) val).clone();

        return new KeyEnumeration(val.keySet().iterator());
    }

    /**
     * Passes the first buffer.length bytes of the source buffer through processBytes with the
     * given code and writes the result to target.
     */
    public static void relayWithCode(RelayContext source, int code,
                                      RelayContext target) {
        target.write(processBytes(code, source.buffer.array(),
                0, source.buffer.length));
    }

    /**
     * Mode 0 copies the range unchanged. Modes 1 to 3 run the stream in direction 1 with the
     * mapped format, and a failure of process propagates to the caller, unlike inflateRange.
     */
    public static byte[] processBytes(int compressionMode, byte[] input,
                                               int off, int len) {
        if (compressionMode == 0)
            return ByteUtil.copyRange(input, off, len);
        else {
            int flags = mapWindowBits(compressionMode);
            if (flags == -1)
                throw new ProtocolException(null,
                        500,
                        xorDecode("", 129, 28, 75));

            CompressionStream z = new CompressionStream(null, new Object());
            z.plainData = ByteUtil.copyRange(input, off, len);
            z.format = flags;
            z.process(1);
            return z.encodedData;
        }
    }

    /**
     * Reverse of processBytes. It runs direction 2 with strict mode on and returns plainData, and
     * exceptions from process are not caught.
     */
    public static byte[] inflateBytes(int compressionMode, byte[] input,
                                       int off, int len) {
        if (compressionMode == 0)
            return ByteUtil.copyRange(input, off, len);
        else {
            int flags = mapWindowBits(compressionMode);
            if (flags == -1)
                throw new ProtocolException(null,
                        500,
                        xorDecode("", 157, 28, 62));

            CompressionStream z = new CompressionStream(null, new Object());
            z.strictMode = true;
            z.encodedData = ByteUtil.copyRange(input, off, len);
            z.format = flags;
            z.process(2);
            return z.plainData;
        }
    }

    /**
     * Joins the localized message, a separator literal and the full stack trace into one string. A
     * null message appears as "null".
     */
    public static String describeException(Exception e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return e.getLocalizedMessage() + NativeCore.d(921850187) + sw.toString();
    }

    /**
     * Socket.getPort gives the remote port, and 0 when the socket is not connected.
     */
    public static int getSocketPort(Socket socket) {
        return socket.getPort();
    }

    public static String getPeerAddress(Socket socket) {
        return socket.getInetAddress().getHostAddress();
    }

    /**
     * Returns the first resolved address of the requested family, in resolver order. With ipv6
     * false, any address that is not an Inet6Address counts as IPv4.
     */
    public static InetAddress resolveHostAddress(String hostname, boolean ipv6) {
        InetAddress[] addresses;

        try {
            addresses = InetAddress.getAllByName(hostname);
        } catch (Exception e) {
            // Lookup failures are rethrown as ProtocolException, with the code and message taken
            // from the original exception and the exception kept as the cause.
            String msg = ProtocolException.messageOf(e);
            int code = ProtocolException.codeOf(e);
            throw new ProtocolException(e, code, msg);
        }

        for (int i = 0; i < addresses.length; i++) {
            if (ipv6 && addresses[i] instanceof Inet6Address) {
                return addresses[i];
            }
            if (!ipv6 && !(addresses[i] instanceof Inet6Address)) {
                return addresses[i];
            }
        }
        // No address of the requested family was found. The error message names the family and the
        // host and is thrown with code 0.
        String literals = NativeCore.d(1380548160);
        String err =
                xorDecode(literals, 0, 23, 102) +
                        (ipv6 ?
                                NativeCore.d(1750103619) :
                                NativeCore.d(1416685296)) +
                        xorDecode(literals, 23, 23, 57) +
                        hostname + NativeCore.d(324780928);
        throw new ProtocolException(null, 0, err);
    }

    public static String decodeStringAt(int offset, int length,
                                                 int key) {
        return xorDecode("", offset, length, key);
    }

    // XOR-decodes length chars of str starting at offset
    public static String xorDecode(String str, int offset, int length,
                                          final int KEY) {
        // The string data was removed from the tree (callers pass "" or a hidden-string token that
        // does not hold the slice): give an opaque token instead of failing.
        if (str.length() < offset + length)
            return token(offset, length, KEY);
        StringBuilder builder = new StringBuilder();
        // The key byte mixes KEY, length and offset, so one text encoded for a different slice
        // gives different output. With KEY 7, length 4 and offset 1, k is 7^4^1 = 2.
        int k = (KEY ^ length ^ offset) & 0xFF;
        for (int i = 0; i < length; i++) {
            // Each character is also XORed with the low byte of its index, so with k = 2 the first
            // character is XORed with 2 and the second with 3. Only the low eight bits change, and
            // applying the same call twice restores the input.
            int ch = (i & 0xff) ^ k ^ str.charAt(offset + i);
            builder.append((char) ch);
        }
        return builder.toString();
    }

    // Stand-ins for the hidden-string lookups whose data was removed: an opaque token made from
    // the int arguments ("_A_B_C_"); they decode nothing.
    public static String decode(String str, int offset, int length, int key) {
        return token(offset, length, key);
    }

    public static String tag(String str, int offset, int length, int key) {
        return token(offset, length, key);
    }

    /**
     * Writes "_" and then each id followed by "_", so token(5, 9) gives "_5_9_" and a call with no
     * ids gives "_".
     */
    static String token(int... ids) {
        StringBuilder sb = new StringBuilder("_");
        for (int id : ids)
            sb.append(id).append('_');
        return sb.toString();
    }
}
