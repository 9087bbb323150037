package app.ui2;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.util2.Mapper;
import app.util2.Publisher;

import com.google.gson.internal.ObjectConstructor;

import com.peltara.safebrowsingcore.SafeBrowsingInitializer;

import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import spec.AlgorithmSpec;

import java.util.HashMap;
import java.util.TreeSet;

/**
 * construct always returns a new TreeSet, so elements added to it must be mutually comparable. onApplyWindowInsets pads the
 * view like ViewInsetsFactory.onApplyWindowInsets. In joinParts, new StringBuilder(count) takes count as initial
 * capacity, so count never appears in the result: for example (5, "a", 1, "b", 2) gives "a1b2".
 */
public final class CollectionFactory implements OnApplyWindowInsetsListener, Publisher, Mapper, ObjectConstructor<Object> { public CollectionFactory() { } @Override public final Object map(Object value) { return SafeBrowsingInitializer.asBoolean((Boolean) value); } @Override public final Object construct() { return new TreeSet(); } @Override public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) { Insets systemInsets = insets.getInsets(519); view.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom); return insets; } @Override public final void publish(Object value) { SafeBrowsingUsageInitializer.logError((Throwable) value); } public static ASN1ObjectIdentifier parseKey(String entry) { return new ASN1ObjectIdentifier(entry).intern(); } public static String joinParts(int count, String name, int id, String label, int version) { return new StringBuilder(count).append(name).append(id).append(label).append(version).toString(); } public static String appendAll(StringBuilder sb, String host, String host2, String host3) { sb.append(host); sb.append(host2); sb.append(host3); return sb.toString(); } public static void appendClassName(Class<?> targetClass, StringBuilder sb, String desc) { sb.append(targetClass.getName()); sb.append(desc); } public static void putEmptyEntry(HashMap map, ASN1ObjectIdentifier key) { map.put(key, new AlgorithmSpec()); } }
