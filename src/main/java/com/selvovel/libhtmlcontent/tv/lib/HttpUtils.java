/*
 * Builds one shared OkHttpClient whose TLS uses the platform's default certificate checks and
 * hostname verification, each wrapped in a small delegating class. getOkHttpClient creates the
 * client on its first call and returns that same client afterwards.
 */
package com.selvovel.libhtmlcontent.tv.lib;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class HttpUtils {

    private static OkHttpClient okHttpClient;

    /**
     * Also sets mMyTrustManager as a side effect; on any exception the factory, and possibly the
     * trust manager, stay null.
     */
    private SSLSocketFactory createSSLSocketFactory() {

        SSLSocketFactory ssfFactory = null;
        try {
            mMyTrustManager = new MyTrustManager();
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{mMyTrustManager}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssfFactory;
    }

    /**
     * Written by createSSLSocketFactory and read by getClient.
     */
    private MyTrustManager mMyTrustManager;

    //使用系统默认的证书校验
    public class MyTrustManager implements X509TrustManager {
        private final X509TrustManager defaultTrustManager;

        /**
         * Initialising the factory with a null KeyStore selects the system's default trusted
         * certificates; the first trust manager it returns is cast to X509TrustManager and used
         * for all three checks.
         */
        public MyTrustManager() throws GeneralSecurityException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            defaultTrustManager = (X509TrustManager) factory.getTrustManagers()[0];
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            defaultTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            defaultTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return defaultTrustManager.getAcceptedIssuers();
        }
    }

    public OkHttpClient getClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Java evaluates arguments left to right, so createSSLSocketFactory runs and sets
        // mMyTrustManager before the field is read as the second argument.
        builder.sslSocketFactory(createSSLSocketFactory(), mMyTrustManager)
                .hostnameVerifier(new DefaultHostnameVerifier());
        return builder.build();
    }

    /**
     * Delegates to the platform default verifier, so hostnames are checked as HttpsURLConnection
     * checks them.
     */
    private class DefaultHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    }

    public static OkHttpClient getOkHttpClient() {
        // Built on first use; later calls return the same client.
        if (okHttpClient == null) {
            okHttpClient = new HttpUtils().getClient();
        }
        return okHttpClient;
    }
}
