package com.melriza.socialname.Utils;

import java.util.Objects;

/**
 * Where an HTTP connection goes (OkHttp's Address): host and port. Connections are pooled by it.
 */
public final class HostAddress {
    public final String host;
    public final int port;

    public HostAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof HostAddress && ((HostAddress) other).host.equals(host) && ((HostAddress) other).port == port;
    }

    @Override
    public int hashCode() {
        return Objects.hash(host, port);
    }
}
