/*
 * Coroutine body that reacts to an incoming MMS intent by polling
 * SmishingManagerImpl.fetchNewMessages until it reports true, waiting getRetryDelayMillis between
 * tries. The state field records where it suspended: 0 is the first run, 1 is waiting on a fetch,
 * and 2 is waiting on the delay. The attempt count is saved before every suspension and restored
 * on resume. The retry limit is reached when attempt hits 6, so there are at most five fetches,
 * with attempt running from 1 to 5.
 */
package com.peltara.smishingcore.internal;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

import android.content.Intent;

import kotlin.ResultKt;
import kotlin.Unit;

import app.strings.NativeCore;

import org.slf4j.Logger;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(
        c = "com.peltara.smishingcore.internal.SmishingManagerImpl$handleNewMmsMessage$1",
        f = "SmishingManagerImpl.kt",
        l = {236, 240},
        m = "invokeSuspend")
public final class HandleNewMmsMessageContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    // Attempt number of the fetch in progress, saved so that it survives suspension.
    public int attempt;
    // Resume point: 0 means not started, 1 means after a fetch, 2 means after the delay.
    public int state;
    public final Intent intent;
    public final SmishingManagerImpl manager;

    public HandleNewMmsMessageContinuation(Intent intent, SmishingManagerImpl manager, Continuation continuation) {
        super(2, continuation);

        this.intent = intent;
        this.manager = manager;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new HandleNewMmsMessageContinuation(this.intent, this.manager, (Continuation) continuation);
    }

    @Override
    public Object invoke(CoroutineScope object, Continuation<? super Unit> object2) {
        return ((HandleNewMmsMessageContinuation) (Continuation) this.create(object, object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.state;
        int attempt;
        block6:
        {
            if (state != 0) {
                if (state == 1) {
                    // resumed with the result of a fetch
                    attempt = this.attempt;
                    ResultKt.throwOnFailure(object);
                    // Jumps straight to the loop test with the fetch's Boolean result held in
                    // object.
                    break block6;
                }
                if (state != 2) {
                    throw new IllegalStateException(NativeCore.decrypt(1019757111));
                }
                // resumed after the retry delay
                int previousAttempt = this.attempt;
                ResultKt.throwOnFailure(object);
                // A finished delay means the next try, so the saved attempt is advanced here.
                attempt = previousAttempt + 1;
            } else {
                ResultKt.throwOnFailure(object);
                Logger logger2 = SmishingManagerImpl.logger;
                SmishingManagerImpl.Companion.getLogger();
                logger2 = SmishingManagerImpl.logger;
                String string2 = this.intent.getAction();
                logger2.info(new StringBuilder(NativeCore.decrypt(616273847)).append(string2).toString());
                attempt = 1;
            }
            // Also guards the resume-after-delay path, where attempt may already have reached 6.
            if (attempt >= 6) {
                return Unit.INSTANCE;
            }
            this.attempt = attempt;
            this.state = 1;
            object = this.manager.fetchNewMessages((Continuation<? super Boolean>) this);
            if (object == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        // Loops while the fetch returned false. Example: if all five fetches return false, there
        // are five delays, because the final delay raises attempt to 6 and the method returns
        // without a sixth fetch.
        while (!(Boolean) object) {
            long l = SmishingManagerImpl.Companion.getRetryDelayMillis();
            this.attempt = attempt;
            this.state = 2;
            // If the delay suspends, the method returns here and later resumes through state 2.
            if (DelayKt.delay(l, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
            attempt++;
            if (attempt >= 6) {
                return Unit.INSTANCE;
            }
            this.attempt = attempt;
            this.state = 1;
            object = this.manager.fetchNewMessages((Continuation<? super Boolean>) this);
            if (object == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return Unit.INSTANCE;
    }
}
