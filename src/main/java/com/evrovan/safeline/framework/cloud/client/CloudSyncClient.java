/*
 * Sends version-sync requests to the configured sync endpoint and reports each outcome as a
 * CodeValuePair. submitUpdate and submitCommit build a SyncMessage of VersionEntry items and wrap
 * it in one Record tagged with the update or commit action. queryRemote packs that Record into a
 * RecordList, compresses it and POSTs it with the token as a cookie. The first reply record's
 * status selects code 0 with the result, code 1 for a negative status, or code 2 for any
 * exception.
 */
package com.evrovan.safeline.framework.cloud.client;

import com.evrovan.safeline.app.util.CodeValuePair;
import com.evrovan.safeline.app.startup.EndpointRegistry;
import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.http.HttpRequester;
import com.evrovan.safeline.framework.sync.SyncVersion;
import com.evrovan.safeline.framework.payload.Compressor;
import com.evrovan.safeline.framework.payload.Record;
import com.evrovan.safeline.framework.payload.RecordDetail;
import com.evrovan.safeline.framework.payload.RecordDetailBuilder;
import com.evrovan.safeline.framework.payload.RecordList;
import com.evrovan.safeline.framework.payload.RecordListBuilder;
import com.evrovan.safeline.framework.cloud.proto.SyncMessage;
import com.evrovan.safeline.framework.cloud.proto.SyncMessageBuilder;
import com.evrovan.safeline.framework.cloud.proto.VersionEntry;
import com.evrovan.safeline.framework.network.UrlBuilder;

import java.net.URI;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;

public class CloudSyncClient {
	
	/**
	 * Action strings set on the outgoing Record, telling the server whether the request is an
	 * update or a commit.
	 */
	private final String actionUpdate;
    private final String actionCommit;
    public final String resultOk;
    public final String resultNeedUpdate;
    private EndpointRegistry config;
    private HttpRequester httpClient;
    private UrlBuilder uploader;

	public CloudSyncClient() {

		actionUpdate = "update";
		actionCommit = "commit";
		resultOk = "ok";
		resultNeedUpdate = "need update";
		config = EndpointRegistry.getInstance();
        httpClient = AppContextHolder.getAppContext().getService(HttpRequester.class);
        uploader = new UrlBuilder(config.getEndpoint(config.syncEndpointId).getAddress());
        uploader.setIncludeCommon(false);
	}

	private HttpResponse postPayload(URI uri, String token, byte[] body) throws Exception
    {
        HttpPost httpPost = new HttpPost(uri);
        // The session token travels only in the hmtid cookie, while the body carries the uid.
        httpPost.setHeader("Cookie", (new StringBuilder("hmtid=")).append(token).toString());
        httpPost.setHeader("Host", "sync-server.example");
        httpPost.setEntity(new ByteArrayEntity(body));
        return httpClient.execute(httpPost, 20000);
    }
	
	private Record queryRemote(String uid, String token, Record record) throws Exception
    {
        RecordListBuilder recordListBuilder = RecordList.newBuilder().setUid(uid).addRecords(record);
        // The body is the serialized RecordList, compressed; the reply is undone in reverse order,
        // decompressed and then parsed.
        HttpResponse httpResponse = postPayload(uploader.build(), token, Compressor.compress(recordListBuilder.build().toByteArray(), 0));
        Record reply = null;
        // Any status other than 200 yields null, as does a reply list with no records; only the
        // first reply record is used.
        if(httpResponse.getStatusLine().getStatusCode() == 200)
        {
            RecordList recordList = RecordList.parseFrom(Compressor.decompress(EntityUtils.toByteArray(httpResponse.getEntity())));
            if(recordList.getRecordsCount() > 0)
                reply = recordList.getRecords(0);
        }
        return reply;
    }

    public CodeValuePair submitUpdate(String uid, String token, Collection versions)
    {
        try
        {
            SyncMessageBuilder syncMessageBuilder = SyncMessage.newBuilder().setUid(uid);
            SyncVersion syncVersion;
            // Each pass casts the next element into syncVersion in the loop body, then the update
            // clause adds its entry. Every element therefore yields one VersionEntry, and an empty
            // collection sends none.
            for(Iterator iterator = versions.iterator(); iterator.hasNext(); syncMessageBuilder.addEntries(VersionEntry.newBuilder().setVersion(syncVersion.getVersion()).setKey(syncVersion.getKey())))
                syncVersion = (SyncVersion)iterator.next();

            RecordDetailBuilder syncDetail = RecordDetail.newBuilder().setMessage(syncMessageBuilder);
            Record record = Record.newBuilder().setAction(actionUpdate).setDetail(syncDetail).build();
            Record reply = queryRemote(uid, token, record);
            // If queryRemote returned null, this dereference throws, and the catch below turns
            // that into code 2.
            SyncMessage message = reply.getDetail().getMessage();
            // Example: status 3 gives code 0 with message.getResult(), while status -1 gives code
            // 1 with a null value.
            return message.getStatus() >= 0 ? new CodeValuePair(0, message.getResult()) : new CodeValuePair(1, null);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        // Reached only after an exception, so network, parse and cast failures all end here.
        return new CodeValuePair(2, null);
    }

    public CodeValuePair submitCommit(String uid, String token, Map map)
    {
        try
        {
            SyncMessageBuilder syncMessageBuilder = SyncMessage.newBuilder().setUid(uid);
            java.util.Map.Entry entry;
            // Keys must be SyncVersion and values Iterable item lists; each map entry becomes one
            // VersionEntry carrying its version, key and all its items.
            for(Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); syncMessageBuilder.addEntries(VersionEntry.newBuilder().setVersion(((SyncVersion)entry.getKey()).getVersion()).setKey(((SyncVersion)entry.getKey()).getKey()).addAllItems((Iterable)entry.getValue())))
                entry = (java.util.Map.Entry)iterator.next();

            RecordDetailBuilder syncDetail = RecordDetail.newBuilder().setMessage(syncMessageBuilder);
            Record record = Record.newBuilder().setAction(actionCommit).setDetail(syncDetail).build();
            Record reply = queryRemote(uid, token, record);
            SyncMessage message = reply.getDetail().getMessage();
            return message.getStatus() >= 0 ? new CodeValuePair(0, message.getResult()) : new CodeValuePair(1, null);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return new CodeValuePair(2, null);
    }
}
