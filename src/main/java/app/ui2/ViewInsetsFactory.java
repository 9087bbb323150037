package app.ui2;

import android.view.View;

import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * mode selects what b creates: 3 gives a ConcurrentSkipListMap with sorted keys, any other value a
 * ConcurrentHashMap. d pads the view by the insets from f(519) and passes the insets on unchanged.
 * buildMessage appends host, lineCount, job, frameCount, title in that order.
 */
public final class ViewInsetsFactory implements S.z, Ae.b_2, n3.j_2, u5.i_2 { public final int mode; public ViewInsetsFactory(int i) { mode = i; } @Override public final S.l0_2 d(View v, S.l0_2 l) { boolean active = app.ui2.BaseActivity.isActive; K.e_2 f = l.a.f(519); v.setPadding(f.a, f.b, f.c, f.d); return l; } @Override public final void a(Object error) { SafeBrowsingUsageInitializer.a((Throwable) error); } @Override public final Object b() { return switch (mode) { case 3 -> new ConcurrentSkipListMap(); default -> new ConcurrentHashMap(); }; } public static StringBuilder buildMessage(int lineCount, int frameCount, String host, String job, String title) { return new StringBuilder(host).append(lineCount).append(job).append(frameCount).append(title); } public static void putRequest(final int code, final int sequenceNo, final ic.u oid, HashMap pendingRequests, Integer requestHandle) { pendingRequests.put(requestHandle, new Md.q_2(code, sequenceNo, oid)); } }
