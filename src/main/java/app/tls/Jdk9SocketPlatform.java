package app.tls;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Only the socket class is passed to BaseSocketPlatform.
 */
public final class Jdk9SocketPlatform extends BaseSocketPlatform {
    
    public Jdk9SocketPlatform(Class<? super SSLSocket> sslSocketClass, Class<? super SSLSocketFactory> sslSocketFactoryClass, Class<?> paramsClass) throws NoSuchMethodException {
        super(sslSocketClass);
    }
}
