/*
 * Sends a JSON body through Volley after RSA-encrypting it with a fixed public key, and turns each
 * response back into a string by Base64-decoding and DES-CBC-decrypting it with a fixed key and
 * IV. encryptRsa adds a "des" field, serializes the object and encrypts it with the key that
 * parsePublicKey builds. decryptDes builds its key with buildDesKey and pairs it with desIv. The
 * constructor encrypts the body once, when the request is created, and sets a 30 second retry
 * policy; parseNetworkResponse decrypts each reply before the listener sees it. HttpUtil.postJson
 * also calls the static helpers directly for its blocking requests.
 */
package app.net;

import app.reader.ui.ResultCodes;

import android.util.Base64;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.tools.util.ToolsUtil;

import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.json.JSONObject;

/**
 * 自定义加密的Json请求：请求体为RSA加密后的json，响应为DES加密的内容，解密后返回字符串
 */
public class EncryptedJsonRequest extends JsonRequest<String> {

    // region == RSA加密部分 ==
    public static String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqla6bgYdIymzcnSLwklAkLfwmcO8E4EQGakzmcx/Bic2ZowJrhnfPhZQw8+ZcsFsss6Ptjz5nyZD3HflxI8DwMQxbTYj97fDYKLJ3LjNdXo3w3vdeltn/Am1FswaEPsWLikH/Bh7xI8PWwIpU0rTwcg3MML5eh9pbAfp5lxxnPCgT8u2ENFYeVi/g+kx347va3FblhJhpHkHN5bfaKFpxoinKq3CCt9Uo2sbXzhEUte80fWzb3JwSsp+zo/IKE+uQE6HzyBRbpbtjCre/rN+byZO321ET8yzLxm3X8EPSHeQLMdtSKE9P1G7MdtfHdZdL349ODSp4VDMhBwsI9tm3QIDAQAB";

