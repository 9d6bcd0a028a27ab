/*
 * Builds a fixed table of network endpoint specs once, when the class loads, and hands them out by
 * integer id. The constructor calls addEndpoint once per endpoint. addEndpoint picks the release
 * or debug host, path, scheme and expiry from paired arrays, applies the optional safeline.server
 * override, wraps the result in a TaskSpec and returns its list index. That index is stored in the
 * matching public id field, and callers pass it to getEndpoint on the singleton from getInstance.
 */
package com.evrovan.safeline.app.startup;

import android.text.TextUtils;

import com.evrovan.safeline.framework.network.KeyValueStore;
import com.evrovan.safeline.framework.task.TaskSpec;

import java.util.ArrayList;

public final class EndpointRegistry {

	public final int pingbackId;
	public final int uploadMesId;
	public final int sendingId;
	public final int appUpdateId;
	public final int queryNumberId;
	public final int uploadNumberId;
	public final int feedId;
	public final int authCodeId;
	public final int authVoiceId;
	public final int refreshTokenId;
	public final int registerId;
	public final int userInfoId;
	public final int updateUserInfoId;
	public final int avatarUploadId;
	public final int hmCronusId;
	public final int urlEncryptId;
	public final int syncEndpointId;
	/**
	 * These host fields must stay declared above instance: static initializers run in text order,
	 * so moving instance higher would hand the constructor null hosts. Reassigning them later does
	 * not change specs already built.
	 */
	public static String userHost = "user.app.example";
	public static String dataHost = "data.app.example";
	public static String fallbackHost = "10.134.53.228:8080";
	
	/**
	 * Eager singleton built during class initialization, so the debug switch and the
	 * safeline.server property are read only then; changing either afterwards does not rebuild the
	 * table.
	 */
	private static EndpointRegistry instance = new EndpointRegistry();
	/**
	 * A spec's position in this list is its id, so entries may only be appended.
	 */
	private ArrayList endpoints = new ArrayList();

	// Index 0 holds the release entry, index 1 the one used while net debugging is switched on.
	private int addEndpoint(String hostPath[], String urlPath[], String protocol[], String identifier, int cacheExpire[])
	{
		// Every array needs at least two entries. For example, with net debug on and no override,
		// pingback gets its second host, path "/pingback/", scheme http and expiry 10000.
		boolean debug = DebugSwitches.isNetDebugEnabled();
		String host = debug ? hostPath[1] : hostPath[0];
		String path = debug ? urlPath[1] : urlPath[0];
		String scheme = debug ? protocol[1] : protocol[0];
		int ttl = debug ? cacheExpire[1] : cacheExpire[0];
		// The setting safeline.server (host:port) sends every endpoint to that host over http.
		String server = System.getProperty("safeline.server");
		// TextUtils.isEmpty treats an unset (null) property as empty, so only a non-empty value
		// overrides; path and expiry still follow the debug switch.
		if (!TextUtils.isEmpty(server)) {
			host = server;
			scheme = "http";
		}
		endpoints.add(new TaskSpec(new KeyValueStore(host, path, scheme), identifier, ttl));
		// Returns the index of the entry just appended: the first call yields 0, the second 1, and
		// so on.
		return -1 + endpoints.size();
	}
	
