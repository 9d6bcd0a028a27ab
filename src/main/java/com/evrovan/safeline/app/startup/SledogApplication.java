/*
 * Application startup that builds every service once, registers each under its interface in a
 * ServiceRegistry, and publishes that registry through AppContextHolder for lookups elsewhere. It
 * then creates the storage, account and HTTP layers, the database-backed stores, the
 * endpoint-backed mark, query, sync and report services, and the crash handler. It then adds
 * listeners for network and upgrade events and the call handlers, and last of all asks for a
 * network update. Order matters: a service is created before the objects that take it as a
 * constructor argument.
 */
package com.evrovan.safeline.app.startup;

import android.app.Application;

import com.evrovan.safeline.R;
import com.evrovan.safeline.app.account.region.RegionLoader;
import com.evrovan.safeline.app.account.region.RegionSource;
import com.evrovan.safeline.app.appupdate.AppUpdateLauncher;
import com.evrovan.safeline.app.appupdate.AppUpdateManager;
import com.evrovan.safeline.app.appupdate.AppUpdateScheduler;
import com.evrovan.safeline.app.blocklist.IncomingCallBlocker;
import com.evrovan.safeline.app.bugreport.CrashHandler;
import com.evrovan.safeline.app.callshow.dispatch.CallShowListener;
import com.evrovan.safeline.app.callshow.dispatch.OutgoingCallListener;
import com.evrovan.safeline.app.core.DeviceInfo;
import com.evrovan.safeline.app.core.ServiceRegistry;
import com.evrovan.safeline.app.core.SledogDatabase;
import com.evrovan.safeline.app.mark.callend.CallEndMarker;
import com.evrovan.safeline.app.phone.callscreen.IncomingCallChecker;
import com.evrovan.safeline.app.util.ProcessUtils;
import com.evrovan.safeline.app.util.SettingManager;
import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.base.app.AppService;
import com.evrovan.safeline.base.task.TaskExecutor;
import com.evrovan.safeline.base.task.TaskScheduler;
import com.evrovan.safeline.broadcast.LocalReceiverRegistry;
import com.evrovan.safeline.broadcast.ReceiverRegistry;
import com.evrovan.safeline.framework.account.AccountManager;
import com.evrovan.safeline.framework.account.AccountSession;
import com.evrovan.safeline.framework.account.AuthenticatedRequestHandler;
import com.evrovan.safeline.framework.block.BlockManager;
import com.evrovan.safeline.framework.block.ListStore;
import com.evrovan.safeline.framework.blockcall.BlockedCallStore;
import com.evrovan.safeline.framework.blockcall.StoreHolder;
import com.evrovan.safeline.framework.blockcall.StoreProvider;
import com.evrovan.safeline.framework.blockcall.preset.PresetBlockList;
import com.evrovan.safeline.framework.blockcall.preset.PresetLookup;
import com.evrovan.safeline.framework.cache.ReportManager;
import com.evrovan.safeline.framework.cache.Reporter;
import com.evrovan.safeline.framework.mark.MarkService;
import com.evrovan.safeline.framework.mark.MarkServiceImpl;
import com.evrovan.safeline.framework.monitor.EventCounter;
import com.evrovan.safeline.framework.monitor.NetworkMonitor;
import com.evrovan.safeline.framework.network.ConnectionManager;
import com.evrovan.safeline.framework.network.NetworkSession;
import com.evrovan.safeline.framework.sync.SyncListener;
import com.evrovan.safeline.framework.sync.SyncManager;
import com.evrovan.safeline.framework.telephony.ContactManager;
import com.evrovan.safeline.framework.telephony.ContactSource;
import com.evrovan.safeline.framework.telephony.call.CallRecordRegistry;
import com.evrovan.safeline.framework.telephony.call.PhoneStateRegistry;
import com.evrovan.safeline.framework.telephony.call.TelephonyCallController;
import com.evrovan.safeline.framework.telephony.query.NumberQueryManager;
import com.evrovan.safeline.framework.telephony.query.NumberRepository;
import com.evrovan.safeline.framework.updater.UpdateRegistry;
import com.evrovan.safeline.http.HttpRequester;
import com.evrovan.safeline.storage.PreferenceStore;
import com.evrovan.safeline.storage.SharedPreferenceStore;

/**
 * 应用入口：创建并注册所有服务，连接网络、升级和电话状态的监听。
 * Services are registered before any class that looks one up when it loads is touched.
 */
