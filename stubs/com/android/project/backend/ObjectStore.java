// Small stand-in for the app's backend (see BackendServer): the object store the Aliyun OSS SDK
// uploads to (util/OssUploader), with the three endpoints that hand out its upload credentials.
package com.android.project.backend;

import static com.android.project.backend.BackendServer.ok;
import static com.android.project.backend.Store.json;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The token endpoints answer OSSTokenBean: STS-like credentials valid for an hour, the bucket, the
 * folder they may write under and this server as the OSS endpoint. For an IP endpoint the SDK
 * addresses objects path-style, so an object lives at {@code http://127.0.0.1:<port>/<bucket>/<key>}:
 * PUT there stores it (signed with the credentials, as OSS checks: V1 signature, security token
 * known and not expired, key under the token's folder, size within the limit), GET and HEAD serve it
 * to anyone (a public-read bucket), which is the address OssUploader hands back
 * (presignPublicObjectURL).
 */
final class ObjectStore {

    private ObjectStore() {
    }

    static final String BUCKET = "daka";
    static final long DEFAULT_MAX_SIZE = 100L * 1024 * 1024;
    private static final long TOKEN_LIFETIME = 3600L * 1000;
    /** Largest object a PUT may store. */
    private static long maxSize = DEFAULT_MAX_SIZE;

    static void register() {
        token("/api/oss/queryUserWorkOssAuthInfo", "work");
        token("/api/oss/queryCircleIconOssAuthInfo", "circleIcon");
        token("/api/oss/queryUserIconOssAuthInfo", "userIcon");
        BackendServer.routePrefix("/" + BUCKET + "/", ObjectStore::object);
    }

    /** Test use only: the largest object the store takes (reset() puts back 100 MB). */
    static void setMaxSize(long bytes) {
        maxSize = bytes;
    }

    static void clear() {
        maxSize = DEFAULT_MAX_SIZE;
    }

    /** Where the object with this key is served. */
    static String url(String key) {
        return BackendServer.address() + "/" + BUCKET + "/" + key;
    }

    static void put(String key, byte[] bytes, String type) {
        Store.StoredObject object = new Store.StoredObject();
        object.bytes = bytes;
        object.type = type;
        object.etag = md5Hex(bytes);
        Store.objects.put(BUCKET + "/" + key, object);
    }

    private static void token(String path, String folder) {
        BackendServer.routeUser(path, (call, user) -> {
            Store.OssToken token = new Store.OssToken();
            token.accessKeyId = "STS." + random();
            token.accessKeySecret = random();
            token.securityToken = random() + random();
            token.folder = folder;
            token.userId = user.id;
            token.expires = Store.now() + TOKEN_LIFETIME;
            Store.tokens.put(token.securityToken, token);
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            return ok(json("accessKeyId", token.accessKeyId, "accessKeySecret", token.accessKeySecret,
                    "securityToken", token.securityToken, "expiration", iso.format(new Date(token.expires)),
                    "aliyun_endpoint", BackendServer.address(), "aliyun_bucketname", BUCKET,
                    "folder_name", folder, "requestId", random()));
        });
    }

    /** PUT, GET or HEAD of /bucket/key. */
    private static Object object(BackendServer.Call call) throws Exception {
        String key = call.path.substring(BUCKET.length() + 2);
        if ("PUT".equals(call.method)) {
            String refusal = refusal(call, key);
            if (refusal != null) return error(refusal.startsWith("EntityTooLarge") ? 400 : 403, refusal);
            String type = call.headers.getFirst("Content-Type");
            put(key, call.body, type == null ? "application/octet-stream" : type);
            return reply(200, "application/xml", new byte[0], key);
        }
        Store.StoredObject object = Store.objects.get(BUCKET + "/" + key);
        if (object == null) return error(404, "NoSuchKey: The specified key does not exist.");
        return reply(200, object.type, object.bytes, key);
    }

    /** Why OSS would refuse this PUT ("Code: message"), or null. */
    private static String refusal(BackendServer.Call call, String key) throws Exception {
        String authorization = call.headers.getFirst("Authorization");
        Store.OssToken token = Store.tokens.get(String.valueOf(call.headers.getFirst("x-oss-security-token")));
        if (authorization == null || !authorization.startsWith("OSS ") || token == null) {
            return "InvalidSecurityToken: The security token you provided is invalid.";
        }
        if (Store.now() > token.expires) return "SecurityTokenExpired: The security token you provided has expired.";
        String[] credential = authorization.substring(4).split(":", 2);
        if (!credential[0].equals(token.accessKeyId) || credential.length < 2
                || !credential[1].equals(sign(call, key, token.accessKeySecret))) {
            return "SignatureDoesNotMatch: The request signature we calculated does not match the signature you provided.";
        }
        if (!key.startsWith(token.folder + "/")) return "AccessDenied: The token may only write under " + token.folder + "/.";
        if (call.body.length > maxSize) return "EntityTooLarge: Your proposed upload exceeds the maximum allowed size.";
        return null;
    }

    /** The OSS V1 signature of the request: HMAC-SHA1 over verb, MD5, type, date, x-oss headers, resource. */
    private static String sign(BackendServer.Call call, String key, String secret) throws Exception {
        StringBuilder text = new StringBuilder(call.method).append('\n');
        for (String header : new String[] {"Content-MD5", "Content-Type", "Date"}) {
            String value = call.headers.getFirst(header);
            text.append(value == null ? "" : value.trim()).append('\n');
        }
        List<String> ossHeaders = new ArrayList<>();
        for (Map.Entry<String, List<String>> header : call.headers.entrySet()) {
            String name = header.getKey().toLowerCase(Locale.US);
            if (name.startsWith("x-oss-")) ossHeaders.add(name + ":" + header.getValue().get(0).trim());
        }
        Collections.sort(ossHeaders);
        for (String header : ossHeaders) text.append(header).append('\n');
        text.append('/').append(BUCKET).append('/').append(key);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8)));
    }

    private static BackendServer.Reply reply(int status, String type, byte[] body, String key) {
        BackendServer.Reply reply = new BackendServer.Reply(status, type, body);
        reply.headers.put("x-oss-request-id", random());
        Store.StoredObject object = Store.objects.get(BUCKET + "/" + key);
        if (object != null) reply.headers.put("ETag", "\"" + object.etag + "\"");
        return reply;
    }

    /** An OSS error answer: XML with Code, Message, RequestId and HostId. */
    private static BackendServer.Reply error(int status, String codeAndMessage) {
        String[] parts = codeAndMessage.split(": ", 2);
        String requestId = random();
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + parts[0] + "</Code><Message>"
                + parts[1] + "</Message><RequestId>" + requestId + "</RequestId><HostId>"
                + BackendServer.address().substring(7) + "</HostId></Error>";
        BackendServer.Reply reply = new BackendServer.Reply(status, "application/xml",
                xml.getBytes(StandardCharsets.UTF_8));
        reply.headers.put("x-oss-request-id", requestId);
        return reply;
    }

    private static String random() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String md5Hex(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
