/*
 * Sends reports to a server when the network status changes. onStatus stores the latest status and
 * starts a background run of ReportTask unless one is already running, and that run calls
 * dispatch. dispatch first flushes rows queued in the database when one was given, then asks each
 * registered listener in order. With no fallback config, reportOrFallback sends a form post to the
 * config endpoint that succeeds on a JSON status of "ok". Otherwise it forwards the posted
 * response body to the fallback endpoint and succeeds on HTTP 200.
 */
package com.evrovan.safeline.framework.cache;

import android.text.TextUtils;
import android.util.Pair;

import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.base.task.TaskScheduler;
import com.evrovan.safeline.core.util.codec.HttpRequestOptions;
import com.evrovan.safeline.database.DbConfig;
import com.evrovan.safeline.framework.network.KeyValueStore;
import com.evrovan.safeline.framework.network.UrlBuilder;
import com.evrovan.safeline.framework.network.UrlUtils;
import com.evrovan.safeline.framework.task.SingleRunner;
import com.evrovan.safeline.http.HttpRequester;
import com.evrovan.safeline.http.NetworkStatus;
import com.evrovan.safeline.http.StatusListener;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class ReportManager implements StatusListener, Reporter {

	private ArrayList listeners = new ArrayList();
	/**
	 * Latest status from onStatus, read by ReportTask when its run starts; a status arriving
	 * during a run overwrites this but starts no second run.
	 */
	AtomicReference pending = new AtomicReference(null);
	private KeyValueStore config;
	private SingleRunner runner;
	private TaskScheduler executor;
	private ReportDatabase database;
	private KeyValueStore fallbackConfig;

	public ReportManager(KeyValueStore config, KeyValueStore fallbackConfig,
			TaskScheduler executor) {
		this.config = config;
		this.fallbackConfig = fallbackConfig;
		this.runner = new SingleRunner(new ReportTask(this));
		this.executor = executor;
	}

	/**
	 * Only this constructor creates the database; with the other one it stays null and dispatch
	 * skips the flush.
	 */
	public ReportManager(KeyValueStore config, KeyValueStore fallbackConfig,
			DbConfig dbConfig, TaskScheduler executor) {
		this(config, fallbackConfig, executor);
		this.database = new ReportDatabase(dbConfig);
	}

	public void addListener(TimedReportItem listener) {
		listeners.add(listener);
	}

	public void dispatch(NetworkStatus status) {
		if (database != null) {
			flushReports();
		}

		// Each listener has its own try, so an exception from one does not stop the later ones.
		for (ReportItem listener : (ArrayList<ReportItem>) listeners) {
			try {
				dispatchTo(status, listener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Sends the stored reports grouped by type and deletes the rows that were sent.
	private void flushReports() {
		try {
			ReportGroup[] groups = database.loadGroups();
			if (groups != null && groups.length > 0) {
				for (int i = 0; i < groups.length; i++) {
					ReportGroup group = groups[i];
					// Skips null slots; a group whose send fails keeps its rows, so they are sent
					// again on the next dispatch.
					if (group != null && !TextUtils.isEmpty(group.content)) {
						try {
							if (report(Integer.parseInt(group.type),
									group.content) && database != null) {
								// Rows are deleted only after report returns true, by the ids
								// collected for this exact group.
								database.deleteIds(group.ids);
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing unless the listener says it is due for this status.
	 */
	private void dispatchTo(NetworkStatus status, ReportItem listener) {
		try {
			if (listener.shouldReport(status)) {
				Pair payload = (Pair) listener.getPayload();
				// A due listener with no payload or empty content is finished as a success, so its
				// timer advances without any request.
				if (payload == null || TextUtils.isEmpty((CharSequence) payload.second)) {
					listener.finish(true);
					return;
				}

				// payload.first must be an Integer and payload.second a String; otherwise the cast
				// throws, the exception is printed and finish is not called.
				boolean result = reportOrFallback(((Integer) payload.first).intValue(),
						(String) payload.second);
				listener.finish(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStatus(NetworkStatus status) {
		// The status is stored before the run starts so the run reads this value.
		pending.set(status);
		runner.executeAsync();
	}

	private boolean reportOrFallback(int type, String content) {
		if (fallbackConfig == null) {
			return reportViaApi(type, content);
		} else {
			return reportViaPost(type, content);
		}
	}

	private boolean reportViaApi(int type, String content) {
		boolean result = false;
		// The requester is looked up from the app context on every call.
		HttpRequester requester = AppContextHolder.getAppContext().getService(HttpRequester.class);
		HashMap params = new HashMap();
		params.put("message", content);

		try {
			UrlBuilder builder = new UrlBuilder(config);
			builder.addParam("type", Integer.toString(type));
			JSONObject json = requester.postFormJsonDefault(builder.build(),
					params, new HttpRequestOptions());
			if (json != null) {
				// getString throws when "status" is missing; the catch turns that, and any request
				// failure, into false.
				String status = json.getString("status");
				if (TextUtils.equals(status, "ok"))
					result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}

		return result;
	}

	private boolean reportViaPost(int type, String content) {
		boolean result = false;
		HttpRequester requester = AppContextHolder.getAppContext().getService(HttpRequester.class);
		UrlBuilder builder = new UrlBuilder(config);
		builder.addParam("type", Integer.toString(type));
		HashMap params = new HashMap();
		params.put("message", content);

		try {
			// The params are first posted to the config URL, and the returned text becomes the
			// body of a second post to the fallback URL, built without common params.
			String data = UrlUtils.sendPost(builder.build(), params);
			builder = new UrlBuilder(fallbackConfig);
			builder.setIncludeCommon(false);
			int status = requester.postEntityStatus(builder.build(),
					new StringEntity(data), 20000, false);
			// Only HTTP 200 counts as success; any other code or exception yields false.
			result = status == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public boolean report(int type, String content) {
		return reportOrFallback(type, content);
	}
}
