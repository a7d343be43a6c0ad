/*
 * Signs each outgoing request so the server can check it. intercept builds one text from the
 * request's method, URL, a fresh timestamp and the body, and sign turns that text into lowercase
 * hex. The request then goes on with both headers added.
 */
package fs_mall.com.fs_yixiang.network.interceptor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Signs every request: header "timestamp" (epoch ms) and header "sign", the hex HMAC-SHA256 of
 * method, path with query, timestamp and body, joined by '\n', under the app's key.
 */
public class SignatureInterceptor implements Interceptor {

    static final String SIGN_KEY = "fs_yixiang_app_sign_key";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // This one timestamp string goes into the signed text and into the header, so both always
        // carry the same value.
        String timestamp = String.valueOf(System.currentTimeMillis());
        Buffer content = new Buffer();
        content.writeUtf8(request.method()).writeUtf8("\n")
                .writeUtf8(request.url().encodedPath());
        // encodedQuery is null when the URL has no '?', and then no "?" is written; uid=5 on
        // cart/list adds "?uid=5" after the path.
        if (request.url().encodedQuery() != null) {
            content.writeUtf8("?").writeUtf8(request.url().encodedQuery());
        }
        content.writeUtf8("\n").writeUtf8(timestamp).writeUtf8("\n");
        // A GET has no body, so its text ends at the newline after the timestamp; form and
        // multipart bodies add their encoded bytes.
        if (request.body() != null) {
            request.body().writeTo(content);
        }
        Request signed = request.newBuilder()
                .header("timestamp", timestamp)
                .header("sign", sign(content.readByteArray()))
                .build();
        return chain.proceed(signed);
    }

    static String sign(byte[] content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIGN_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(content)) {
                // For a byte, %02x gives two lowercase digits even when the byte is negative, so
                // the 32-byte MAC becomes 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            // Wrapped unchecked so that intercept needs no extra catch.
            throw new IllegalStateException(e);
        }
    }
}
