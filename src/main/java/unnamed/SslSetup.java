package unnamed;

import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class SslSetup {

    /** Makes HTTPS connections speak TLS 1.2 (off by default before Android 5) with the system's trusted certificates. */
    public static void setup() {
        try {
            SSLContext context = SSLContext.getInstance("TLSv1.2");
            context.init(null, null, null);
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
    }
}
