package com.melriza.socialname.Utils;

/**
 * The route a connection takes to its address (OkHttp's Route).
 */
public final class RouteInfo {
    public final HostAddress address;

    public RouteInfo(HostAddress address) {
        this.address = address;
    }
}
