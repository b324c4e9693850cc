/*
 * Blocking HTTP helpers built on the Apache HttpClient: network checks, a GET, several POST body
 * styles, a content-length probe and ranged downloads. The GET and POST helpers return null at
 * once when isNetworkAvailable is false. They then send through executeRequest, which builds a
 * fresh client on each call, with HTTPS sockets from TrustAllSocketFactory and host names checked
 * by WhitelistHostnameVerifier. postJson reuses EncryptedJsonRequest's RSA and DES helpers for its
 * body and reply. Most failures are caught and printed, and the caller gets null.
 */
package app.net;

import app.reader.ui.Constants;
import app.reader.ui.ResultCodes;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tools.util.ToolsUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpUtil {
    /**
     * Read by WhitelistHostnameVerifier, where any host found in this array fails verification. It
     * starts empty, so by default no host is turned down for being listed.
     */
    public static String[] hostWhitelist = new String[0];

    /**
     * True only when there is an active network that reports itself available. A missing service
     * or any exception gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivitymanager = (ConnectivityManager) context
                    .getSystemService(Activity.CONNECTIVITY_SERVICE);
            NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
            if (networkinfo != null && networkinfo.isAvailable())
                return true;
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Compares the active network's type name with WIFI, ignoring case; with no active network the
     * answer is false. Unlike isNetworkAvailable, exceptions here are not caught.
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager connectivitymanager = (ConnectivityManager) context
                .getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
        if (networkinfo
                == null) {
            return false;
        } else {
            // 判断当前网络是否为wifi
            if ("WIFI".equals(networkinfo.getTypeName().toUpperCase())) {
                return true;
            }
            return false;
        }
    }

    /**
     * Returns the UTF-8 body only for status 200. Any other status, an exception or no network all
     * give null, so callers cannot tell these cases apart.
     */
    public static String httpGetString(Context context,
                                       String url) {
        boolean networkAvailable = isNetworkAvailable(context);
        if (!networkAvailable) {
            return null;
        }
        HttpGet httpget = new HttpGet(url);
        try {
            HttpResponse httpresponse = executeRequest(httpget);
            int statusCode = httpresponse.getStatusLine()
                    .getStatusCode();
            if (statusCode == HttpURLConnection.HTTP_OK) {
                return EntityUtils.toString(
                        httpresponse.getEntity(), HTTP.UTF_8);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * 执行请求
     */
    public static HttpResponse executeRequest(HttpRequestBase request) throws IOException {
        // Builds a new client on every call. HTTP is mapped to port 80 and HTTPS to 443, through a
        // thread-safe connection manager with HTTP/1.1 and UTF-8 content. If any part of this
        // setup throws, the method falls back to a DefaultHttpClient with library defaults.
        // IOExceptions from execute reach the caller.
        HttpClient localhttpclient = null;
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // A KeyStore must be loaded before use; load(null, null) initialises it empty, and the
            // socket factory's constructor is given that empty store.
            trustStore.load(null, null);
            SSLSocketFactory sf = new TrustAllSocketFactory(trustStore);
            // Host names on HTTPS connections are checked by WhitelistHostnameVerifier, which also
            // rejects hosts listed in hostWhitelist.
            sf.setHostnameVerifier(new WhitelistHostnameVerifier());
            // 设置 HttpClient 支持 HTTP 和 HTTPS 两种模式
            HttpParams httpparams = new BasicHttpParams();
            HttpProtocolParams.setVersion(httpparams, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(httpparams, HTTP.UTF_8);
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", sf, 443));
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(
                    httpparams, schemeRegistry);
            localhttpclient = new DefaultHttpClient(ccm, httpparams);
        } catch (Exception e) {
            localhttpclient = new DefaultHttpClient();
        }

        return localhttpclient.execute(request);
    }

    /**
     * 自定义的信任的ssl连接工厂
     */
    static class TrustAllSocketFactory extends SSLSocketFactory {
        /**
         * TLS context that the constructor initialises with a PermissiveTrustManager and no client
         * key managers; both createSocket overrides take their sockets from it.
         */
        public SSLContext sslContext = SSLContext.getInstance("TLS");

        public TrustAllSocketFactory(KeyStore keystore)
                throws NoSuchAlgorithmException, KeyManagementException,
                KeyStoreException, UnrecoverableKeyException {
            super(keystore);
            TrustManager tm = new PermissiveTrustManager(this);
            sslContext.init(null, new TrustManager[]{tm}, null);
        }

        /**
         * Used when TLS is layered over an already connected socket, as through a proxy. Calling
         * the verifier makes it read the socket's session, which completes the handshake, so a
         * host that fails the check throws SSLException before the socket is returned.
         */
        @Override
        public Socket createSocket(Socket socket, String host, int port,
                                   boolean autoClose) throws IOException {
            Socket layered = sslContext.getSocketFactory().createSocket(socket, host,
                    port, autoClose);
            // 分层连接同样要校验主机名
            getHostnameVerifier().verify(host, (SSLSocket) layered);
            return layered;
        }

        /**
         * Returns an unconnected socket from the TLS context above, for the base class to connect.
         */
        @Override
        public Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }
    }

    /**
     * The body is the Base64 RSA text from EncryptedJsonRequest.encryptRsa, which also adds "des"
     * to params. On a 200 reply the text has CR and LF removed, is DES-decrypted and read as
     * UTF-8, then stripped again. Returns null when offline, on a non-200 status or on an
     * exception, and "" only when executeRequest gives null.
     */
    public static String postJson(Context context, String url,
                                  JSONObject params) {
        String json = null;
        boolean networkAvailable = isNetworkAvailable(context);
        if (!networkAvailable) {
            return null;
        }
        // 替换请求地址
        url = ToolsUtil.replaceHost(url);
        HttpPost post = new HttpPost(url);
        StringEntity entity;
        try {
            entity = new StringEntity(EncryptedJsonRequest.encryptRsa(params), "UTF-8");

            post.setEntity(entity);
            HttpResponse response = executeRequest(post);
            if (response != null) {
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    json = EntityUtils.toString(response.getEntity(), "UTF-8");
                    // If decryption fails, decryptDes returns these same bytes, so json ends up as
                    // the raw reply text without line breaks.
                    json = json.replace("\n", "").replace("\r", "");

          /*
           * 把得到的加密json解密成明文json字符串
           */
                    byte[] toBytes = EncryptedJsonRequest.decryptDes(json.getBytes());
                    json = new String(toBytes, Charset.forName("UTF-8"));
                    json = json.replace("\n", "").replace("\r", "");
                }
            } else {
                json = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 使用Http请求提交带参数的表单内容
     */
    public static String postForm(Activity context, String url,
                                  Map<String, String> params) {
        String json = null;
        boolean networkAvailable = isNetworkAvailable(context);
        if (!networkAvailable) {
            return null;
        }
        // Unlike postJson and postFormEncoded, the URL is used as given, without
        // ToolsUtil.replaceHost. Entries are sent as UTF-8 URL-encoded form pairs in map order. A
        // non-200 status or an exception gives null.
        HttpPost post = new HttpPost(url);
        try {
            List<NameValuePair> parames = new ArrayList<NameValuePair>();
            // 循环
            Set<Entry<String, String>> set = params.entrySet();
            for (Entry<String, String> entry : set) {
                String key = entry.getKey();
                String val = entry.getValue();
                BasicNameValuePair basicNameValuePair = new BasicNameValuePair(
                        key, val);
                parames.add(basicNameValuePair);
            }
            post.setEntity(new UrlEncodedFormEntity(parames, HTTP.UTF_8));
            HttpResponse response = executeRequest(post);
            int statusCode = response.getStatusLine()
                    .getStatusCode();
            if (statusCode == HttpURLConnection.HTTP_OK) {
                json = EntityUtils.toString(response.getEntity(), "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 使用Http请求，提交multipart/form-data表单，其中包括可重复的普通文本和二进制流数据
     */
    public static String postMultipart(Context context, String url,
                                       ArrayList<NameValuePair> stringParames, HashMap<String, byte[]> byteParames) {
        // Text parts are added in list order, each as text/plain UTF-8. Binary parts use the map
        // key as both the field name and the file name, and null arrays are skipped. A null
        // stringParames or byteParames throws inside the try, so the result is null.
        String json = null;
        boolean networkAvailable = isNetworkAvailable(context);
        if (!networkAvailable) {
            return null;
        }
        HttpPost post = new HttpPost(url);
        try {
            // 构建MultipartEntity请求对象
            MultipartEntity mpEntity = new MultipartEntity();
            // 填充文本字段
            for (int i = 0; i < stringParames.size(); i++) {
                NameValuePair nv = stringParames.get(i);
                StringBody stringBody = new StringBody(nv.getValue(),
                        "text/plain", Charset.forName("UTF-8"));
                mpEntity.addPart(nv.getName(), stringBody);
            }
            // 填充文件流字段
            for (Map.Entry<String, byte[]> entry : byteParames.entrySet()) {
                if (entry.getValue() != null) {
                    ByteArrayBody cbFile = new ByteArrayBody(entry.getValue(),
                            "application/octet-stream", entry.getKey());
                    mpEntity.addPart(entry.getKey(), cbFile);
                }
            }
            // 设置提交
            post.setEntity(mpEntity);
            HttpResponse response = executeRequest(post);
            int statusCode = response.getStatusLine()
                    .getStatusCode();
            if (statusCode == HttpURLConnection.HTTP_OK) {
                json = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Follows the same flow as postForm, but takes ready-made pairs and passes the URL through
     * ToolsUtil.replaceHost. Returns "" only when executeRequest gives null.
     */
    public static String postFormEncoded(Context context, String url,
                                         ArrayList<? extends NameValuePair> params) {
        String json = null;
        boolean networkAvailable = isNetworkAvailable(context);
        if (!networkAvailable) {
            return null;
        }
        // 替换请求地址
        url = ToolsUtil.replaceHost(url);
        HttpPost post = new HttpPost(url);
        try {
            post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            HttpResponse response = executeRequest(post);
            if (response != null) {
                if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
                    json = EntityUtils.toString(response.getEntity(), "UTF-8");
                }
            } else {
                json = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    // 获取下长度
    public static long getContentLength2(String path) {
        // Uses its own client rather than executeRequest: 6 s to connect, 60 s per read, and up to
        // 3 retries, even for requests already sent. Any 2xx status counts as success (for example
        // 206 / 100 = 2), and the entity's declared length is returned; it is negative when the
        // server gives no length. Other statuses and exceptions give 0.
        long length = 0;
        DefaultHttpClient client = null;
        try {
            HttpParams mHttpParams = new BasicHttpParams();
            client = new DefaultHttpClient();
            DefaultHttpRequestRetryHandler mHttpRequestRetryHandler = new DefaultHttpRequestRetryHandler(
                    3, true);
            client.getParams().setIntParameter(
                    CoreConnectionPNames.SO_TIMEOUT, 60 * 1000);
            client.getParams().setIntParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, 6 * 1000);
            client.setHttpRequestRetryHandler(mHttpRequestRetryHandler);
            HttpGet get = new HttpGet(path);
            HttpResponse mHttpResponse = client.execute(get);
            int statusCode = mHttpResponse.getStatusLine()
                    .getStatusCode();
            if (statusCode / 100 == 2) {
                HttpEntity mHttpEntity = mHttpResponse.getEntity();
                length = mHttpEntity.getContentLength();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return length;
    }

    /**
     * The Range bounds are inclusive, so 0 and 1023 ask for the first 1024 bytes. The entity is
     * returned for any 2xx status, which covers 206 for a served range and 200 if the server sends
     * the whole resource. A null path or a non-2xx status gives null, and I/O errors reach the
     * caller.
     */
    public static HttpEntity getRangeEntity(String path, long startLength,
                                            long endLength) throws IOException {
        if (null != path) {
            HttpGet httpGet = new HttpGet(path);
            httpGet.addHeader("Range", "bytes=" + startLength + "-"
                    + endLength);
            // 设置超时

            HttpParams httpParameters = new BasicHttpParams();
            // Set the timeout in milliseconds until a connection is established.
            int timeoutConnection = 60 * 1000;
            HttpConnectionParams.setConnectionTimeout(httpParameters,
                    timeoutConnection);
            // Set the default socket timeout (SO_TIMEOUT)
            // in milliseconds which is the timeout for waiting
            // for data.
            HttpConnectionParams.setSoTimeout(httpParameters,
                    timeoutConnection);

            HttpConnectionParams.setSocketBufferSize(httpParameters,
                    Constants.bufferSize);

            HttpClient httpClient = new DefaultHttpClient(httpParameters);

            HttpResponse httpResponse = httpClient.execute(httpGet);

            int resStatus = httpResponse.getStatusLine().getStatusCode();

            if (resStatus / 100 == 2) {
                HttpEntity entity = httpResponse.getEntity();
                return entity;
            }

        }

        return null;

    }

    public static void logRequest(String method, String url,
                                  ArrayList<NameValuePair> params, String tag) {
        StringBuffer sb = new StringBuffer();
        int i = 0;
        for (NameValuePair pair : params) {
            i++;
            if ((i > 1) || (!url.endsWith("?")) || (url.contains("&"))) {
                sb.append("&");
            }
            sb.append(pair.getName());
            sb.append("=");
            sb.append(pair.getValue());
        }
        String msg = tag + ":" + url + sb.toString();
        try {
            int code10 = ResultCodes.CODE_10;
            int code11 = ResultCodes.CODE_11;
        } catch (Exception e) {
        }

    }
}