public class SledogApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PolicyPreferences policy = new PolicyPreferences(this, true);
        DeviceInfo deviceInfo = new DeviceInfo(this, R.raw.sfl_config, R.raw.sfl_channel, policy);
        ServiceRegistry registry = new ServiceRegistry(this, deviceInfo);
        // Published before any register call, so any lookup made through AppContextHolder during
        // the rest of startup already sees this registry.
        AppContextHolder.setAppContext(registry);

        // All preferences live in one private file named sledog_settings; the account manager
        // below reads from this same store.
        PreferenceStore preferences = new SharedPreferenceStore(this, "sledog_settings", MODE_PRIVATE);
        registry.register(PreferenceStore.class, preferences);
        registry.register(AppService.class, policy);
        TaskExecutor scheduler = new TaskExecutor();
        registry.register(TaskScheduler.class, scheduler);
        registry.register(NetworkMonitor.class, new EventCounter());

        AccountManager account = new AccountManager(preferences);
        registry.register(AccountSession.class, account);
        // Wraps the account, so requests made through the HTTP service act on behalf of the
        // current session.
        HttpRequester http = new AuthenticatedRequestHandler(account);
        registry.register(HttpRequester.class, http);
        ConnectionManager network = new ConnectionManager(this);
        registry.register(NetworkSession.class, network);
        ReceiverRegistry receivers = new LocalReceiverRegistry(this);
        registry.register(ReceiverRegistry.class, receivers);

        SledogDatabase database = new SledogDatabase(this, deviceInfo.getVersionCode());
        ContactManager contacts = new ContactManager(this);
        registry.register(ContactSource.class, contacts);
        BlockManager blocks = new BlockManager(database, contacts);
        registry.register(ListStore.class, blocks);
        registry.register(StoreProvider.class, new StoreHolder(new BlockedCallStore(database)));
        // The preset list is seeded from the bundled update item "block_preset"; it also listens
        // for upgrades below.
        PresetBlockList preset = new PresetBlockList(UpdateRegistry.getItem("block_preset"));
        registry.register(PresetLookup.class, preset);

        EndpointRegistry endpoints = EndpointRegistry.getInstance();
        MarkServiceImpl marks = new MarkServiceImpl(network, receivers, http, scheduler,
                endpoints.getEndpoint(endpoints.uploadNumberId), database, 500, UpdateRegistry.getItem("tag_default"));
        registry.register(MarkService.class, marks);
        marks.scheduleInit(); // starts it in the background: its tag lists load
        registry.register(NumberRepository.class, new NumberQueryManager(endpoints.getEndpoint(endpoints.queryNumberId),
                scheduler, http, preferences, marks, network, database));
        SyncManager sync = new SyncManager(endpoints.getEndpoint(endpoints.syncEndpointId), account);
        // Each sync data type string routes its payload to the store that owns it: black-list data
        // to the block manager, mark data to the mark service.
        sync.registerCallback("kDataTypeBlackList", blocks);
        sync.registerCallback("kDataTypeMark", marks);
        registry.register(SyncListener.class, sync);
        // The report service is given the address string of its endpoint, not the endpoint object
        // that the other services receive.
        ReportManager reports = new ReportManager(endpoints.getEndpoint(endpoints.uploadMesId).getAddress(), null,
                database, scheduler);
        registry.register(Reporter.class, reports);
        RegionLoader regions = new RegionLoader(UpdateRegistry.getItem("sfl_region_code"));
        registry.register(RegionSource.class, regions);

        String processName = ProcessUtils.getCurrentProcessName(this);
        // The crash handler is told whether this is the ":remote" process, because onCreate runs
        // once in each process of the app.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, processName.endsWith(":remote"), processName));
        // A stored 0, which is also the default when the key is absent, means no start time was
        // recorded, so the time is written only on the first launch.
        if (SettingManager.getInstance().getLong("key_app_first_start_time", 0) == 0) {
            SettingManager.getInstance().putLong("key_app_first_start_time", System.currentTimeMillis());
        }
        AppUpdateScheduler updateScheduler = new AppUpdateScheduler();

        // These four listeners are added before the requestUpdate at the end of onCreate, so none
        // misses the first network update.
        network.addListener(sync);
        network.addListener(marks);
        network.addListener(reports);
        network.addListener(updateScheduler);

        SysUpgrader upgrader = new SysUpgrader(deviceInfo);
        upgrader.addListener(regions);
        upgrader.addListener(marks);
        upgrader.addListener(preset);
        upgrader.addListener(updateScheduler);
        upgrader.addListener(AppUpdateManager.getInstance());
        // Every listener is added before the check is started, so a result that arrives straight
        // away still reaches all five.
        upgrader.checkSysUpgrade();
        new AppUpdateLauncher().startUpdate();

        TelephonyCallController controller = new TelephonyCallController();
        PhoneStateRegistry calls = new PhoneStateRegistry();
        // The registry's order matters: during a ring CallStateListener stops at the first handler
        // that turns busy, so the handlers after it are not told of the call.
        calls.addHandler(new IncomingCallChecker());
        calls.addHandler(new IncomingCallBlocker(controller));
        calls.addHandler(new CallEndMarker());
        calls.addHandler(new CallShowListener(controller, policy));
        calls.addRecord(new OutgoingCallListener(policy));
        registry.register(CallRecordRegistry.class, calls);
        // Listener registration comes after the CallRecordRegistry service exists, because the
        // call-state listener looks that service up on every event.
        controller.registerListeners(new PhoneServiceProvider());

        // Same request as NetworkChangeReceiver makes, issued once here so the listeners get the
        // state at launch without waiting for a broadcast.
        network.requestUpdate(false);
    }
}
