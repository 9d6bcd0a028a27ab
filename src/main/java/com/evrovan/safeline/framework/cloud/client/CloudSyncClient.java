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

/**
 * Sends update and commit records to the sync endpoint. Results come back as CodeValuePair: 0 with
 * the result, 1 on a negative status, 2 on any exception.
 */
public class CloudSyncClient {
	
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
        // The endpoint URL is read once from EndpointRegistry, at construction.
        uploader = new UrlBuilder(config.getEndpoint(config.syncEndpointId).getUrl());
        uploader.setIncludeCommon(false);
	}

	private HttpResponse postPayload(URI uri, String token, byte[] body) throws Exception
    {
        HttpPost httppost = new HttpPost(uri);
        // The token is sent as the hmtid cookie value.
        httppost.setHeader("Cookie", (new StringBuilder("hmtid=")).append(token).toString());
        httppost.setHeader("Host", "sync-server.example");
        httppost.setEntity(new ByteArrayEntity(body));
        return httpClient.execute(httppost, 20000);
    }
	
	private Record queryRemote(String uid, String token, Record record) throws Exception
    {
        RecordListBuilder recordlistbuilder = RecordList.newBuilder().setUid(uid).addRecords(record);
        // The request body is compressed and the reply is decompressed to match.
        HttpResponse httpresponse = postPayload(uploader.build(), token, Compressor.compress(recordlistbuilder.build().toByteArray(), 0));
        Record record1 = null;
        // A non-200 reply gives null. Only the first record of the reply is used.
        if(httpresponse.getStatusLine().getStatusCode() == 200)
        {
            RecordList recordlist = RecordList.parseFrom(Compressor.decompress(EntityUtils.toByteArray(httpresponse.getEntity())));
            if(recordlist.getRecordsCount() > 0)
                record1 = recordlist.getRecords(0);
        }
        return record1;
    }

    public CodeValuePair submitUpdate(String uid, String token, Collection versions)
    {
        try
        {
            SyncMessageBuilder syncmessagebuilder = SyncMessage.newBuilder().setUid(uid);
            SyncVersion syncversion;
            // addEntries runs in the loop update, after each element is assigned. Every element
            // must be a SyncVersion, or the cast throws and the result is code 2.
            for(Iterator iterator = versions.iterator(); iterator.hasNext(); syncmessagebuilder.addEntries(VersionEntry.newBuilder().setVersion(syncversion.getVersion()).setKey(syncversion.getKey())))
                syncversion = (SyncVersion)iterator.next();

            RecordDetailBuilder syncdetail = RecordDetail.newBuilder().setMessage(syncmessagebuilder);
            Record record = Record.newBuilder().setAction(actionUpdate).setDetail(syncdetail).build();
            Record record1 = queryRemote(uid, token, record);
            // A null reply throws here and ends as code 2.
            SyncMessage message = record1.getDetail().getMessage();
            return message.getStatus() >= 0 ? new CodeValuePair(0, message.getResult()) : new CodeValuePair(1, null);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return new CodeValuePair(2, null);
    }

    public CodeValuePair submitCommit(String uid, String token, Map map)
    {
        try
        {
            SyncMessageBuilder syncmessagebuilder = SyncMessage.newBuilder().setUid(uid);
            java.util.Map.Entry entry;
            // Keys must be SyncVersion and values an Iterable of items, or the casts throw and the
            // result is code 2.
            for(Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); syncmessagebuilder.addEntries(VersionEntry.newBuilder().setVersion(((SyncVersion)entry.getKey()).getVersion()).setKey(((SyncVersion)entry.getKey()).getKey()).addAllItems((Iterable)entry.getValue())))
                entry = (java.util.Map.Entry)iterator.next();

            RecordDetailBuilder syncdetail = RecordDetail.newBuilder().setMessage(syncmessagebuilder);
            Record record = Record.newBuilder().setAction(actionCommit).setDetail(syncdetail).build();
            Record record1 = queryRemote(uid, token, record);
            SyncMessage message = record1.getDetail().getMessage();
            return message.getStatus() >= 0 ? new CodeValuePair(0, message.getResult()) : new CodeValuePair(1, null);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return new CodeValuePair(2, null);
    }
}
