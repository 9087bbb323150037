package app.parcel2;

import java.util.HashMap;

/**
 * The challenge screen's look as the app sets it: one style parcel per kind (toolbar text,
 * text boxes, labels) kept by class, one button style per button, the background of the
 * challenge group and where the "why info" indicator sits.
 */
public class RfidReadCallback {

    /** The labels and texts of the challenge screen that a label style can name. */
    public enum AttributeId {
        INFO_HEADER, INFO_TEXT, INFO_LABEL, DATA_ENTRY_LABEL, DATA_ENTRY_LABEL_2, SELECTION_LIST,
        WHY_INFO, WHY_INFO_TEXT, EXPANDABLE_INFO, EXPANDABLE_INFO_TEXT, WHITELIST, DEVICE_BINDING
    }

    /** The buttons of the challenge screen. */
    public enum ActionKind {
        SUBMIT, CONTINUE, NEXT, CANCEL, RESEND, OOB_OPEN_APP, ADDITIONAL
    }

    public final HashMap customizations = new HashMap();
    public final HashMap<ActionKind, NamedIntsParcel> buttonStyles = new HashMap<>();
    public String groupBgColorHex;
    public int indicatorPosition;

    /** The style of one button, made on first use so that a caller may set it in place. */
    public NamedIntsParcel styleOf(ActionKind kind) {
        NamedIntsParcel style = buttonStyles.get(kind);
        if (style == null) {
            style = new NamedIntsParcel();
            buttonStyles.put(kind, style);
        }
        return style;
    }

    /** The label style, made on first use. */
    public MappedParcel build() {
        MappedParcel labels = (MappedParcel) customizations.get(MappedParcel.class);
        if (labels == null) {
            labels = new MappedParcel();
            customizations.put(MappedParcel.class, labels);
        }
        return labels;
    }
}
