/*
 * Stand-in for a MongoDB server, which cannot be had here. mongo-java-server's MemoryBackend does the
 * document work; this adds what the 3.12 driver and MongodbUtils need beyond it: SCRAM-SHA-1
 * authentication (RFC 5802) for one user and password, any other refused with an authentication
 * error, and the group command (dropped by MongoDB 4.2), whose $reduce and finalize run with Rhino.
 * main listens on 127.0.0.1; arguments: port, user, password (defaults: the values in cis.properties).
 */
package cn.com.gallaria.ai.stubs;

import static java.nio.charset.StandardCharsets.UTF_8;

import de.bwaldvogel.mongo.MongoCollection;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import de.bwaldvogel.mongo.bson.BinData;
import de.bwaldvogel.mongo.bson.BsonJavaScript;
import de.bwaldvogel.mongo.bson.Document;
import de.bwaldvogel.mongo.exception.MongoServerError;
import io.netty.channel.Channel;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

public class MongoServerStub extends MemoryBackend {

    private static final int ITERATIONS = 4096;
    private final String user;
    private final String password;
    private final SecureRandom random = new SecureRandom();
    // 每个连接正在进行的认证：用户名、已有的 AuthMessage、盐
    private final Map<Channel, String[]> conversations = new ConcurrentHashMap<>();

    public MongoServerStub(String user, String password) {
        this.user = user;
        this.password = password;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 27017;
        String user = args.length > 1 ? args[1] : "cis";
        String password = args.length > 2 ? args[2] : "cis123";
        new MongoServer(new MongoServerStub(user, password)).bind("127.0.0.1", port);
        System.out.println("MongoDB stand-in listening on 127.0.0.1:" + port);
    }

    @Override
    public Document handleCommand(Channel channel, String database, String command, Document query) {
        switch (command) {
            case "saslStart":
                return saslStart(channel, query);
            case "saslContinue":
                return saslContinue(channel, query);
            case "group":
                return group(database, (Document) query.get("group"));
            default:
                return super.handleCommand(channel, database, command, query);
        }
    }

    // client-first-message "n,,n=user,r=nonce" -> server-first-message "r=nonce,s=salt,i=count"
    private Document saslStart(Channel channel, Document query) {
        // The mechanism field of saslStart is not read, so any mechanism is handled as
        // SCRAM-SHA-1. A MongoDB server rejects mechanisms it does not support.
        String first = new String(payload(query), UTF_8);
        String bare = first.substring(first.indexOf(",,") + 2);
        Map<Character, String> attrs = attributes(bare);
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        byte[] nonce = new byte[24];
        random.nextBytes(nonce);
        String serverFirst = "r=" + attrs.get('r') + base64(nonce) + ",s=" + base64(salt) + ",i=" + ITERATIONS;
        conversations.put(channel, new String[] {attrs.get('n'), bare + "," + serverFirst, base64(salt)});
        return reply(false, serverFirst);
    }

