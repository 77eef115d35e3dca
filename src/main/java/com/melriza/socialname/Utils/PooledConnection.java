package com.melriza.socialname.Utils;

import java.lang.ref.Reference;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * A pooled HTTP connection (OkHttp's RealConnection): the calls using it, since when it is idle,
 * its socket, and for HTTP/2 its multiplexed session (null for HTTP/1).
 */
public final class PooledConnection {
    public final HostAddress address;
    public final Socket socket;
    public final List<Reference<StreamAllocator>> allocations = new ArrayList<>();
    public Object http2Connection;
    // How many calls may share it: 1 for HTTP/1.
    public int allocationLimit = 1;
    public boolean noNewStreams;
    public long idleAtNanos = Long.MAX_VALUE;

    public PooledConnection(HostAddress address, Socket socket) {
        this.address = address;
        this.socket = socket;
    }

    /** Whether a new call to address can use this connection. */
    public boolean isEligible(HostAddress address, RouteInfo route) {
        if (noNewStreams || allocations.size() >= allocationLimit) {
            return false;
        }
        return this.address.equals(address) && (route == null || this.address.equals(route.address));
    }
}