	private EndpointRegistry() {
		// Ids follow this call order, not the field order: pingbackId is 0, appUpdateId 1,
		// sendingId 2, and syncEndpointId is 16. Reordering these calls renumbers every id.
		pingbackId = addEndpoint(new String[] {
			"ping-trivial.example", "10.136.51.203:8033"
		}, new String[] {
			"/pingback/", "/pingback/"
		}, new String[] {
			"http", "http"
		}, "last_ping_back_time", new int[] {
			0x5265c00, 10000
		});
		appUpdateId = addEndpoint(new String[] {
			dataHost, fallbackHost
		}, new String[] {
			"/app_update", "/app_update"
		}, new String[] {
			"https", "http"
		}, "app_update", new int[] {
			0, 0
		});
		sendingId = addEndpoint(new String[] {
			dataHost, "10.136.51.203"
		}, new String[] {
			"/sending", "/sending/"
		}, new String[] {
			"https", "http"
		}, "lu_customized_data_time", new int[] {
			0x2932e00, 10000
		});
		queryNumberId = addEndpoint(new String[] {
			dataHost, fallbackHost
		}, new String[] {
			"/query_number", "/query_number"
		}, new String[] {
			"https", "http"
		}, "number_query", new int[] {
			0, 0
		});
		uploadNumberId = addEndpoint(new String[] {
			dataHost, fallbackHost
		}, new String[] {
			"/upload_number", "/upload_number"
		}, new String[] {
			"https", "http"
		}, "last_mark_upload_single_time", new int[] {
			0x2932e00, 10000
		});
		feedId = addEndpoint(new String[] {
			dataHost, fallbackHost
		}, new String[] {
			"/feed", "/feed"
		}, new String[] {
			"https", "http"
		}, "feed", new int[] {
			0, 0
		});
		uploadMesId = addEndpoint(new String[] {
			"ping-uploadmes.example", "10.136.51.203:8033"
		}, new String[] {
			"/upload_mes", "/pingback"
		}, new String[] {
			"http", "http"
		}, "upload_mes", new int[] {
			0x5265c00, 10000
		});
		authCodeId = addEndpoint(new String[] {
			userHost, fallbackHost
		}, new String[] {
			"/user/req_authcode.php", "/user_centric_system/user/req_authcode.php"
		}, new String[] {
			"https", "http"
		}, "req_authcode", new int[] {
			0, 0
		});
		authVoiceId = addEndpoint(new String[] {
			userHost, fallbackHost
		}, new String[] {
			"/user/req_authvoice.php", "/user_centric_system/user/req_authvoice.php"
		}, new String[] {
			"https", "http"
		}, "req_authvoice", new int[] {
			0, 0
		});
		registerId = addEndpoint(new String[] {
			userHost, fallbackHost
		}, new String[] {
			"/user/register.php", "/user_centric_system/user/register.php"
		}, new String[] {
			"https", "http"
		}, "register", new int[] {
			0, 0
		});
		refreshTokenId = addEndpoint(new String[] {
			userHost, fallbackHost
		}, new String[] {
			"/user/refresh_token.php", "/user_centric_system/user/refresh_token.php"
		}, new String[] {
			"https", "http"
		}, "refresh_token", new int[] {
			0, 0
		});
		userInfoId = addEndpoint(new String[] {
			userHost, fallbackHost
		}, new String[] {
			"/user/req_userinfo.php", "/user_centric_system/user/req_userinfo.php"
		}, new String[] {
			"https", "http"
		}, "req_userinfo", new int[] {
			0, 0
		});
		updateUserInfoId = addEndpoint(new String[] {
			userHost, fallbackHost
		}, new String[] {
			"/user/update_userinfo.php", "/user_centric_system/user/update_userinfo.php"
		}, new String[] {
			"https", "http"
		}, "update_userinfo", new int[] {
			0, 0
		});
		avatarUploadId = addEndpoint(new String[] {
			userHost, fallbackHost
		}, new String[] {
			"/user/upload_avatar.php", "/user_centric_system/user/upload_avatar.php"
		}, new String[] {
			"https", "http"
		}, "upload_avatar", new int[] {
			0, 0
		});
		hmCronusId = addEndpoint(new String[] {
			"cronus.example", "10.142.32.138"
		}, new String[] {
			"/hm_cronus", "/hm_cronus"
		}, new String[] {
			"http", "http"
		}, "hm_cronus", new int[] {
			3600000, 10000
		});
		urlEncryptId = addEndpoint(new String[] {
			"get.lookup.example", "get.lookup.example"
		}, new String[] {
			"/q", "/q"
		}, new String[] {
			"http", "http"
		}, "sogouUrlEncrypt", new int[] {
			3600000, 10000
		});
		// Cloud sync; its key and expiry pace the sync retries.
		syncEndpointId = addEndpoint(new String[] {
			"sync-server.example", "sync-server.example"
		}, new String[] {
			"/sync", "/sync"
		}, new String[] {
			"https", "http"
		}, "last_data_sync_time", new int[] {
			0x2932e00, 10000
		});
	}

	public TaskSpec getEndpoint(int id)
	{
		// An id outside 0 to 16 throws IndexOutOfBoundsException from ArrayList.get; the cast
		// holds because only TaskSpec objects are ever added.
		return (TaskSpec)endpoints.get(id);
	}

	public static EndpointRegistry getInstance()
	{
		return instance;
	}
}
