package app.parcel;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import app.strings.NativeCore;

public final class StringUtils2 {
    public static final Pattern PATTERN = Pattern.compile(NativeCore.decode(482815154));

    /** Read once by callers that need this class loaded; it holds no setting. */
    public static int value;

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }

    public static boolean isNotBlank(CharSequence s) {
        return !isBlank(s);
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String concat(String prefix, Object rest) {
        return prefix + rest;
    }

    /** How many times sub occurs in s without overlapping; 0 when either is empty. */
    public static int countMatches(String s, String sub) {
        if (isEmpty(s) || isEmpty(sub)) {
            return 0;
        }
        int count = 0;
        for (int i = s.indexOf(sub); i != -1; i = s.indexOf(sub, i + sub.length())) {
            count++;
        }
        return count;
    }

    public static String join(Iterable<?> items, String separator) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object item : items) {
            if (!first) {
                sb.append(separator);
            }
            first = false;
            sb.append(item);
        }
        return sb.toString();
    }

    public static String readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] byArray = new byte[1024];
        while (true) {
            int n;
            if ((n = inputStream.read(byArray)) == -1) {
                return byteArrayOutputStream.toString(StandardCharsets.UTF_8.name());
            }
            byteArrayOutputStream.write(byArray, 0, n);
        }
    }

    public static void replaceAll(String target, StringBuilder stringBuilder) {
        int n = stringBuilder.indexOf(target);
        while (n != -1) {
            stringBuilder.replace(n, target.length() + n, NativeCore.decode(920145881));
            n = stringBuilder.indexOf(target, n);
        }
    }

    /* normalize digit */
    public static String normalizeDigits(String data) {
		if (!TextUtils.isEmpty(data)) {
			for (int i = 0; i < data.length(); i++) {
				char digit = data.charAt(i);
				if (Character.isDigit(digit)) {
					if (digit < 0x30) {
						StringBuilder builder = new StringBuilder(data);
						normalizeDigitsInPlace(builder);
						return builder.toString();
					}
					if (digit > 0x39) {
						StringBuilder builder = new StringBuilder(data);
						normalizeDigitsInPlace(builder);
						return builder.toString();
					}
				}
			}
		}
		return data;
	}

   public static void normalizeDigitsInPlace(StringBuilder builder) {
	   
      if (!TextUtils.isEmpty(builder)) {
          for (int i = 0; i < builder.length(); i++) {
              char digit = builder.charAt(i);
              
              if (Character.isDigit(digit)) {
                  if (digit < 0x30 || digit > 0x39) {
                      
                      int numericValue = Character.getNumericValue(digit);
                      if (numericValue < 0) continue;
                      builder.setCharAt(i, (char) (0x30 + numericValue));    
                  }
              }
          }
      }

   }

   public static void zeroOut(StringBuilder builder) {
      for(int i = 0; i < builder.length(); ++i) {
         builder.setCharAt(i, '\u0000');
      }

   }

}
