package app.session2;

/**
 * The kind of challenge the issuer asks for, by the UI type its response names (1 text, 2 single
 * select, 3 multi select, 4 out of band, 5 HTML, 6 HTML out of band, 7 information).
 */
public enum IssueType {
    NONE, TEXT, SINGLE_SELECT, MULTI_SELECT, OOB, HTML, HTML_OOB, INFORMATION;

    public static IssueType of(int uiType) {
        IssueType[] all = values();
        return uiType > 0 && uiType < all.length ? all[uiType] : NONE;
    }
}
