/*
 * Builds the call-blocking settings screen. Six setting rows are bound from the inflated layout
 * and filled from a number-list store, a blocked-call store and SettingPrefs. Each row gets a
 * listener object that holds this fragment. All rows are refreshed when the view is created, the
 * three count-based rows again on resume, and any of five local broadcasts caught by
 * ReminderReceiver calls the matching refresh method. The receiver is registered through the
 * hosting activity when the view is created and unregistered in onDestroy.
 */
package com.evrovan.safeline.app.callblocker;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrovan.safeline.R;
import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.app.blockrules.BlockRulesActivity;
import com.evrovan.safeline.app.setting.SettingPrefs;
import com.evrovan.safeline.app.widget.SettingItemView;
import com.evrovan.safeline.framework.block.ListStore;
import com.evrovan.safeline.framework.blockcall.BlockedCallApi;
import com.evrovan.safeline.framework.blockcall.StoreProvider;

public class CallBlockerFragment extends Fragment {
    private SettingItemView blockedCallsItem;
    private SettingItemView blockRulesItem;
    private SettingItemView concealNumberItem;
    private SettingItemView blacklistItem;
    private SettingItemView whitelistItem;
    private SettingItemView notificationItem;

    /**
     * Supplies both the blacklist count and the whitelist count.
     */
    private ListStore blockNumbers;
    /**
     * Supplies the count of new blocked calls shown on the first row.
     */
    private BlockedCallApi blockStatus;
    /**
     * Built with the fragment itself at construction, so the same receiver reference is registered
     * and later unregistered.
     */
    private BroadcastReceiver reminderReceiver = new ReminderReceiver(this) ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sfl_call_blocker_layout, container, false);

        // Must run before the refresh calls, which read the row fields and the two stores it
        // assigns and would otherwise hit null fields.
        bindViews(view);
        refreshBlockedCalls();
        refreshBlockRules();
        refreshConcealNumber();
        refreshBlacklist();
        refreshWhitelist();
        refreshNotification();

        // Registered only after every row is filled, so a broadcast arriving now finds bound views
        // to update.
        registerReminder();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters through getActivity(), the same activity that registered the receiver in
        // onCreateView.
        unregisterReminder();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the count-based rows are re-read on resume; the rules and notification text change
        // only through ReminderReceiver broadcasts.
        refreshBlockedCalls();
        refreshBlacklist();
        refreshWhitelist();
    }

    private void bindViews(View view) {
        blockedCallsItem = (SettingItemView) view.findViewById(R.id.sfl_setting_blocked_calls);
        blockRulesItem = (SettingItemView) view.findViewById(R.id.sfl_setting_block_rules);
        concealNumberItem = (SettingItemView) view.findViewById(R.id.sfl_setting_conceal_number);
        blacklistItem = (SettingItemView) view.findViewById(R.id.sfl_setting_black_list_number);
        whitelistItem = (SettingItemView) view.findViewById(R.id.sfl_setting_white_list_number);
        notificationItem = (SettingItemView) view.findViewById(R.id.sfl_setting_block_notif_reminder);

        // Both stores come from the shared app context service registry, not from the fragment's
        // own context.
        blockNumbers = AppContextHolder.getAppContext().getService(ListStore.class);
        blockStatus = AppContextHolder.getAppContext().getService(StoreProvider.class).getStore();
    }

    private void refreshBlockedCalls() {
        // countNew() feeds the row's count; the description argument is null, so the row shows
        // only its title and count.
        int count = blockStatus.countNew();
        blockedCallsItem.configureWithCount(
                R.drawable.sfl_block_icon_blocked_calls,
                getResources().getString(R.string.sfl_callblocker_blocked_calls),
                null,
                count,
                new CallListClickListener(this));
    }

    final void refreshBlockRules() {
        // The text comes from BlockRulesActivity, so this row and the rules screen describe the
        // current rule the same way.
        String ruleText = BlockRulesActivity.describeCurrentRule(getActivity());
        blockRulesItem.configureIconText(
                R.drawable.sfl_block_icon_block_rules,
                getResources().getString(R.string.sfl_callblocker_block_rules),
                ruleText,
                new RulesClickListener(this));
    }

    private void refreshConcealNumber() {
        // The switch starts from SettingPrefs.isBlockNullPhone(); later flips are handled by
        // ConcealSwitchListener, which writes the preference without redrawing this row.
        concealNumberItem.configureWithSwitch(
                R.drawable.sfl_block_icon_conceal_number,
                SettingPrefs.isBlockNullPhone(),
                getResources().getString(R.string.sfl_callblocker_hidden_number),
                getResources().getString(R.string.sfl_callblocker_conceal_number_desc),
                new ConcealSwitchListener(this));
    }

    final void refreshBlacklist() {
        int count = blockNumbers.count();
        String desc;
        // Plural wording is used only above one; a count of exactly one uses the singular format
        // string.
        if(count > 1) {
            desc = getResources().getString(R.string.sfl_callblocker_blacklist_numbers_desc);
        } else {
            desc = getResources().getString(R.string.sfl_callblocker_blacklist_number_desc);
        }

        String value;
        // Zero or negative counts skip formatting and use a fixed no-number string. Example: count
        // 3 gives String.format of the plural text with 3, count 1 the singular text with 1, and
        // count 0 the no-number text.
        if (count <= 0) {
            value = getResources().getString(R.string.sfl_callblocker_blacklist_nonumber_desc);
        } else {
            value = String.format(desc, count);
        }

        blacklistItem.configureIconText(
                R.drawable.sfl_block_icon_blacklist,
                getResources().getString(R.string.sfl_callblocker_blacklist_number),
                value,
                new BlacklistClickListener(this));
    }

    /**
     * Same rules as refreshBlacklist, but counted with countWhitelist() on the same store.
     */
    final void refreshWhitelist() {
        int count = blockNumbers.countWhitelist();
        String desc;
        if(count > 1){
            desc = getResources().getString(R.string.sfl_callblocker_whitelist_numbers_desc);
        } else {
            desc = getResources().getString(R.string.sfl_callblocker_whitelist_number_desc);
        }

        String value;
        if (count <= 0) {
            value = getResources().getString(R.string.sfl_callblocker_whitelist_nonumber_desc);
        } else {
            value = String.format(desc, count);
        }

        whitelistItem.configureIconText(
                R.drawable.sfl_block_icon_whitelist,
                getResources().getString(R.string.sfl_callblocker_whitelist_number),
                value,
                new WhitelistClickListener(this));
    }

    final void refreshNotification() {
        notificationItem.configureIconText(R.drawable.sfl_block_icon_block_notification_reminder,
                getResources().getString(R.string.sfl_callblocker_block_notifi_reminder),
                getNotificationText(),
                new NotificationClickListener(this));
    }

    private String getNotificationText() {
        // Maps the stored notification type 1, 2 or 3 to a label; any other value leaves value
        // null, which is passed on to the row as its text.
        int displayOption = SettingPrefs.getSystemNotificationType();
        String value = null;
        switch (displayOption) {
            case 1:
                value = getResources().getString(R.string.sfl_setting_notification_dispalay_all);
                break;
            case 2:
                value = getResources().getString(R.string.sfl_setting_notification_dispalay_noblacklist);
                break;
            case 3:
                value = getResources().getString(R.string.sfl_setting_notification_dispalay_concealnumber);
                break;
            default:
                break;
        }

        return value;
    }

    private void registerReminder() {
        IntentFilter filter = new IntentFilter();
        // Each action added here needs a matching case in ReminderReceiver.onReceive, which picks
        // the refresh method by action string.
        filter.addAction("block_reminder_broadcast");
        filter.addAction("block_rules_change_bd");
        filter.addAction("black_modify_bc");
        filter.addAction("block_number_refresh");
        filter.addAction("white_modify_bc");
        getActivity().registerReceiver(reminderReceiver, filter);
    }

    private void unregisterReminder() {
        getActivity().unregisterReceiver(reminderReceiver);
    }

    /**
     * Entry point for the block_number_refresh broadcast; it re-reads countNew() for the
     * blocked-calls row.
     */
    final void onBlockedCallsUpdated() {
        refreshBlockedCalls();
    }
}
