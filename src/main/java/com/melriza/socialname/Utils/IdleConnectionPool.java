package com.melriza.socialname.Utils;

import java.util.ArrayDeque;

/**
 * A pool of HTTP connections whose cleanup job (NetworkTask 9) evicts connections idle for
 * keepAliveNanos, or the longest-idle one while more than maxIdleConnections are idle.
 */
public final class IdleConnectionPool {
    public final ArrayDeque<PooledConnection> connections = new ArrayDeque<>();
    public final int maxIdleConnections;
    public final long keepAliveNanos;
    public boolean cleanupRunning;

    public IdleConnectionPool(int maxIdleConnections, long keepAliveNanos) {
        this.maxIdleConnections = maxIdleConnections;
        this.keepAliveNanos = keepAliveNanos;
    }

    /** How many calls still use the connection at now (nanoseconds). */
    public int activeCount(PooledConnection connection, long now) {
        return connection.allocations.size();
    }
}