    // client-final-message "c=..,r=..,p=proof" -> server-final-message "v=signature"
    private Document saslContinue(Channel channel, Document query) {
        String[] conversation = conversations.remove(channel);
        String clientFinal = new String(payload(query), UTF_8);
        int proofAt = clientFinal.lastIndexOf(",p=");
        if (conversation == null || proofAt < 0 || !user.equals(conversation[0])) {
            throw authenticationFailed();
        }
        // The client's nonce in clientFinal is not compared with the one sent in serverFirst. A
        // MongoDB server rejects the exchange when they differ; here only the proof decides.
        String authMessage = conversation[1] + "," + clientFinal.substring(0, proofAt);
        try {
            String digest = hex(MessageDigest.getInstance("MD5").digest((user + ":mongo:" + password).getBytes(UTF_8)));
            byte[] salted = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec(digest.toCharArray(), Base64.getDecoder().decode(conversation[2]), ITERATIONS, 160))
                .getEncoded();
            byte[] clientKey = hmac(salted, "Client Key");
            byte[] signature = hmac(MessageDigest.getInstance("SHA-1").digest(clientKey), authMessage);
            byte[] proof = Base64.getDecoder().decode(clientFinal.substring(proofAt + 3));
            for (int i = 0; i < signature.length; i++) {
                signature[i] ^= clientKey[i];
            }
            if (!MessageDigest.isEqual(proof, signature)) {
                throw authenticationFailed();
            }
            return reply(true, "v=" + base64(hmac(hmac(salted, "Server Key"), authMessage)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // 按 key 分组，对 cond 命中的每个文档调用 $reduce，最后对每组调用 finalize
    private Document group(String database, Document group) {
        MongoCollection<?> collection = resolveDatabase(database).resolveCollection((String) group.get("ns"), false);
        // Grouping reads only key. A MongoDB group command also accepts keyf, a function computing
        // the key, which this code ignores.
        Document key = (Document) group.get("key");
        Object cond = group.get("cond");
        Context cx = Context.enter();
        try {
            Scriptable scope = cx.initStandardObjects();
            Function reduce = function(cx, scope, group.get("$reduce"));
            Function finalize = group.get("finalize") == null ? null : function(cx, scope, group.get("finalize"));
            Map<Document, Scriptable> results = new LinkedHashMap<>();
            int count = 0;
            if (collection != null) {
                for (Document doc : collection.handleQuery(cond instanceof Document ? (Document) cond : new Document())) {
                    Document values = new Document();
                    for (String field : key.keySet()) {
                        values.put(field, doc.get(field));
                    }
                    Scriptable result = results.get(values);
                    if (result == null) {
                        Document initial = values.clone();
                        initial.putAll((Document) group.get("initial"));
                        result = (Scriptable) toJs(cx, scope, initial);
                        results.put(values, result);
                    }
                    reduce.call(cx, scope, scope, new Object[] {toJs(cx, scope, doc), result});
                    count++;
                }
            }
            List<Object> retval = new ArrayList<>();
            for (Scriptable result : results.values()) {
                Object finalized = finalize == null ? Undefined.instance : finalize.call(cx, scope, scope, new Object[] {result});
                retval.add(fromJs(Undefined.isUndefined(finalized) ? result : finalized));
            }
            return new Document("retval", retval).append("count", (double) count).append("keys", results.size()).append("ok", 1.0);
        } finally {
            Context.exit();
        }
    }

    private static Function function(Context cx, Scriptable scope, Object code) {
        String source = code instanceof BsonJavaScript ? ((BsonJavaScript) code).getCode() : code.toString();
        return cx.compileFunction(scope, source, "group", 1, null);
    }

    private static Object toJs(Context cx, Scriptable scope, Object value) {
        if (value instanceof Map) {
            Scriptable object = cx.newObject(scope);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                ScriptableObject.putProperty(object, entry.getKey().toString(), toJs(cx, scope, entry.getValue()));
            }
            return object;
        }
        if (value instanceof List) {
            List<Object> items = new ArrayList<>();
            for (Object item : (List<?>) value) {
                items.add(toJs(cx, scope, item));
            }
            return cx.newArray(scope, items.toArray());
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        return value instanceof String || value instanceof Boolean || value == null ? value : Context.javaToJS(value, scope);
    }

    private static Object fromJs(Object value) {
        if (value instanceof Wrapper) {
            return ((Wrapper) value).unwrap();
        }
        if (value instanceof NativeArray) {
            List<Object> list = new ArrayList<>();
            for (Object item : (NativeArray) value) {
                list.add(fromJs(item));
            }
            return list;
        }
        if (value instanceof Scriptable) {
            Document document = new Document();
            for (Object id : ((Scriptable) value).getIds()) {
                document.put(id.toString(), fromJs(ScriptableObject.getProperty((Scriptable) value, id.toString())));
            }
            return document;
        }
        if (value instanceof CharSequence) {
            return value.toString();
        }
        return Undefined.isUndefined(value) ? null : value;
    }

    private static Document reply(boolean done, String payload) {
        return new Document("conversationId", 1).append("done", done)
            .append("payload", new BinData(payload.getBytes(UTF_8))).append("ok", 1.0);
    }

    private static byte[] payload(Document query) {
        Object payload = query.get("payload");
        return payload instanceof BinData ? ((BinData) payload).getData() : (byte[]) payload;
    }

    private static Map<Character, String> attributes(String message) {
        Map<Character, String> attrs = new HashMap<>();
        for (String part : message.split(",")) {
            if (part.length() > 1 && part.charAt(1) == '=') {
                attrs.put(part.charAt(0), part.substring(2));
            }
        }
        return attrs;
    }

    private static byte[] hmac(byte[] key, String text) throws java.security.GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key, "HmacSHA1"));
        return mac.doFinal(text.getBytes(UTF_8));
    }

    private static String base64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static MongoServerError authenticationFailed() {
        return new MongoServerError(18, "AuthenticationFailed", "Authentication failed.");
    }
}
