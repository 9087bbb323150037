package app.ui2;

import S.l0_2;

import android.view.View;

import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer;

import java.util.HashMap;
import java.util.TreeSet;

/**
 * b always returns a new TreeSet, so elements added to it must be mutually comparable. d pads the
 * view like ViewInsetsFactory.d. In joinParts, new StringBuilder(count) takes count as initial
 * capacity, so count never appears in the result: for example (5, "a", 1, "b", 2) gives "a1b2".
 */
public final class CollectionFactory implements S.z, Ae.b_2, Ae.d_2, n3.j_2 { public CollectionFactory() { } @Override public final Object a_6(Object value) { return SafeBrowsingUsageInitializer.c((Boolean) value); } @Override public final Object b() { return new TreeSet(); } @Override public final l0_2 d(View view, l0_2 insets) { K.e_2 systemInsets = insets.a.f(519); view.setPadding(systemInsets.a, systemInsets.b, systemInsets.c, systemInsets.d); return insets; } @Override public final void a(Object value) { SafeBrowsingUsageInitializer.c((Throwable) value); } public static ic.u parseKey(String entry) { return new ic.u(entry).A(); } public static String joinParts(int count, String name, int id, String label, int version) { return new StringBuilder(count).append(name).append(id).append(label).append(version).toString(); } public static String appendAll(StringBuilder sb, String host, String host2, String host3) { sb.append(host); sb.append(host2); sb.append(host3); return sb.toString(); } public static void appendClassName(Class<?> targetClass, StringBuilder sb, String desc) { sb.append(targetClass.getName()); sb.append(desc); } public static void putEmptyEntry(HashMap map, ic.u key) { map.put(key, new Ld.e_2.s_2()); } }
