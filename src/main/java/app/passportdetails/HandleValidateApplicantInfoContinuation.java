/*
 * Keeps the state of PassportDetailsActivity.handleValidation while it is suspended, and calls
 * that method again when the coroutine resumes.
 */
package app.passportdetails;

import com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsActivity;

import app.enrolment.submit.ScreenAction;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsActivity", f = "PassportDetailsActivity.kt", l = {342, 342}, m = "handleValidateApplicantInfo")
public final class HandleValidateApplicantInfoContinuation extends ContinuationImpl {
   public ScreenAction pendingInfo;
   public PassportDetailsActivity activityRef;
   public final PassportDetailsActivity activity;
   // Value or failure delivered by the awaited call; stored before handleValidation is entered
   // again.
   public Object result;
   // Step at which handleValidation paused; invokeSuspend sets its top bit before calling back in.
   public int label;

   public HandleValidateApplicantInfoContinuation(PassportDetailsActivity activity, Continuation<? super HandleValidateApplicantInfoContinuation> completion) {
      super((Continuation) completion);
      this.activity = activity;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks this call as a resumption of the suspended function.
      this.label |= Integer.MIN_VALUE;
      // Hands this object back as the continuation, so handleValidation can continue from the
      // saved label and result; no new action is passed.
      return this.activity.handleValidation((ScreenAction)null, this);
   }
}
