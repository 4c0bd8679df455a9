/*
 * Routes broadcast call actions to the shared call manager, which answers, hangs up or declines
 * according to the intent's action string. A null action or an action that matches none of the
 * three strings does nothing.
 */
package app.call;

import kotlin.jvm.internal.Intrinsics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.calls2.CallDependencies;

public final class CallActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        String action = intent.getAction();
        if (action != null) {
            int hashCode = action.hashCode();
            // The action is matched first by its hash code and then by equals. A different string
            // that shares one of these hashes still fails the equals check and reaches no branch.
            if (hashCode != -376518017) {
                if (hashCode != -353668725) {
                    if (hashCode == 1688781829 && action.equals("action_decline_incoming_call")) {
                        CallDependencies.INSTANCE.getMelbevexCallManager().declineIncomingCall();
                    }
                } else if (action.equals("action_hangup_ongoing_call")) {
                    CallDependencies.INSTANCE.getMelbevexCallManager().hangUpOngoingCall();
                }
            } else if (action.equals("action_answer_incoming_call")) {
                // The answer path passes true to the call manager, where its meaning is defined.
                CallDependencies.INSTANCE.getMelbevexCallManager().answerIncomingCall(true);
            }
        }
    }
}
