/*
 * Small callbacks and static helpers. As a Mapper it picks a VPN check or a safe browsing check by
 * kind. It also applies window insets as padding, logs published throwables, and constructs
 * insertion-ordered sets. It adds helpers for sets, layout params and strings.
 */
package app.vpn.glue;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.util2.Mapper;
import app.util2.Publisher;

import com.peltara.net.VpnTunnelStateLocator;
import com.peltara.safebrowsingcore.SafeBrowsingInitializer;
import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer;
import com.peltara.vpncore.VpnPermissionState;
import com.peltara.vpncore.internal.VpnServiceController;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import java.util.HashSet;
import java.util.LinkedHashSet;

import com.google.gson.internal.ObjectConstructor;

public final class TypedHandler implements Mapper, OnApplyWindowInsetsListener, Publisher, ObjectConstructor<Object> {
    public final int kind;

    @Override
    public Object map(Object it) {
        // Kind 0 maps a tunnel state through isNotConnecting. Every other kind maps a permission
        // state through isPermissionGranted.
        switch (this.kind) {
            case 0:
                return VpnServiceController.isNotConnecting(((VpnTunnelStateLocator.VpnTunnelState) it));
            default:
                return SafeBrowsingInitializer.isPermissionGranted(((VpnPermissionState) it));
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets systemInsets = insets.getInsets(519);
        // Pads the view by the insets and returns the same insets object unchanged.
        v.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom);
        return insets;
    }

    @Override
    public void publish(Object message) {
        SafeBrowsingUsageInitializer.logError(((Throwable) message));
    }

    @Override
    public Object construct() {
        return new LinkedHashSet();
    }

    public TypedHandler(int typeIndex) {
        this.kind = typeIndex;
    }

    /**
     * A HashSet ignores any argument already present, so the set grows by zero to four entries.
     */
    public static void addAllTo(HashSet into, ASN1ObjectIdentifier item2, ASN1ObjectIdentifier item3, ASN1ObjectIdentifier item1, ASN1ObjectIdentifier message) {
        into.add(item2);
        into.add(item3);
        into.add(item1);
        into.add(message);
    }

    public static RelativeLayout.LayoutParams createLayoutParams(int w, int h, int rule) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, h);
        layoutParams.addRule(rule);
        return layoutParams;
    }

    public static StringBuilder newStringBuilder(int baseLine, String exprType) {
        // The int argument sets only the builder's initial capacity, so the builder holds just
        // exprType.
        return new StringBuilder(baseLine).append(exprType);
    }

    public static String buildString(int progress, int maxHeight, String absorbColorHex) {
        // Example: buildString(16, 5, "x") returns "x5", because progress is only a capacity and
        // not text.
        return new StringBuilder(progress).append(absorbColorHex).append(maxHeight).toString();
    }

}