    /**
     * Puts "des" = "1" into the caller's own object before serializing, so a reused JSONObject
     * still carries that key afterwards. RSA with PKCS#1 padding encrypts a single block, so a
     * JSON string longer than one block makes doFinal throw. On that or any other failure the
     * stack trace is printed and an empty string is returned instead of an exception.
     */
    public static String encryptRsa(JSONObject object) {
        String message = "";
        try {
            // 增加一个des对应的key
            object.put("des", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String jsonStr = object.toString();
        // JSONObject.toString writes each '/' as '\/'; this turns it back, so a value "a/b" is
        // encrypted as a/b rather than a\/b.
        jsonStr = jsonStr.replace("\\/", "/");
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, parsePublicKey(publicKey));
            byte[] encryptText = new byte[0];
            // 加密指定的内容
            encryptText = cipher.doFinal(jsonStr.getBytes());
            // 对加密的内容进行Base64编码
            message = Base64.encodeToString(encryptText, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 替换掉换行符
        message = message.replaceAll("\n", "");
        return message;
    }

    /**
     * Reads the Base64 text as an X.509 SubjectPublicKeyInfo structure and builds an RSA PublicKey
     * from it. Algorithm and key-spec failures are rethrown as a plain Exception with an empty
     * message and no cause. A NullPointerException inside the block is rethrown with the empty-key
     * message.
     */
    public static PublicKey parsePublicKey(String publickKeyStr)
            throws Exception {
        try {
            // 将指定的内容进行Base64解码
            byte[] buffer = Base64.decode(publickKeyStr, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            return keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("");
        } catch (InvalidKeySpecException e) {
            throw new Exception("");
        } catch (NullPointerException e) {
            throw new Exception("公钥数据为空");
        }
    }

    /**
     * encryptRsa is called here on params, so logging a request also adds the "des" key to the
     * caller's object. params.toString() runs first, so on the first call the plain text line does
     * not yet show that key.
     */
    public static void logEncryptedRequest(String method, String url,
                                           JSONObject params, String tag) {
        StringBuffer sb = new StringBuffer();
        sb.append(tag);
        sb.append(":");
        sb.append(url);
        sb.append("\n");
        sb.append(params.toString());
        sb.append("\n");
        sb.append(encryptRsa(params));
        String msg = sb.toString();
        try {
            int code10 = ResultCodes.CODE_10;
            int code11 = ResultCodes.CODE_11;
        } catch (Exception e) {
        }
    }

    // endregion ==

    // region == DES加密部分 ==
    public static String desKey = "TacdaNqy";

    /**
     * DES-CBC needs an 8-byte IV, so this string must encode to exactly 8 bytes. Otherwise
     * cipher.init throws, and decryptDes hands back its input unchanged.
     */
    public static String desIv = "uvTwedSy";

    /**
     * DESKeySpec takes the first 8 bytes of pass in the default charset. Fewer than 8 bytes throws
     * InvalidKeyException, which none of these catch blocks handles, so it propagates as is.
     */
    public static SecretKey buildDesKey(String pass) throws Exception {
        try {
            DESKeySpec dks = new DESKeySpec(pass.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(dks);
            return key;
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("");
        } catch (InvalidKeySpecException e) {
            throw new Exception("");
        } catch (NullPointerException e) {
            throw new Exception("密钥数据为空");
        }
    }

    /**
     * Treats data as Base64 text, decodes it, then decrypts it with DES/CBC/PKCS5Padding using
     * desKey and desIv. If any step fails (bad Base64, bad padding, a key error), the original
     * input bytes are returned unchanged, so the caller gets the still-encoded bytes rather than
     * an exception.
     */
    public static byte[] decryptDes(byte[] data) {
        byte[] result = data;
        try {
            byte[] begin = Base64.decode(data, Base64.NO_WRAP);

            SecretKey secretKey = buildDesKey(desKey);
            IvParameterSpec iv = new IvParameterSpec(desIv.getBytes());
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            result = cipher.doFinal(begin);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // endregion ==

    public EncryptedJsonRequest(int method, String url, JSONObject jsonRequest,
                                Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The body is encrypted here, once, so later changes to jsonRequest are not sent; a null
        // jsonRequest sends no body. The URL is passed through ToolsUtil.replaceHost first.
        super(method,
                ToolsUtil.replaceHost(url),
                jsonRequest == null ? null : encryptRsa(jsonRequest), listener, errorListener);
        // 设置重连周期为30s/次，重连1次；若无响应则抛出VolleyError
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(30 * 1000,
                1,
                1.0f);
        // DefaultRetryPolicy adds timeout × multiplier on each retry, so the first attempt waits
        // 30 000 ms and the single retry waits 30 000 + 30 000 × 1.0 = 60 000 ms.
        this.setRetryPolicy(retryPolicy);
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        // the policy set in the constructor, which counts its retries
        return super.getRetryPolicy();
    }

    /**
     * Decrypts the raw bytes, decodes them in the charset named in the response's Content-Type
     * (UTF-8 when none is given), and strips every CR and LF. Cache entries come from the response
     * headers. Since decryptDes deals with its own failures, a body that cannot be decrypted is
     * still decoded and passed to the listener as success. Only charset or other exceptions here
     * become a ParseError.
     */
    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // 先对二进制进行des解码，然后使用响应头中的Charset编码为字符串
            byte[] toBytes = decryptDes(response.data);
            String json = new String(toBytes, HttpHeaderParser.parseCharset(
                    response.headers, "utf-8"));
            json = json.replace("\n", "").replace("\r", "");
            return Response.success(json,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (Exception je) {
            return Response.error(new ParseError(je));
        }
    }

    /**
     * Hands the error back unchanged, so Volley passes the original VolleyError to the error
     * listener.
     */
    @Override
    public VolleyError parseNetworkError(VolleyError volleyError) {
        volleyError.getMessage();
        try {
            int code10 = ResultCodes.CODE_10;
            int code11 = ResultCodes.CODE_11;
        } catch (Exception e1) {
        }
        return volleyError;
    }
}
