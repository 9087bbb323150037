package com.peltara.evsaza;

import com.peltara.androidcommons.wrappers.SystemWrapper;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.rate.RateLimitException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.util.PriorityQueue;

import org.json.JSONException;
import org.json.JSONObject;

import app.strings.NativeCore;

/**
 * Used to retrieve commands. Commands are ultimately passed to a callback,
 * implemented by the caller, for further processing.
 *
 */
public class CommandDownloader {
    public static final Logger logger = LoggerFactory.getLogger(CommandDownloader.class);

    public final EvsazaCommandFetcher commandFetcher;
    public final EvsazaDatastore datastore;
    public final JtiVerifier jtiVerifier;

    public CommandDownloader(final EvsazaCommandFetcher commandFetcher,
                             final EvsazaDatastore datastore,
                             final JtiVerifier jtiVerifier,
                             final SystemWrapper systemWrapper) {
        this.commandFetcher = commandFetcher;
        this.datastore = datastore;
        this.jtiVerifier = jtiVerifier;
    }

    /**
     * Fetches available commands from the evsaza server and invokes the provided callback to
     * perform any further processing required by clients of the lib.
     *
     * @param callback the callback that is responsible for processing the received commands
     */
    public void fetchCommands(CommandProcessedCallback callback)
            throws EvsazaException, LookoutRestException, RateLimitException, IOException {
        // Checked before anything is fetched.
        if (callback == null) {
            String errorMessage = NativeCore.d(1610198689) + CommandProcessedCallback.class.getSimpleName()
                    + NativeCore.d(121657515);

            logger.error(errorMessage);
            throw new IllegalArgumentException(errorMessage);
        }

        PriorityQueue<EvsazaCommand> commands = commandFetcher.fetchCommands();
        final String logParam = NativeCore.d(686504735);

        // An empty fetch returns without calling onAllCommandsProcessed.
        if (commands.size() == 0) {
            logger.warn(NativeCore.d(207211778), logParam);
            return;
        }

        // Iterating a PriorityQueue with for-each does not follow priority order, so a copy is polled.
        PriorityQueue<EvsazaCommand> ordered = new PriorityQueue<EvsazaCommand>(commands);
        while (!ordered.isEmpty()) {
            EvsazaCommand command = ordered.poll();
            if (command == null) {
                logger.info(NativeCore.d(960087807), logParam);
                continue;
            }

            try {
                // check to make sure this jti hasn't been handled already
                Long jti = command.expiresAt;
                // The value checked here and later stored as the jti is the command's expiresAt.
                if (!jtiVerifier.isValid(jti)) {
                    logger.info(NativeCore.d(864489401), logParam);
                    continue;
                }

                String parametersString = command.kind;
                String commandType = command.name;
                String payload = command.payload;
                long commandCreationUnixTime = command.receivedAtMillis;
                String signature = command.signedToken;


                // A parameters string that is not valid JSON is logged and skipped. Its jti is not
                // stored, and the remaining commands still run.
                JSONObject jsonObject = new JSONObject(parametersString);
                try {
                    // A RuntimeException from the callback aborts the whole fetch as a
                    // EvsazaException, and an IOException propagates unchanged. In both cases
                    // this jti is not stored and onAllCommandsProcessed is not called.
                    callback.onCommandProcessed(commandType, signature, payload, jsonObject, commandCreationUnixTime);
                } catch (RuntimeException e) {
                    logger.error(NativeCore.d(796211154) + e.getMessage() + NativeCore.d(1919911714));
                    throw new EvsazaException(NativeCore.d(396377928), e);
                }

                // Stored only after the callback has returned normally.
                datastore.storeJti(jti);
            } catch (JSONException e) {
                logger.error(NativeCore.d(1912197067) + command.kind, e);
            }
        }
        callback.onAllCommandsProcessed();
    }

    /**
     * A simple callback that indicates that the commmand has been processed.  It provides the caller
     * with all the information necessary to properly process the command in the future.
     */
    public interface CommandProcessedCallback {
        /**
         * Called once for each command that passes jti verification and JSON parsing.
         */
        public void onCommandProcessed(final String commandType, final String signature, final String payload,
                                       final JSONObject parameters, final long commandCreationUnixTime) throws IOException;
        /**
         * Called once after the loop, only when the fetch was non-empty and no command threw.
         */
        public void onAllCommandsProcessed();
    }
}
