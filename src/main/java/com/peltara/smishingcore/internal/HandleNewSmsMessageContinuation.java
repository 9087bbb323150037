/*
 * Coroutine body that handles an incoming SMS intent without suspending. It asks the manager to
 * build a Message from the intent and passes any result to processMessage. If no message can be
 * built, it logs an error instead.
 */
package com.peltara.smishingcore.internal;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import android.content.Intent;

import kotlin.ResultKt;
import kotlin.Unit;

import app.strings.NativeCore;

import com.peltara.contactandmessages.Message;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(
        c = "com.peltara.smishingcore.internal.SmishingManagerImpl$handleNewSmsMessage$1",
        f = "SmishingManagerImpl.kt",
        l = {}, // No suspension points (no awaits)
        m = "invokeSuspend")
public final class HandleNewSmsMessageContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final SmishingManagerImpl manager;
    public final Intent intent;

    public HandleNewSmsMessageContinuation(Intent intent, SmishingManagerImpl manager, Continuation continuation) {
        super(2, continuation);

        this.manager = manager;
        this.intent = intent;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new HandleNewSmsMessageContinuation(this.intent, this.manager, (Continuation) continuation);
    }

    @Override
    public Object invoke(CoroutineScope object, Continuation<? super Unit> object2) {
        // Builds a fresh instance directly rather than through create; the result is the same, a
        // new lambda bound to the same intent and manager.
        return new HandleNewSmsMessageContinuation(this.intent, this.manager, (Continuation) object2).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Serves as a marker: it is left null only when no message was built, and that null is
        // what triggers the error log below.
        Unit unit;
        ResultKt.throwOnFailure(object);
        Message message = this.manager.buildMessageFromIntent(this.intent);
        if (message != null) {
            Message message2 = message;
            SmishingManagerImpl.Companion.getLogger();
            long l = message2.getReceivedTimestamp();
            this.manager.processMessage(message2);
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        if (unit == null) {
            SmishingManagerImpl.Companion.getLogger();
            // A null message from buildMessageFromIntent is reported but not thrown, so the
            // coroutine still completes normally.
            SmishingManagerImpl.logger.error(NativeCore.decrypt(2033678006));
        }
        return Unit.INSTANCE;
    }
}
