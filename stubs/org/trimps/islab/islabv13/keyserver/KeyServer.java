// Stands in for the account key server that AccountManager and SQLiteHandler post to: a small HTTP server on the
// loopback address. It opens verify requests with the key it shares with the app, checks the verification code,
// the signed pre-key's signature, fingerprint and expiry, keeps the registered keys and hands them to signed-in users.
package org.trimps.islab.islabv13.keyserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import unnamed.CryptoUtils;

public final class KeyServer {
    private static final String[] PUBLISHED = {"identityPublicKey", "signedPrePublicKey", "signature", "fingerPrint"};
    private final byte[] key;
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    private HttpServer server;

    /** key: the key shared with the app (ServerConfig.encryptionKey). */
    public KeyServer(byte[] key) {
        this.key = key;
    }

    /** Lets openId register with this verification code. */
    public void allow(String openId, String code) {
        codes.put(openId, code);
    }

    /** Starts on a free port of the loopback address and returns the base URL for ServerConfig.serverUrl. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/SDK/v1/AccountVerity", exchange -> answer(exchange, this::verify));
        server.createContext("/SDK/v1/AccountUnRegister", exchange -> answer(exchange, this::unregister));
        server.createContext("/SDK/v1/KeyQuery", exchange -> answer(exchange, this::query));
        server.start();
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange, Function<JSONObject, JSONObject> handler) throws IOException {
        JSONObject answer;
        try {
            answer = handler.apply(JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        } catch (RuntimeException e) {
            answer = new JSONObject().fluentPut("error", "bad request");
        }
        final byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer.containsKey("error") ? 400 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject verify(JSONObject request) {
        final byte[] data = Base64.getDecoder().decode(request.getString("data"));
        final byte[] sessionKey = CryptoUtils.symmetricDecryption(key, Arrays.copyOf(data, 32));
        final JSONObject info = JSON.parseObject(new String(CryptoUtils.symmetricDecryption(sessionKey,
                Arrays.copyOfRange(data, 32, data.length)), StandardCharsets.UTF_8));
        final String openId = info.getString("openId");
        final byte[] preKey = info.getBytes("signedPrePublicKey");
        final boolean ok = info.getString("code").equals(codes.get(openId))
                && info.getLongValue("expireTime") > System.currentTimeMillis()
                && Arrays.equals(info.getBytes("fingerPrint"), CryptoUtils.generateHash(preKey))
                && CryptoUtils.verifySignature(info.getBytes("identityPublicKey"), preKey, info.getBytes("signature"));
        final JSONObject result = new JSONObject().fluentPut("openId", openId).fluentPut("status", ok);
        if (ok) {
            info.put("sessionId", UUID.randomUUID().toString());
            accounts.put(openId, info);
            result.put("sessionId", info.getString("sessionId"));
        }
        return new JSONObject().fluentPut("data", Base64.getEncoder().encodeToString(
                CryptoUtils.symmetricEncryption(sessionKey, result.toJSONString().getBytes(StandardCharsets.UTF_8))));
    }

    private JSONObject unregister(JSONObject request) {
        final JSONObject info = JSON.parseObject(new String(CryptoUtils.symmetricDecryption(key,
                Base64.getDecoder().decode(request.getString("data"))), StandardCharsets.UTF_8));
        final JSONObject account = accounts.get(info.getString("userId"));
        final boolean ok = account != null && account.getString("sessionId").equals(request.getString("sessionId"));
        if (ok)
            accounts.remove(info.getString("userId"));
        return new JSONObject().fluentPut("state", ok);
    }

    private JSONObject query(JSONObject request) {
        final boolean signedIn = accounts.values().stream()
                .anyMatch(account -> account.getString("sessionId").equals(request.getString("sessionId")));
        final JSONObject account = signedIn ? accounts.get(request.getString("userId")) : null;
        final JSONObject answer = new JSONObject().fluentPut("state", account != null);
        if (account != null)
            for (String name : PUBLISHED)
                answer.put(name, account.get(name));
        return answer;
    }
}
