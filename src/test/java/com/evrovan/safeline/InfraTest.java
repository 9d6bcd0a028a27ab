/*
 * Checks infrastructure helpers. Compressor must round-trip a payload and return null for bad
 * input. UrlBuilder must add the common query parameters, and later the account credentials stored
 * in PreferenceStore. RetryingTask must record each failed run in PreferenceStore and refuse to
 * run once the limit is reached.
 */
package com.evrovan.safeline;

import com.evrovan.safeline.app.account.api.HttpAccountApi;
import com.evrovan.safeline.base.util.CryptoUtil;
import com.evrovan.safeline.framework.account.AccountSession;
import com.evrovan.safeline.framework.network.KeyValueStore;
import com.evrovan.safeline.framework.network.UrlBuilder;
import com.evrovan.safeline.framework.payload.CompressedPayload;
import com.evrovan.safeline.framework.payload.Compressor;
import com.evrovan.safeline.framework.task.RetryingTask;
import com.evrovan.safeline.storage.PreferenceStore;
import com.google.protobuf.ByteString;

import org.junit.Test;

import java.net.URI;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class InfraTest extends SafelineTest {

    @Test
    public void payloadSurvivesCompressionAndCorruptInputGivesNull() throws Exception {
        byte[] data = "kdatatypemark black##13800138000 white##13900139000".getBytes("UTF-8");
        // The 51-byte text must come back byte for byte after compress and decompress.
        byte[] packed = Compressor.compress(data, 0);
        assertArrayEquals(data, Compressor.decompress(packed));

        // A well-formed envelope whose encrypted payload is not deflate data must make decompress
        // return null rather than throw.
        byte[] notDeflated = CompressedPayload.newBuilder().setKeyId(0).setOriginalSize(100)
                .setPayload(ByteString.copyFrom(CryptoUtil.encrypt("not deflate data".getBytes("UTF-8")))).build().toByteArray();
        assertNull(Compressor.decompress(notDeflated));
        // The real payload inflates to 51 bytes, more than the declared original size of 10, which
        // must also give null.
        byte[] tooLong = CompressedPayload.newBuilder().setKeyId(0).setOriginalSize(10)
                .setPayload(CompressedPayload.parseFrom(packed).getPayload()).build().toByteArray();
        assertNull(Compressor.decompress(tooLong));
    }

    @Test
    public void requestsCarryTheCommonParametersAndTheSignature() throws Exception {
        UrlBuilder builder = new UrlBuilder(new KeyValueStore("127.0.0.1:1", "query", "http"));
        builder.addParam("number", "13800138000");
        URI uri = builder.build();
        // The path "query" gains a leading slash.
        assertEquals("/query", uri.getPath());
        String query = uri.getRawQuery();
        for (String name : new String[] { "hid=", "is=", "r=official", "dev=android", "appvers=1.0.1", "rom=",
                "locale=", "v=1.2", "timestamp=", "app_key=" }) {
            assertTrue(name, query.contains(name));
        }
        // Added parameters follow the common ones, which is why the check is endsWith.
        assertTrue(query.endsWith("&number=13800138000"));
        // Without a stored user id, no account parameters are added.
        assertFalse(query.contains("userid="));

        // The stand-in answers an account request only when its X-Signature matches.
        assertTrue(new HttpAccountApi().isRegistered("8613800138000"));
        // Once the user id and token are in PreferenceStore, any new UrlBuilder appends them, and
        // AccountSession reads the same token.
        service(PreferenceStore.class).putString("account_setting_userid", "u8613800138000");
        service(PreferenceStore.class).putString("account_setting_token", "T0ken");
        assertTrue(new UrlBuilder(new KeyValueStore("h", "/p", "http")).build().getRawQuery()
                .contains("&userid=u8613800138000&usertoken=T0ken"));
        assertEquals("T0ken", service(AccountSession.class).getToken());
    }

    @Test
    public void retryingTaskPacesItsRetriesAndCountsThem() throws Exception {
        final AtomicInteger runs = new AtomicInteger();
        // The callable always returns false, so every run counts as a failure, stored under keys
        // built from infra_retry.
        final RetryingTask task = new RetryingTask(new Callable() {
            @Override
            public Object call() {
                runs.incrementAndGet();
                return false;
            }
        }, 3600000, "infra_retry", 3);
        final PreferenceStore prefs = service(PreferenceStore.class);
        for (int attempt = 1; attempt <= 3; attempt++) {
            waitFor(() -> task.execute(null));
            final long failures = attempt;
            waitFor(() -> runs.get() == failures);
            // After failure n, infra_retry_retry holds n % 3, and infra_retry stays 0 until the
            // third failure. Step by step: 1 and 0, then 2 and 0, then 0 and a nonzero value.
            waitFor(() -> prefs.getLong("infra_retry_retry", 0) == failures % 3 && (failures < 3) == (prefs.getLong("infra_retry", 0) == 0));
        }
        // The pause lets pending background writes settle before the final reads. With the counter
        // reset and infra_retry set, execute must now refuse to run.
        Thread.sleep(200);
        assertEquals(0, prefs.getLong("infra_retry_retry", 0));
        assertTrue(prefs.getLong("infra_retry", 0) > 0);
        assertFalse(task.execute(null));
    }
}
