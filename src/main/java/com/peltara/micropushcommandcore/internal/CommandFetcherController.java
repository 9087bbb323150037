/*
 * Runs one evsaza command fetch on request and routes each downloaded command to a
 * CommandProcessedRouter. The downloader is built lazily from the router's deduplicated command
 * list on the first fetch, then reused by later fetches on this controller. The router is created
 * in the constructor, so the executor configuration is read once per controller.
 */
package com.peltara.micropushcommandcore.internal;

import android.content.Context;

import com.peltara.commonplatform.Components;
import com.peltara.evsaza.CommandDownloader;
import com.peltara.evsaza.EvsazaException;
import com.peltara.evsaza.android.CommandDownloaderFactory;
import com.peltara.micropushcommandcore.EvsazaCommandFetcherService;
import com.peltara.micropushcommandcore.EvsazaCommandFetcherServiceController;
import com.peltara.restclient.LookoutRestClientComponent;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.rate.RateLimitException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

public final class CommandFetcherController implements EvsazaCommandFetcherServiceController {
    /**
     * The logger is named after EvsazaCommandFetcherService, not this class, so its entries appear
     * under that service.
     */
    public static final Logger logger = LoggerFactory.getLogger(EvsazaCommandFetcherService.class);

	public final CommandDownloaderFactory downloaderFactory;
    public final CommandProcessedRouter commandProcessor;
    public CommandDownloader downloader;

	public CommandFetcherController(Context context) {
		this.downloaderFactory = new CommandDownloaderFactory(context, Components.from(LookoutRestClientComponent.class).lookoutRestClientFactory());
		this.commandProcessor = new CommandProcessedRouter();
    }

    @Override
    public void fetchCommandsFromEvsaza() {
        // Rate-limit, REST and evsaza failures are logged as warnings, anything else as errors;
        // no Exception escapes.
        try {
            getDownloader().fetchCommands(commandProcessor);
        } catch (RateLimitException | LookoutRestException | EvsazaException e) {
            logger.warn(NativeCore.getString(665834144), e);
        } catch (Exception e) {
			logger.error(NativeCore.getString(665834144), e);
		}
    }

    // Creates the downloader on first use
    public CommandDownloader getDownloader() {
        // If create throws for an empty command list, downloader stays null and the next fetch
        // tries again; fetchCommandsFromEvsaza catches that IllegalArgumentException and logs it
        // as an error.
        if (downloader == null) {
            downloader = downloaderFactory.create(commandProcessor.uniqueCommands);
        }
        return downloader;
    }
}
