package com.melriza.socialname.Utils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.Socket;

/**
 * One call's hold on a pooled connection (OkHttp's StreamAllocation): the connection it uses and
 * the codec of the exchange in progress (null between exchanges).
 */
public final class StreamAllocator {
    public PooledConnection connection;
    public Object codec;
    public boolean released;

    public PooledConnection currentConnection() {
        return connection;
    }

    /** Takes connection for this call. */
    public void acquire(PooledConnection connection, boolean reportedAcquired) {
        if (this.connection != null) {
            throw new IllegalStateException();
        }
        this.connection = connection;
        connection.allocations.add(new WeakReference<>(this));
    }

    /**
     * Lets go of the connection as far as the flags say. Returns the socket to close when the
     * connection is left unused and may carry no new calls, else null.
     */
    public Socket deallocate(boolean noNewStreams, boolean released, boolean streamFinished) {
        if (streamFinished) {
            codec = null;
        }
        if (released) {
            this.released = true;
        }
        Socket socket = null;
        if (connection != null) {
            if (noNewStreams) {
                connection.noNewStreams = true;
            }
            if (codec == null && (this.released || connection.noNewStreams)) {
                for (int i = 0; i < connection.allocations.size(); i++) {
                    Reference<StreamAllocator> reference = connection.allocations.get(i);
                    if (reference.get() == this) {
                        connection.allocations.remove(i);
                        break;
                    }
                }
                if (connection.allocations.isEmpty()) {
                    connection.idleAtNanos = System.nanoTime();
                    if (connection.noNewStreams) {
                        socket = connection.socket;
                    }
                }
                connection = null;
            }
        }
        return socket;
    }
}
