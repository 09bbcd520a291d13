// Plain stand-in for the RongCloud chat SDK (io.rong.*): keeps conversations in memory on this device.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

    public enum ConversationType {
        PRIVATE;

        /** Lower-case name, as put in the conversation screen's "ConversationType" extra. */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }
}
