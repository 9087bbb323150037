package app.vpn.glue;

import K.e_2;

import S.l0_2;
import S.z;

import android.view.View;
import android.widget.RelativeLayout;

import app.util2.Mapper;
import app.util2.Publisher;

import com.peltara.net.VpnTunnelStateLocator;
import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer;
import com.peltara.vpncore.VpnPermissionState;
import com.peltara.vpncore.internal.VpnServiceController;
import com.miterel.biometricselfenrolment.presentation.whereisnfc.WhereNFCActivity;

import ic.u;

import java.util.HashSet;
import java.util.LinkedHashSet;

import n3.j_2;

public final class TypedHandler implements Mapper, z, Publisher, j_2 {
    /**
     * Selects the map branch: 0 for tunnel state, and any other value for permission state.
     */
    public final int kind;

    @Override
    public Object map(Object it) {
        // Only 0 is special, so for any other kind the input must be a VpnPermissionState or the
        // cast throws.
        switch (this.kind) {
            case 0:
                return VpnServiceController.isNotConnecting(((VpnTunnelStateLocator.VpnTunnelState) it));
            default:
                return SafeBrowsingUsageInitializer.a(((VpnPermissionState) it));
        }
    }

    @Override
    public l0_2 d(View v, l0_2 insets) {
        // The value is not used.
        int statusBars = WhereNFCActivity.DEFAULT_VALUE;
        e_2 systemInsets = insets.a.f(519);
        // Replaces the view's padding instead of adding to it; the insets are returned unchanged
        // for later handlers.
        v.setPadding(systemInsets.a, systemInsets.b, systemInsets.c, systemInsets.d);
        return insets;
    }

    @Override
    public void publish(Object message) {
        SafeBrowsingUsageInitializer.b(((Throwable) message));
    }

    @Override
    public Object b() {
        // A new LinkedHashSet is made on each call, so iteration keeps insertion order.
        return new LinkedHashSet();
    }

    public TypedHandler(int typeIndex) {
        this.kind = typeIndex;
    }

    /**
     * Adds the items in argument order; the set drops duplicates.
     */
    public static void addAllTo(HashSet into, u item2, u item3, u item1, u message) {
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
        // The int sets only the builder's initial capacity and is not appended.
        return new StringBuilder(baseLine).append(exprType);
    }

    public static String buildString(int progress, int maxHeight, String absorbColorHex) {
        // progress sets only the initial capacity, so it never appears in the result.
        return new StringBuilder(progress).append(absorbColorHex).append(maxHeight).toString();
    }

}
