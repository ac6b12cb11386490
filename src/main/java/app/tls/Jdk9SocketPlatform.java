/*
 * Subclasses okhttp's Android socket adapter. It accepts the socket, factory and parameter classes
 * but takes all of its socket handling from the inherited adapter.
 */
package app.tls;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.internal.platform.android.AndroidSocketAdapter;

/**
 * Only the socket class is passed to AndroidSocketAdapter.
 */
public final class Jdk9SocketPlatform extends AndroidSocketAdapter {
    
    public Jdk9SocketPlatform(Class<? super SSLSocket> sslSocketClass, Class<? super SSLSocketFactory> sslSocketFactoryClass, Class<?> paramsClass) throws NoSuchMethodException {
        super(sslSocketClass);
    }
}
