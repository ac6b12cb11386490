/*
 * Abstracts TLS protocol negotiation on an SSL socket: report support, configure the offered
 * protocols for a host, and read back the selected one.
 */
package app.tls;

import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;

public interface SocketPlatform {
    
    boolean isSupported();
    
    boolean supportsAlpn(SSLSocket sslSocket);
    
    void configureProtocols(SSLSocket sslSocket, String hostname, List<? extends Protocol> protocols);
    
    String getSelectedProtocol(SSLSocket sslSocket);
}
