/*
 * Turns a back event into an update of the dispatcher held in androidx.activity.a. invoke() casts
 * its argument to BackEvent, hands it to handleBackEvent() and returns the unit singleton. In mode
 * 0, the handler scans the dispatcher's callback stack backwards for an enabled callback and
 * records it in the dispatcher's field c. If a callback was already recorded, it calls the
 * dispatcher's c() first. In other modes, it leaves the dispatcher unchanged.
 */
package com.melriza.socialname.Utils;

import java.util.ListIterator;

public final class BackCallbackHandler extends LambdaBase implements Invokable {
    public final int mode;
    public final androidx.activity.a dispatcher;

    public BackCallbackHandler(androidx.activity.a dispatcher, int mode) {
        super(1);
        this.mode = mode;
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object invoke(Object obj) {
        UnitValue unitValue = UnitValue.INSTANCE;
        // Both branches do the same thing, because the choice by mode is made inside
        // handleBackEvent.
        switch (this.mode) {
            case 0:
                handleBackEvent((BackEvent) obj);
                return unitValue;
            default:
                handleBackEvent((BackEvent) obj);
                return unitValue;
        }
    }

    public final void handleBackEvent(BackEvent backEvent) {
        switch (this.mode) {
            case 0:
                ArgChecks.checkParameter(backEvent, "backEvent");
                androidx.activity.a backDispatcher = this.dispatcher;
                CallbackStack callbackStack = backDispatcher.b;
                // The iterator starts at position count and moves with previous(), so later
                // entries are checked before earlier ones.
                ListIterator listIterator = callbackStack.listIterator(callbackStack.count);
                BackCallback backCallback = null;
                // Disabled entries are skipped by continue, and the first enabled one falls
                // through to be recorded. An exhausted iterator leaves backCallback null, which
                // clears field c. Example: for [A enabled, B disabled, C disabled], scanning from
                // the end passes C and B and picks A.
                while (true) {
                    if (listIterator.hasPrevious()) {
                        Object previous = listIterator.previous();
                        if (((BackCallback) previous).enabled) {
                            backCallback = (BackCallback) previous;
                        } else {
                            continue;
                        }
                    }
                    BackCallback backCallback2 = backCallback;
                    // c() is called only when a callback is already recorded, and it runs while
                    // the old value is still in the field; the new one is stored afterwards.
                    if (backDispatcher.c != null) {
                        backDispatcher.c();
                    }
                    backDispatcher.c = backCallback2;
                    return;
                }
            default:
                ArgChecks.checkParameter(backEvent, "backEvent");
                androidx.activity.a backDispatcher2 = this.dispatcher;
                // When a callback is already recorded, this mode returns without scanning the
                // stack.
                if (backDispatcher2.c == null) {
                    CallbackStack callbackStack2 = backDispatcher2.b;
                    ListIterator listIterator2 = callbackStack2.listIterator(callbackStack2.count);
                    BackCallback backCallback3 = null;
                    while (true) {
                        if (listIterator2.hasPrevious()) {
                            Object previous2 = listIterator2.previous();
                            if (((BackCallback) previous2).enabled) {
                                backCallback3 = (BackCallback) previous2;
                            } else {
                                continue;
                            }
                        }
                        BackCallback backCallback4 = backCallback3;
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
