// Plain stand-in for the RongCloud chat SDK (io.rong.*): keeps conversations in memory on this device.
package io.rong.imlib;

/** Callback and error types of the chat client; the work itself is done by io.rong.imkit.IMCenter. */
public class RongIMClient {

    public enum ErrorCode {
        /** Not connected: connect was not called or the user logged out. */
        IPC_DISCONNECT,
        /** Empty target, or a message type that was never registered. */
        PARAMETER_ERROR,
        /** The sender is in the blacklist. */
        REJECTED_BY_BLACKLIST
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode code);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode code);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode code);
    }
}
