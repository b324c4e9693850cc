/*
 * Hostname verifier set on HttpUtil's HTTPS socket factory. The session-based verify makes the
 * decision: it returns false for an empty host or for any host listed in HttpUtil.hostWhitelist,
 * and otherwise defers to the platform's default HttpsURLConnection verifier. The socket form
 * calls it and throws SSLException when it returns false.
 */
package app.net;

import app.reader.ui.ResultCodes;

import android.text.TextUtils;

import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.X509HostnameVerifier;

public final class WhitelistHostnameVerifier implements X509HostnameVerifier {
   @Override
   public void verify(String host, X509Certificate certificate) {
      try {
         int code10 = ResultCodes.CODE_10;
         int code11 = ResultCodes.CODE_11;
      } catch (Exception e) {
         ;
      }
   }

   @Override
   public void verify(String host, SSLSocket socket) throws SSLException {
      try {
         int code10 = ResultCodes.CODE_10;
         int code11 = ResultCodes.CODE_11;
      } catch (Exception e) {
         ;
      }
      // 握手后的会话必须通过主机名校验
      if (socket != null && !verify(host, socket.getSession())) {
         throw new SSLException("Hostname " + host + " not verified");
      }
   }

   @Override
   public void verify(String host, String[] commonNames, String[] subjectAlts) {
      try {
         int code10 = ResultCodes.CODE_10;
         int code11 = ResultCodes.CODE_11;
      } catch (Exception e) {
         ;
      }
   }

   @Override
   public boolean verify(String host, SSLSession session) {
      boolean rejected = false;
      boolean empty = TextUtils.isEmpty(host);
      if(empty) {
         return rejected;
      } else {
         // 列表中的主机一律拒绝，其余主机仍需通过系统的主机名校验
         String[] hosts = HttpUtil.hostWhitelist;
         List hostList = Arrays.asList(hosts);
         boolean listed = hostList.contains(host);
         // For example, if hostWhitelist contains host h, verify(h, session) is false even when
         // h's certificate matches. With the default empty array, only the platform check applies.
         return !listed && HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
      }
   }
}
