/*
 * Implements OkHttp's Platform ALPN hooks through two reflected Method objects: one sets protocol
 * names on SSLParameters, and one reads the negotiated protocol from a socket. Reflection failures
 * are rethrown as AssertionError.
 */
package com.melriza.socialname.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import okhttp3.internal.Util;
import okhttp3.internal.platform.Platform;

public final class ReflectiveAlpnPlatform extends Platform {
    public final Method setProtocolsMethod;

    public final Method getProtocolMethod;

    public ReflectiveAlpnPlatform(Method setProtocolsMethod, Method getProtocolMethod) {
        this.setProtocolsMethod = setProtocolsMethod;
        this.getProtocolMethod = getProtocolMethod;
    }

    @Override
    public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List protocols) {
        try {
            SSLParameters sslParameters = sslSocket.getSSLParameters();
            List<String> names = alpnProtocolNames(protocols);
            // The String array is wrapped in an Object array so it is passed as one argument
            // rather than spread as varargs.
            setProtocolsMethod.invoke(sslParameters, new Object[]{names.toArray((new String[names.size()]))});
            // Changes to the parameters object take effect only after they are set back on the
            // socket.
            sslSocket.setSSLParameters(sslParameters);
        } catch (IllegalAccessException | InvocationTargetException ex) {
            throw Util.assertionError("unable to set ssl parameters", ex);
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket sslSocket) {
        try {
            String protocol = (String)(getProtocolMethod.invoke(sslSocket));
            // A null or empty result means no protocol was negotiated, and both are reported as
            // null.
            if (protocol != null && !protocol.equals("")) {
                return protocol;
            } else {
                return null;
            }
        } catch (IllegalAccessException | InvocationTargetException ex) {
            throw Util.assertionError("unable to get selected protocols", ex);
        }
    }
}
