/*
 * Observes scan-session updates for the RFID screen and turns each non-null session into one
 * outcome: either an immediate finish with no message, or a failure message on the activity's
 * status views followed by a delayed exit. The observer reads the session's code and the
 * per-application codes from its card data, then checks a cache flag from ServiceLocator to choose
 * which delayed exit to schedule. The code is then mapped through a large switch to a localized
 * text, which is prefixed with a caption and shown together with a failure image. All view changes
 * and delayed calls go through the activity's own views and main handler, so onChanged has to run
 * on the thread that owns those views.
 */
package com.ralnevio.documentreader.api;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import androidx.lifecycle.Observer;

import app.api.errors.ErrorCodeException;
import app.api.errors.SimpleErrorException;
import app.docreader.ScanSession;
import cards.CardData;
import api.models.CountedItemList;
import camera.ResultQueue;
import com.ralnevio.documentreader.api.internal.utils.NfcEnabler;
import app.scanner.config.ImageAsset;
import logging.AppLogger;

/**
 * Raw Observer, so any value type is accepted at compile time; onChanged casts it to ScanSession
 * and a value of another type fails with ClassCastException.
 */
public final class RfidProgressObserver implements Observer {
    /**
     * The only state this observer holds; every view, handler and resource lookup below goes
     * through it.
     */
    public final RfidActivity activity;

    public RfidProgressObserver(RfidActivity activity) {
        this.activity = activity;
    }

