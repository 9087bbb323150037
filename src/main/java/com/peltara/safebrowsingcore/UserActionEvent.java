package com.peltara.safebrowsingcore;

import com.peltara.security.events.enums.UserAction;

/**
 * What the user did about a url that safe browsing warned of.
 */
public final class UserActionEvent {

    public final UserAction userAction;
    public final String url;

    public UserActionEvent(UserAction userAction, String url) {
        this.userAction = userAction;
        this.url = url;
    }
}
