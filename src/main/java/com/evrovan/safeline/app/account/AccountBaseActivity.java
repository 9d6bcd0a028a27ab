/*
 * Checks the stored account session each time a subclass screen resumes, but only when the
 * "policy_need_login" permission is granted. checkSession reads the user id and both tokens from
 * the shared account service. Missing credentials or an expired session set sessionValid to false
 * and hand control to the subclass's onLoginExpired. A token older than the refresh window starts
 * a LoginResultTask instead. That task reports back through saveLogin, showToast, sessionValid and
 * onLoginExpired, which is why these members are package-visible.
 */
package com.evrovan.safeline.app.account;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.evrovan.safeline.R;
import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.base.task.AsyncTask;
import com.evrovan.safeline.app.core.ServiceProxy;
import com.evrovan.safeline.app.util.TaskExecutor;
import com.evrovan.safeline.app.startup.DebugSwitches;
import com.evrovan.safeline.framework.account.AccountManager;
import com.evrovan.safeline.framework.account.AccountSession;

public abstract class AccountBaseActivity extends FragmentActivity {

    /**
     * Starts true and is only ever set false, here or by LoginResultTask; once it is false,
     * onDestroy stops stamping the last active time.
     */
    boolean sessionValid = true;
    /**
     * Looked up while the instance is being constructed, so the application context holder must be
     * ready before any subclass is created; the service registered under AccountSession is cast to
     * AccountManager.
     */
    AccountManager accountStore = (AccountManager) AppContextHolder.getAppContext().getService(AccountSession.class);
    /**
     * The one refresh task this activity owns; startRelogin cancels it before replacing it.
     */
    private AsyncTask task;

    /**
     * Subclasses decide what happens once the session is unusable; it is called from checkSession
     * and from LoginResultTask when the server answers with code 2.
     */
    public abstract void onLoginExpired();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {

        super.onResume();

        if (ServiceProxy.getInstance().hasPermission("policy_need_login")) {
            checkSession();
        }
    }

    /**
     * 检查账户会话，如果过期 则提示。
     */
    private boolean checkSession() {

        boolean result = false;

        final String accId = accountStore.getUserId();
        final String token = accountStore.getToken();
        final String refreshToken = accountStore.getRefreshToken();

        // Any missing credential counts as logged out without a toast, unlike the expired branch
        // below.
        if (accId == null || token == null || refreshToken == null) {
            sessionValid = false;
            onLoginExpired();
        } else if (accountStore.isExpired()) {
            showToast(getString(R.string.sfl_account_relogin_expire_time));
            sessionValid = false;
            onLoginExpired();
        } else {
            // A live session is stamped as active on every resume, before the token age is tested.
            accountStore.setLastActiveTime(System.currentTimeMillis());
            long now = System.currentTimeMillis();
            // Refresh window: 60000 ms with net debug on, otherwise 3600000 ms; a token stamped at
            // time t is refreshed on any resume later than t + 3600000 in normal builds.
            long delay = DebugSwitches.isNetDebugEnabled() ? 60000 : 3600000;
            long tokenDate = accountStore.getTokenDate();

            // Only a token strictly older than the window triggers a refresh; otherwise the result
            // is true.
            if (tokenDate + delay < now) {
                startRelogin();
            } else {
                result = true;
            }
        }

        return result;
    }

    private void startRelogin() {

        // Dropping the old task first keeps at most one refresh request running from this
        // activity.
        if (task != null) {
            task.cancel(true);
            task = null;
        }

        task = new LoginResultTask(this);
        TaskExecutor.getInstance().submit(task);
    }

    @Override
    protected void onDestroy() {

        if (sessionValid) {
            accountStore.setLastActiveTime(System.currentTimeMillis());
        }

        super.onDestroy();
    }

    public void showToast(String text) {

        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Replaces the stored token set and resets the token date to now, which restarts the refresh
     * window in checkSession; expiresPeriod must be a decimal number, otherwise Long.parseLong
     * throws after the two tokens are already written.
     */
    public void saveLogin(String token, String refreshToken, String expiresPeriod) {

        accountStore.setToken(token);
        accountStore.setRefreshToken(refreshToken);
        accountStore.setTokenPeriod(Long.parseLong(expiresPeriod));
        accountStore.setTokenDate(System.currentTimeMillis());
    }
}
