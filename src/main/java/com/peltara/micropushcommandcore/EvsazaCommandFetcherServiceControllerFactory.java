/*
 * Gives each create call a new CommandFetcherController bound to the stored Context, exposed only
 * through the controller interface.
 */
package com.peltara.micropushcommandcore;

import android.content.Context;

import com.peltara.micropushcommandcore.internal.CommandFetcherController;

public class EvsazaCommandFetcherServiceControllerFactory {
    public final Context context;

    public EvsazaCommandFetcherServiceControllerFactory(Context context) {
        this.context = context;
    }

    public EvsazaCommandFetcherServiceController create() {
        return new CommandFetcherController(context);
    }
}