    /**
     * Finishes the screen for one session update and returns early in two cases: a null session,
     * which leaves the UI untouched, and the immediate-finish path. Every other path shows the
     * failure message and relies on a runnable posted to the main handler to leave the screen.
     */
    @Override
    public final void onChanged(Object o) {
        // A null value is allowed here and handled by the check below; the cast itself only fails
        // for a non-null value of another type.
        ScanSession scanSession = (ScanSession) o;
        int notifyAction;
        String errorMessage;
        // Copied to a local so the lambda posted later captures the same activity instance.
        RfidActivity activity = this.activity;
        // Taken before the null check but not used until a delayed call is posted.
        Handler uiHandler = activity.mainHandler;

        // A null session produces no UI change and no exit, so the progress views keep their
        // current state.
        if (scanSession == null) {
            return;
        }
        // The progress label and bar are cleared on every non-null update, including the path that
        // finishes without showing a message.
        activity.progressLabel.setText(null);
        activity.rfidProgressBar.setVisibility(View.INVISIBLE);

        // Set only on the branch where the cache flag is off and the code failed; it is the sole
        // trigger for the FinishRfidRunnable at the end.
        boolean shouldExit = false;
        // The session's scale field is used as the result code for every decision below and as the
        // switch key for the message.
        int errorCode = scanSession.scale;
        // May be null, in which case only the session's own code decides the outcome.
        CardData scope = scanSession.annotations;

        // Codes matched by the session or any of its applications close the screen after the error timeout;
        // otherwise the result is reported after the message has been shown.
        resultHandled: {
            // Leaving this block by break skips the cache-flag test and goes straight to the
            // delayed completeAction path below; leaving resultHandled skips both.
            showFailure: {
                // A failing session code is overridden by any application whose count passes the
                // same success test.
                if (!NfcEnabler.isSuccessCode(errorCode)) {
                    if (scope != null) {
                        // Unchecked cast: each element of applications must be a CountedItemList,
                        // otherwise the loop throws ClassCastException.
                        for (CountedItemList application : (java.util.List<CountedItemList>) scope.applications) {
                            // The first passing application ends the search; later applications
                            // are not examined.
                            if (NfcEnabler.isSuccessCode(application.count)) {
                                break showFailure;
                            }
                        }
                    }

                    // Only when the cache flag is off does a failing code take the direct-exit
                    // path; with the flag on it falls through to the delayed completeAction path
                    // like a success.
                    if (!ServiceLocator.getCache().enabled) {
                        ((AppLogger) ReaderSession.getInstance().logger).getClass();
                        // Example: code 1 reaching here gives action 0, which finishes at once
                        // without a message; any other failing code gives action 4, which shows
                        // the message and exits after 2000 ms.
                        if (errorCode == 1) {
                            notifyAction = 0;
                        } else {
                            notifyAction = 4;
                        }
                        // Marks the activity idle before the exit is carried out, on both the
                        // immediate and the delayed variants of this path.
                        activity.isIdle = true;
                        // Requests the delayed FinishRfidRunnable once the message is on screen.
                        shouldExit = true;
                        break resultHandled;
                    }
                }
            }

            ((AppLogger) ReaderSession.getInstance().logger).getClass();
            // Reached for a success code, a failing code rescued by an application, or a failing
            // code while the cache flag is on.
            if (activity.callback != null) {
                new SimpleErrorException(errorCode);
            }
            // Schedules completeAction with action 3 after the delay stored in the
            // reg_rfid_activity_error_timeout integer resource; shouldExit stays false, so this is
            // the only exit scheduled on this path.
            uiHandler.postDelayed(
                    () -> ReaderSession.getInstance().completeAction(activity, 3, null),
                    activity.getResources().getInteger(ResourceIds.integer.reg_rfid_activity_error_timeout)
            );
            // Forces the message display below, so this path also builds and shows the caption,
            // text and failure image.
            notifyAction = 4;
        }

        // Only action 0 gets past this test, so the message screen is skipped only for code 1 on
        // the direct-exit path.
        if (notifyAction != 4) {
            ((AppLogger) ReaderSession.getInstance().logger)
                    .logMessage(app.strings.H_2.d(747052320) + notifyAction);
            // Finishes right away with the action code and no error object; the return keeps the
            // message views from being filled in.
            ReaderSession.getInstance().finishWithError(activity, notifyAction, null);
            return;
        }

        // The caption is the RFID_Error_Failed text followed by a fixed separator from H_2.d; the
        // code's own message is appended after the switch.
        StringBuilder errorCaption = new StringBuilder()
                .append(activity.getString(ResourceIds.string.RFID_Error_Failed))
                .append(app.strings.H_2.d(1960971995));

        // Each case maps one exact int code to one string resource. The first group resolves the
        // string through ResultQueue.resolveString with a null second argument. A new code needs
        // its own case, otherwise it falls to default.
        switch (errorCode) {
            case 1:
                errorMessage = ResultQueue.resolveString(activity, null, ResourceIds.string.RFID_Error_NoError);
                break;
            case 2:
                errorMessage = ResultQueue.resolveString(activity, null, ResourceIds.string.RFID_Error_AlreadyDone);
                break;
            // Codes are matched as signed 32-bit ints, so a new case value must equal scale
            // exactly, negative sign included.
            case -2147458430:
                errorMessage = ResultQueue.resolveString(activity, null, ResourceIds.string.RFID_LAYER6_FILE_EOF1);
                break;
            case -2147458429:
                errorMessage = ResultQueue.resolveString(activity, null, ResourceIds.string.RFID_LAYER6_PWD_DEACTIVATED);
                break;
            case -2147458112:
                errorMessage = ResultQueue.resolveString(activity, null, ResourceIds.string.RFID_LAYER6_PWD_BLOCKED);
                break;
            case -2147458111:
                errorMessage = ResultQueue.resolveString(activity, null, ResourceIds.string.RFID_LAYER6_PWD_SUSPENDED);
                break;
            case -2147456637:
                errorMessage = ResultQueue.resolveString(activity, null, ResourceIds.string.RFID_LAYER6_PWD_BLOCKED_2);
                break;
            case -2147456636:
                errorMessage = ResultQueue.resolveString(activity, null, ResourceIds.string.RFID_LAYER6_PWD_DEACTIVATED_2);
                break;
            case -2147456635:
                errorMessage = ResultQueue.resolveString(activity, null, ResourceIds.string.RFID_LAYER6_PWD_SUSPENDED_2);
                break;
            case -2046820352:
                errorMessage = ResultQueue.resolveString(activity, null, ResourceIds.string.strAccessKeyIncorrect);
                break;
            case -2046820351:
                errorMessage = ResultQueue.resolveString(activity, null, ResourceIds.string.RFID_LAYER6_APP_SELECTION_FAILURE);
                break;
            case -2147456384:
                errorMessage = ResultQueue.resolveString(activity, null, ResourceIds.string.RFID_LAYER6_INCORRECT_PARAMS);
                break;
            case -2147456382:
                errorMessage = ResultQueue.resolveString(activity, null, ResourceIds.string.RFID_LAYER6_FILE_NOT_FOUND);
                break;
            case -2147456376:
                errorMessage = ResultQueue.resolveString(activity, null, ResourceIds.string.RFID_LAYER6_NO_REFERENCE_DATA);
                break;
            case -2147456256:
                errorMessage = ResultQueue.resolveString(activity, null, ResourceIds.string.RFID_LAYER6_FILE_EOF2);
                break;
            case -2147352560:
                errorMessage = ResultQueue.resolveString(activity, null, ResourceIds.string.RFID_Error_PCSC_ExtLe_Failed);
                break;
            // From here on the texts come straight from activity.getString, without going through
            // ResultQueue.resolveString.
            case -2146409536:
                errorMessage = activity.getString(ResourceIds.string.RFID_LAYER6_PWD_FAILED);
                break;
            case -2097151904:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_IncorrectData);
                break;
            case -2097086464:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_File_NotEnoughData);
                break;
            case -2097020928:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_File_IncorrectData);
                break;
            case -2096955392:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_File_UnexpectedData);
                break;
            case -2096889856:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_File_Contents_UnexpectedData);
                break;
            case -2096824320:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_File_WrongTag);
                break;
            case -2096758784:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_File_CantUseData);
                break;
            case -2096693248:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_File_CantReadData);
                break;
            case -2096627712:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_File_AccessDenied);
                break;
            case -2080374784:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Layer34_NoError);
                break;
            case -2080309248:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Layer34_TimeOut);
                break;
            case -2080243712:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Layer34_Collision);
                break;
            case -2080178176:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Layer34_CRC);
                break;
            case -2080112640:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Layer34_DataIntegrity);
                break;
            case -2080047104:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Layer34_DataLength);
                break;
            case -2079981568:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Layer34_RFU);
                break;
            case -2079916032:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Layer34_Collision_TooMany);
                break;
            case -2079850496:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Layer34_ProtocolB);
                break;
            case -2079784960:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Layer34_DataContents);
                break;
            case -2079719424:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Layer34_Protocol);
                break;
            case -2079653888:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Layer34_GlobalTimeOut);
                break;
            case -2079588352:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Layer34_MIFARE_Auth);
                break;
            case -2079522816:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Layer34_SAM_Error);
                break;
            case -2079457280:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Layer34_SAM_Collision);
                break;
            case -2079391744:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Layer34_SAM_Acknowledge);
                break;
            case -2097151984:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_TerminalType_Unknown);
                break;
            case -2097151983:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_TerminalType_BadCertificate);
                break;
            case -2097151982:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_TerminalType_NotSet);
                break;
            case -2097151981:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_ProcedureType_Unknown);
                break;
            case -2097151980:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_ProcedureType_Unsupported);
                break;
            case -2097151979:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_ProcedureType_NotSet);
                break;
            case -2097151978:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_AccessKey_UnknownType);
                break;
            case -2097151977:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_AccessKey_UnsupportedSMType);
                break;
            case -2097151976:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_AccessKey_IncorrectSMType);
                break;
            case -2097151975:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_AccessKey_Restricted);
                break;
            case -2097151974:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_AccessKey_IncorrectData);
                break;
            case -2097151973:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_AccessKey_NotSet);
                break;
            case -2097151972:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_PwdManagement_NotAuthorized);
                break;
            case -2097151952:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_PA_SignatureCheckFailed);
                break;
            case -2097151951:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_PA_HashCheckFailed);
                break;
            case -2097151936:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_InvalidAuxData_DateOfExpiry);
                break;
            case -2097151935:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_InvalidAuxData_DateOfBirth);
                break;
            case -2097151934:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_InvalidAuxData_CommunityID);
                break;
            case -2097151920:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_eSign_RequiresAppSelection);
                break;
            case -2097151919:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_eSign_PIN_NotSet);
                break;
            case -2097151918:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_eSign_PIN_NotVerified);
                break;
            case -2046820096:
                errorMessage = activity.getString(ResourceIds.string.RFID_LAYER6_MUTUAL_AUTH_MAC_FAIL);
                break;
            case -2046820095:
                errorMessage = activity.getString(ResourceIds.string.RFID_LAYER6_MUTUAL_AUTH_ENC_FAIL);
                break;
            case -2046820094:
                errorMessage = activity.getString(ResourceIds.string.RFID_LAYER6_MUTUAL_AUTH_FAILURE);
                break;
            case -2046820093:
                errorMessage = activity.getString(ResourceIds.string.RFID_LAYER6_MUTUAL_AUTH_FAILURE_DATA);
                break;
            case -2046819840:
                errorMessage = activity.getString(ResourceIds.string.RFID_LAYER6_SM_DO8E_MISSING);
                break;
            case -2046819839:
                errorMessage = activity.getString(ResourceIds.string.RFID_LAYER6_SM_DO87_MISSING);
                break;
            case -2046819838:
                errorMessage = activity.getString(ResourceIds.string.RFID_LAYER6_SM_DO99_MISSING);
                break;
            case -2046819837:
                errorMessage = activity.getString(ResourceIds.string.RFID_LAYER6_SM_MAC_INCORRECT);
                break;
            case -2046819836:
                errorMessage = activity.getString(ResourceIds.string.RFID_LAYER6_SM_DO87_INCORRECT);
                break;
            case -2046819584:
                errorMessage = activity.getString(ResourceIds.string.RFID_LAYER6_NON_TLV_RESPONSE_DATA);
                break;
            case -2046819583:
                errorMessage = activity.getString(ResourceIds.string.RFID_LAYER6_WRONG_RND_ICC_LENGTH);
                break;
            case -2046819582:
                errorMessage = activity.getString(ResourceIds.string.RFID_LAYER6_INT_AUTH_FAILURE);
                break;
            case -2046819581:
                errorMessage = activity.getString(ResourceIds.string.RFID_LAYER6_MSE_SET_KAT_FAILURE);
                break;
            case -2046819580:
                errorMessage = activity.getString(ResourceIds.string.RFID_LAYER6_MSE_SET_DST_FAILURE);
                break;
            case -2046819579:
                errorMessage = activity.getString(ResourceIds.string.RFID_LAYER6_PSO_CERTIFICATE_FAILURE);
                break;
            case -2046819578:
                errorMessage = activity.getString(ResourceIds.string.RFID_LAYER6_MSE_SET_AT_FAILURE);
                break;
            case -2046819577:
                errorMessage = activity.getString(ResourceIds.string.RFID_LAYER6_GET_CHALLENGE_FAILURE);
                break;
            case -2046819576:
                errorMessage = activity.getString(ResourceIds.string.RFID_LAYER6_EXT_AUTH_FAILURE);
                break;
            case -2046819575:
                errorMessage = activity.getString(ResourceIds.string.RFID_LAYER6_GENERAL_AUTH_FAILURE);
                break;
            case -2147418111:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_NoChipDetected);
                break;
            case -2147418110:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_NotAvailable);
                break;
            case -2147418108:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_InvalidParameter);
                break;
            case -2147418107:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_NotInitialized);
                break;
            case -2147418106:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_NotEnoughMemory);
                break;
            case -2147418104:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_InvalidDirectory);
                break;
            case -2147418103:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_UnknownCommand);
                break;
            case -2147418102:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_FileIOError);
                break;
            case -2147418101:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Busy);
                break;
            case -2147418100:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_OldFirmware);
                break;
            case -2147352576:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_PCSC_Failed);
                break;
            case -2147352575:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_PCSC_ReaderNotAvailable);
                break;
            case -2147352574:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_PCSC_CantConnectCard);
                break;
            case -2147352573:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_PCSC_CardIsNotConnected);
                break;
            case -2147352572:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_PCSC_OperationCancelled);
                break;
            case -2147352571:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_PCSC_CardIsBusy);
                break;
            case -2147352570:
                errorMessage = activity.getString(ResourceIds.string.strConnectionLost);
                break;
            case -2097152000:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_NotPerformed);
                break;
            case -2097151999:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_IsClosed);
                break;
            case -2097151998:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_Terminal_UnsupportedOperation);
                break;
            case -2097151968:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_AccessControl_UnknownType);
                break;
            case -2097151967:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_AccessControl_UnknownType);
                break;
            case -2097151966:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_AccessControl_RequiresPACE);
                break;
            case -2097151965:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_AccessControl_RequiresCAKeys);
                break;
            case -2097151964:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_AccessControl_RequiresTA);
                break;
            case -2097151963:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_AccessControl_RequiresCA);
                break;
            case -2097151962:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_AccessControl_IncorrectOptionCA);
                break;
            case -2097151961:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_AccessControl_CA_Failed);
                break;
            case -2097151960:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_AccessControl_TA_Failed);
                break;
            case -2097151959:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_AccessControl_AA_Failed);
                break;
            case -2097151958:
                errorMessage = activity.getString(ResourceIds.string.RFID_Error_Session_AccessControl_RI_Failed);
                break;
            // Any code without a case, including a success code that reached the display path,
            // gets the text returned by H_2.d with this argument.
            default:
                errorMessage = app.strings.H_2.d(873822562);
                break;
        }

        // Example: a code with no case produces the RFID_Error_Failed text, then the separator,
        // then the default text, as one string.
        errorCaption.append(errorMessage);
        String fullMessage = errorCaption.toString();
        // Built on every display path but used only by the delayed FinishRfidRunnable; on the
        // completeAction path it is never passed on.
        ErrorCodeException callbackError = new ErrorCodeException(12, fullMessage);

        // Key used to look up an override for the failure image.
        ImageAsset key = ImageAsset.RFID_PROCESSING_SCREEN_FAILURE_IMAGE;
        int failureDrawableRes = ResourceIds.drawable.reg_ic_error;
        // The bundled reg_ic_error drawable serves as the fallback when no override is registered
        // for the key.
        Drawable iconDrawable = activity.getDrawable(failureDrawableRes);
        // Returns either the override for the key or the fallback drawable, and that result is
        // what the indicator shows.
        Drawable drawable = ResourceUtils.getDrawableOverride(key, iconDrawable);

        // The same full message shown here is the one carried by the ErrorCodeException.
        activity.resultLabel.setText(fullMessage);
        activity.statusIndicator.setImageDrawable(drawable);

        // Re-reads the drawable from the view so that an animated override, or an animated
        // default, starts playing; static images are shown as they are.
        if (activity.statusIndicator.getDrawable() instanceof Animatable) {
            ((Animatable) activity.statusIndicator.getDrawable()).start();
        }
        // The status layout is made visible and raised only after its text and image are set, so
        // it never appears half-filled.
        activity.statusLayout.setVisibility(View.VISIBLE);
        // Raising it keeps the message above the progress views, which were only hidden, not
        // removed.
        activity.statusLayout.bringToFront();

        // True only on the path where the cache flag is off and the failing code is not 1, so
        // notifyAction is 4 here.
        if (shouldExit) {
            // Fixed 2000 ms delay, separate from the resource timeout used by completeAction,
            // giving the message time on screen before the runnable exits with action 4 and the
            // built error.
            uiHandler.postDelayed(new FinishRfidRunnable(activity, notifyAction, callbackError), 2000);
        }
    }
}
