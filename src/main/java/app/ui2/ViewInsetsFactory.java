package app.ui2;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.util2.Publisher;

import com.google.gson.internal.ObjectConstructor;

import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.pqc.crypto.xmss.XMSSMTParameters;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * mode selects what construct creates: 3 gives a ConcurrentSkipListMap with sorted keys, any other value a
 * ConcurrentHashMap. onApplyWindowInsets pads the view by the insets from getInsets(519) and passes the insets on unchanged.
 * buildMessage appends host, lineCount, job, frameCount, title in that order.
 */
public final class ViewInsetsFactory implements OnApplyWindowInsetsListener, Publisher, ObjectConstructor<Object> { public final int mode; public ViewInsetsFactory(int i) { mode = i; } @Override public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat l) { boolean active = app.ui2.BaseActivity.isActive; Insets f = l.getInsets(519); v.setPadding(f.left, f.top, f.right, f.bottom); return l; } @Override public final void publish(Object error) { SafeBrowsingUsageInitializer.logError((Throwable) error); } @Override public final Object construct() { return switch (mode) { case 3 -> new ConcurrentSkipListMap(); default -> new ConcurrentHashMap(); }; } public static StringBuilder buildMessage(int lineCount, int frameCount, String host, String job, String title) { return new StringBuilder(host).append(lineCount).append(job).append(frameCount).append(title); } public static void putRequest(final int code, final int sequenceNo, final ASN1ObjectIdentifier oid, HashMap pendingRequests, Integer requestHandle) { pendingRequests.put(requestHandle, new XMSSMTParameters(code, sequenceNo, oid)); } }
