package app.settings;

import java.util.EnumSet;
import java.util.HashMap;

import app.parcel2.RfidReadCallback;

/**
 * How the checkout sets up the 3-D Secure SDK (ThreeDsController): the SDK's parameters, the
 * challenge kinds accepted, the challenge timeout in minutes, the three groups of names and the
 * label handed to the SDK's set-up, its locale and screen look, and whether the app's package is
 * sent as the requestor's device data.
 */
public final class ThreeDsSettings {
    public HashMap<String, String> parameters = new HashMap<>();
    public EnumSet<ChallengeFlow> challengeFlows = EnumSet.allOf(ChallengeFlow.class);
    public int timeout = 5;
    public String[] firstGroup;
    public String[] secondGroup;
    public String[] thirdGroup;
    public String label;
    public String locale;
    public RfidReadCallback uiCustomization;
    public boolean packageUrlEnabled;
}
