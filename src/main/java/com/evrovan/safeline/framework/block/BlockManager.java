/*
 * Decides whether a call or number is blocked, and keeps the blacklist and whitelist tables in
 * step with a sync service. Active blacklist rows are sorted by category into four matchers.
 * Whitelist lookups go straight to the table and are checked before any matcher. Local edits mark
 * rows unsynced, and getRecords sends them out; onDataLoaded then acknowledges them. onDataChanged
 * applies newer remote rows and caches each message builder, so later uploads of the same key
 * reuse its fields. Each write path calls resetGuard under the object lock, the same lock
 * isBlockedCall holds while it checks.
 */
package com.evrovan.safeline.framework.block;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.database.DbConfig;
import com.evrovan.safeline.framework.cloud.data.SyncPayload;
import com.evrovan.safeline.framework.sync.SyncCallback;
import com.evrovan.safeline.framework.task.LazyInitializer;
import com.evrovan.safeline.framework.telephony.ContactSource;
import com.evrovan.safeline.framework.telephony.PhoneNumber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class BlockManager extends LazyInitializer implements ListStore, SyncCallback {
    private BlacklistTable blackStore;
    private WhitelistTable whiteStore;
    private ArrayList matchers;
    private NumberMatcher numberMatcher;
    private NormalizedMatcher normalizedMatcher;
    private ContainsMatcher containsMatcher;
    private PrefixMatcher prefixMatcher;
    private final ContactSource contactSource;
    private Map metaByKey;  // entry builders from synced records, keyed by sync name, reused when encoding
    /**
     * Incremented by add and update only.
     */
    private AtomicInteger changeCount = new AtomicInteger(0);
    private final String blackKey = "black";
    private final String whiteKey = "white";
    /**
     * Joins the list key and the number in sync record names, for example "black##12345"; "##" has
     * no regex meaning, so split treats it literally.
     */
    private final String separator = "##";

    /**
     * The list order only decides which matcher is asked first. The first true ends the scan, so
     * reordering changes the work done but not the result.
     */
    public BlockManager(DbConfig dbConfig, ContactSource contactSource) {
        this.matchers = new ArrayList();
        this.contactSource = contactSource;
        this.blackStore = new BlacklistTable(dbConfig);
        this.whiteStore = new WhitelistTable(dbConfig);
        this.numberMatcher = new NumberMatcher();
        this.normalizedMatcher = new NormalizedMatcher(contactSource);
        this.containsMatcher = new ContainsMatcher(contactSource);
        this.prefixMatcher = new PrefixMatcher(contactSource);
        this.matchers.add(this.numberMatcher);
        this.matchers.add(this.containsMatcher);
        this.matchers.add(this.normalizedMatcher);
        this.matchers.add(this.prefixMatcher);
        this.metaByKey = new HashMap();
    }

    /**
     * Clears the matchers before loading, so a row no longer in the table does not remain in any
     * matcher. Only blacklist rows are loaded; whitelist rows are never put into a matcher.
     */
    private void reloadAll() {
        clearMatchers();
        Iterator it = loadEntries().iterator();
        while (it.hasNext()) {
            dispatchEntry((BlockEntry) it.next());
        }
    }

    private void clearMatchers() {
        this.numberMatcher.clear();
        this.normalizedMatcher.clear();
        this.prefixMatcher.clear();
        this.containsMatcher.clear();
    }

    /**
     * A category outside these five values matches nothing and is silently skipped.
     */
    private void dispatchEntry(BlockEntry blockEntry) {
        if (blockEntry.category.equals("number") || blockEntry.category.equals("contact")) {
            this.numberMatcher.addEntry(blockEntry);
        } else if (blockEntry.category.equals("region")) {
            this.normalizedMatcher.addEntry(blockEntry);
        } else if (blockEntry.category.equals("regex")) {
            this.prefixMatcher.addEntry(blockEntry);
        } else if (blockEntry.category.equals("regionmain")) {
            this.containsMatcher.addEntry(blockEntry);
        }
    }

    private ArrayList loadEntries() {
        return this.blackStore.listActive();
    }

    /**
     * Mode 0 runs the full rule check. Mode 1 blocks every number that has no contact name. Mode 2
     * blocks everything not whitelisted. Any other mode blocks nothing. The lock covers the whole
     * check, so writers calling resetGuard wait until it finishes.
     */
    @Override
    public boolean isBlockedCall(PhoneNumber phoneNumber, int callType, int mode) {
        boolean blocked;
        synchronized (this) {
            if (mode == 0) {
                blocked = checkRules(phoneNumber, callType);
            } else if (mode == 1) {
                blocked = allowOrMatch(phoneNumber, callType);
            } else {
                if (mode == 2) blocked = passesStoreCheck(phoneNumber, callType);
                else blocked = false;
            }
        }
        return blocked;
    }

    /**
     * Returns false while initialization fails. A whitelisted number returns false before any
     * matcher runs, so the whitelist overrides every blacklist rule.
     */
    private boolean checkRules(PhoneNumber phoneNumber, int callType) {
        boolean result = false;
        if (!ensureInitialized()) return false;
        if (isInWhiteStore(phoneNumber, callType)) return false;
        Iterator it = this.matchers.iterator();
        while (it.hasNext()) {
            if (((RuleMatcher) it.next()).matches(phoneNumber, callType)) {
                return true;
            }
        }
        return result;
    }

    /**
     * A named contact still goes through checkRules, so the whitelist and the matchers can still
     * clear or block it.
     */
    private boolean allowOrMatch(PhoneNumber phoneNumber, int callType) {
        return !this.contactSource.hasName(phoneNumber) || checkRules(phoneNumber, callType);
    }

    private boolean passesStoreCheck(PhoneNumber phoneNumber, int callType) {
        return ensureInitialized() && !isInWhiteStore(phoneNumber, callType);
    }

    /**
     * Looks up only the national number; callType plays no part, so a whitelist row covers all
     * call types.
     */
    private boolean isInWhiteStore(PhoneNumber phoneNumber, int callType) {
        return this.whiteStore.isListed(phoneNumber.getNationalNumber());
    }

    @Override
    public void start() {
        reloadAll();
    }

    @Override
    public void stop() {
        clearMatchers();
    }

    /**
     * Writes to the whitelist table, not the blacklist. A number whose national form is empty is
     * dropped without any error.
     */
    @Override
    public void add(BlockEntry blockEntry) {
        if (blockEntry != null) {
            PhoneNumber phoneNumber = new PhoneNumber(blockEntry.number);
            if (!TextUtils.isEmpty(phoneNumber.getNationalNumber())) {
                this.changeCount.incrementAndGet();
                blockEntry.action = "add";
                blockEntry.synced = false;
                blockEntry.updateTime = System.currentTimeMillis();
                // The number is stored in national form, the same form isInWhiteStore uses for its
                // lookup.
                blockEntry.number = phoneNumber.getNationalNumber();
                this.whiteStore.save(blockEntry);
                synchronized (this) {
                    resetGuard();
                }
            }
        }
    }

    @Override
    public void update(BlockEntry blockEntry) {
        if (blockEntry != null) {
            this.changeCount.incrementAndGet();
            blockEntry.action = "add";
            blockEntry.synced = false;
            blockEntry.updateTime = System.currentTimeMillis();
            this.blackStore.save(blockEntry);
            synchronized (this) {
                resetGuard();
            }
        }
    }

    @Override
    public void remove(String number) {
        if (!TextUtils.isEmpty(number)) {
            this.whiteStore.markDeleted(number, false);
            synchronized (this) {
                resetGuard();
            }
        }
    }

    @Override
    public void markDeleted(String number) {
        if (!TextUtils.isEmpty(number)) {
            this.blackStore.markDeleted(number, false);
            synchronized (this) {
                resetGuard();
            }
        }
    }

    @Override
    public ArrayList listAll() {
        return loadEntries();
    }

    @Override
    public boolean isBlockedNumber(String number, int callType, int mode) {
        return isBlockedCall(new PhoneNumber(number), callType, mode);
    }

    @Override
    public boolean contains(String number) {
        PhoneNumber phoneNumber = new PhoneNumber(number);
        if (ensureInitialized()) {
            Iterator it = this.matchers.iterator();
            while (it.hasNext()) {
                if (((RuleMatcher) it.next()).matches(phoneNumber, 1)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int count() {
        return this.blackStore.count();
    }

    @Override
    public int countWhitelist() {
        return this.whiteStore.count();
    }

    @Override
    public ArrayList listWhitelist() {
        return this.whiteStore.listActive();
    }

    @Override
    public void onDataChanged(List list) {
        if (list != null) {
            boolean whiteChanged = false;
            boolean blackChanged = false;
            Iterator it = list.iterator();
            while (it.hasNext()) {
                SyncPayload syncPayload = (SyncPayload) it.next();
                try {
                    ListEntryMessage listEntryMessage = ListEntryMessage.parseFrom(syncPayload.getData());
                    String phoneName = listEntryMessage.getPhoneName();
                    long timestamp = syncPayload.getTimestamp();
                    // Any prefix other than "black", including a name with no "##", is treated as
                    // a whitelist record.
                    boolean isBlack = TextUtils.equals(syncPayload.getName().split(this.separator)[0], this.blackKey);
                    BlockEntry blockEntry = isBlack ? this.blackStore.findByPhoneNumber(phoneName) : this.whiteStore.findByPhoneNumber(phoneName);
                    // Last write wins: with a local updateTime of 1000, a record stamped 900 is
                    // ignored, while one stamped 1200 is applied. Equal stamps are ignored too.
                    if (blockEntry == null || timestamp > blockEntry.updateTime) {
                        if (TextUtils.equals(syncPayload.getToken(), "insert") || TextUtils.equals(syncPayload.getToken(), "update")) {
                            // Keeps the existing rowId so the save replaces the local row; the
                            // value 1 marks it synced, so it is not uploaded again.
                            BlockEntry blockEntry2 = new BlockEntry(blockEntry != null ? blockEntry.rowId : 0, phoneName, listEntryMessage.getPhoneMark(), listEntryMessage.getRemark(), listEntryMessage.getBlockedType(), listEntryMessage.getTime(), listEntryMessage.getOperState(), timestamp, "add", 1, !isBlack);
                            if (isBlack) {
                                this.blackStore.save(blockEntry2);
                                blackChanged = true;
                            } else {
                                this.whiteStore.save(blockEntry2);
                                whiteChanged = true;
                            }
                        } else if (TextUtils.equals(syncPayload.getToken(), "delete")) {
                            if (isBlack) {
                                this.blackStore.deleteByPhoneNumber(phoneName);
                                blackChanged = true;
                            } else {
                                this.whiteStore.deleteByPhoneNumber(phoneName);
                                whiteChanged = true;
                            }
                        }
                    }
                    // The builder is cached even when the record was skipped as older, so
                    // encodeEntry can later reuse its fields for the same name.
                    this.metaByKey.put(syncPayload.getName(), listEntryMessage.toBuilder());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // resetGuard runs only when some table actually changed, but sendModifyBroadcasts is
            // still called and sends nothing when both flags are false.
            if (blackChanged || whiteChanged) {
                synchronized (this) {
                    resetGuard();
                }
            }
            sendModifyBroadcasts(blackChanged, whiteChanged);
        }
    }

    @Override
    public void onReset() {
        try {
            this.blackStore.deleteAll();
            this.whiteStore.deleteAll();
            synchronized (this) {
                resetGuard();
            }
            sendModifyBroadcasts(true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acknowledges uploaded records. Names without "##" are skipped. A row is marked synced or
     * deleted only when it exists locally and its updateTime is not later than the record's
     * timestamp. Matchers are not reset and nothing is broadcast.
     */
    @Override
    public void onDataLoaded(List list) {
        if (list != null) {
            int size = list.size();
            if (size >= 1) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    SyncPayload syncPayload = (SyncPayload) it.next();
                    try {
                        String[] split = syncPayload.getName().split(this.separator);
                        if (split != null && split.length >= 2) {
                            String listKey = split[0];
                            // The number comes from the record name, not from decoding the
                            // payload, so these records are never parsed here.
                            String phoneNumber = split[1];
                            long timestamp = syncPayload.getTimestamp();
                            boolean isBlack = TextUtils.equals(listKey, this.blackKey);
                            BlockEntry blockEntry = isBlack ? this.blackStore.findByPhoneNumber(phoneNumber) : this.whiteStore.findByPhoneNumber(phoneNumber);
                            if (blockEntry != null && blockEntry.updateTime <= timestamp) {
                                if (TextUtils.equals(syncPayload.getToken(), "insert") || TextUtils.equals(syncPayload.getToken(), "update")) {
                                    if (isBlack) {
                                        this.blackStore.updateSyncState(phoneNumber, true);
                                    } else {
                                        this.whiteStore.updateSyncState(phoneNumber, true);
                                    }
                                } else if (TextUtils.equals(syncPayload.getToken(), "delete")) {
                                    if (isBlack) {
                                        this.blackStore.deleteByPhoneNumber(phoneNumber);
                                    } else {
                                        this.whiteStore.deleteByPhoneNumber(phoneNumber);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public List getRecords() {
        ArrayList arrayList = new ArrayList();
        Iterator it = this.blackStore.listUnsynced().iterator();
        while (it.hasNext()) {
            BlockEntry blockEntry = (BlockEntry) it.next();
            String key = this.blackKey + this.separator + blockEntry.number;
            String label = TextUtils.equals(blockEntry.action, "add") ? "insert" : "delete";
            byte[] encodeEntry = encodeEntry(blockEntry, key, this.blackKey);
            SyncPayload syncPayload = new SyncPayload(key, encodeEntry, label, blockEntry.updateTime);
            arrayList.add(syncPayload);
        }
        Iterator it2 = this.whiteStore.listUnsynced().iterator();
        while (it2.hasNext()) {
            BlockEntry blockEntry2 = (BlockEntry) it2.next();
            String key2 = this.whiteKey + this.separator + blockEntry2.number;
            String label = TextUtils.equals(blockEntry2.action, "add") ? "insert" : "delete";
            byte[] encodeEntry2 = encodeEntry(blockEntry2, key2, this.whiteKey);
            SyncPayload syncPayload2 = new SyncPayload(key2, encodeEntry2, label, blockEntry2.updateTime);
            arrayList.add(syncPayload2);
        }
        return arrayList;
    }

    private byte[] encodeEntry(BlockEntry blockEntry, String key, String category) {
        // Starts from the builder cached by onDataChanged for this key when there is one. Fields
        // set only conditionally below, such as remark, operState and prefix, then keep the remote
        // values when the local ones are empty. For example, a remote remark "spam" survives a
        // local empty remark.
        ListEntryMessageBuilder builder = (ListEntryMessageBuilder)this.metaByKey.get(key);
        if (builder == null) builder = ListEntryMessage.newBuilder();
        // The category parameter receives the list key ("black" or "white"), not the entry's
        // category; the entry's category goes to operState.
        builder.setListType(category);
        builder.setPhoneName(blockEntry.number);
        builder.setPhoneMark(blockEntry.content);
        builder.setBlockedType(blockEntry.callType);
        builder.setTime(blockEntry.createTime);
        if (!TextUtils.isEmpty(blockEntry.remark))
            builder.setRemark(blockEntry.remark);
        if (!TextUtils.isEmpty(blockEntry.category))
            builder.setOperState(blockEntry.category);
        if (!TextUtils.isEmpty(blockEntry.prefix))
            builder.setPrefix(blockEntry.prefix);
        ListEntryMessage msg = builder.build();
        return msg.toByteArray();
    }

    private void sendModifyBroadcasts(boolean blackChanged, boolean whiteChanged) {
        // Takes the application context from AppContextHolder and sends one broadcast for each
        // list whose flag is true.
        Context appContext = AppContextHolder.getAppContext().getContext();
        if (blackChanged) appContext.sendBroadcast(new Intent("black_modify_bc"));
        if (whiteChanged) appContext.sendBroadcast(new Intent("white_modify_bc"));
    }
}
