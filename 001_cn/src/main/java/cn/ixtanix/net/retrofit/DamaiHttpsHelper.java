/*
 * Adds public-key pinning to OkHttp clients through a custom hostname verifier. A lazily created
 * singleton loads a bundled X.509 certificate from a raw resource when it is constructed.
 * httpsEnabled returns true in every non-debug build, and in debug builds only when the saved
 * preference is on; DamaiMapi installs the verifier only when it does. For peer hosts containing
 * app.example, the verifier requires both the standard hostname match and a peer certificate whose
 * public key equals the bundled one. Other hosts get only the standard check.
 */
package cn.ixtanix.net.retrofit;

import android.util.Log;

import cn.ixtanix.R;
import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.DamaiShareperfence;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

public class DamaiHttpsHelper {
    public static final String HTTPS_TAG = "Damai_HTTPS";

    private static DamaiHttpsHelper smDamaiHttpsHelper;
    /**
     * Loaded during construction, so the first getSingleInstance call reads the resource; it stays
     * null if loading fails.
     */
    private X509Certificate localDamaiCert = getLocalDamaiCert();

    public boolean httpsEnabled() {
        boolean isDebug = AppConfig.isDebugable();
        Log.d(HTTPS_TAG, "current app mode is debug : " + isDebug);
        return !isDebug || DamaiShareperfence.getHttpsEnabled();
    }

    private DamaiHttpsHelper() {
    }

    /**
     * synchronized makes threads that call this for the first time at once share a single
     * instance.
     */
    public static synchronized DamaiHttpsHelper getSingleInstance() {
        if (smDamaiHttpsHelper == null) {
            smDamaiHttpsHelper = new DamaiHttpsHelper();
        }
        return smDamaiHttpsHelper;
    }

    public OkHttpClient.Builder appendHttpsConfig(OkHttpClient.Builder clientBuilder) {
        Log.d(HTTPS_TAG, "appendHttpsConfig");
        // Only the hostname verifier is replaced; the builder's trust manager and socket factory
        // stay as they were.
        clientBuilder.hostnameVerifier(getHostnameVerifier());
        return clientBuilder;
    }

    // Own hosts are accepted only if a peer certificate matches the bundled public key
    private HostnameVerifier getHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                Log.d(HTTPS_TAG, "verify() called with: PeerHost = [" + session.getPeerHost() + "]");
                // Host matching is a substring test, so any peer host whose name contains
                // app.example takes the pinned path.
                if (!session.getPeerHost().contains("app.example"))
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                try {
                    // If the bundled certificate failed to load, this throws a
                    // NullPointerException, which the catch below turns into a rejection.
                    PublicKey localDamaiPublicKey = localDamaiCert.getPublicKey();
                    X509Certificate[] certs = (X509Certificate[]) session.getPeerCertificates();
                    if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session))
                        return false;
                    // Once the hostname matches, any certificate in the peer chain whose encoded
                    // key equals the bundled key is enough.
                    for (X509Certificate cert : certs) {
                        PublicKey publicKey = cert.getPublicKey();
                        boolean result = Arrays.equals(localDamaiPublicKey.getEncoded(), publicKey.getEncoded());
                        Log.d(HTTPS_TAG, "verify() result = [" + result + "]");
                        if (result)
                            return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        };
    }

    private X509Certificate getLocalDamaiCert() {
        X509Certificate cert = null;
        InputStream certificate = null;
        try {
            certificate = new BufferedInputStream(Globals.getApplication().getResources().openRawResource(R.raw.damaicn));
            // The BC provider is requested by name; if it is missing, getInstance throws and the
            // method returns null.
            CertificateFactory cf = CertificateFactory.getInstance("X.509", "BC");
            cert = (X509Certificate) cf.generateCertificate(certificate);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (certificate != null) {
                try {
                    certificate.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return cert;
    }

}
