/*
 * Background token refresh started by AccountBaseActivity.startRelogin. doInBackground sends the
 * stored refresh token to HttpAccountApi.checkToken, and onComplete interprets the returned
 * CodeValuePair. Code 0 saves the new token set through saveLogin. Code 2 shows the expiry toast,
 * marks the session invalid, clears the account store and calls onLoginExpired. A cancelled run, a
 * null result or any other code leaves the stored session untouched.
 */
package com.evrovan.safeline.app.account;

import com.evrovan.safeline.R;
import com.evrovan.safeline.base.task.AsyncTask;
import com.evrovan.safeline.app.account.api.HttpAccountApi;
import com.evrovan.safeline.app.account.api.LoginInfo;
import com.evrovan.safeline.app.util.CodeValuePair;

class LoginResultTask extends AsyncTask {
    final AccountBaseActivity activity;

    LoginResultTask(AccountBaseActivity activity) {

        this.activity = activity;
    }

    @Override
    protected Object doInBackground() {

        return fetchLoginResult();
    }

    protected CodeValuePair fetchLoginResult() {

        HttpAccountApi api = new HttpAccountApi();
        String token = activity.accountStore.getRefreshToken();

        return api.checkToken(token);
    }

    @Override
    protected void onComplete(Object result, Throwable error, boolean cancelled) {

        handleLoginResult((CodeValuePair) result, error, cancelled);
    }

    protected void handleLoginResult(CodeValuePair result, Throwable error, boolean cancelled) {

        if (!cancelled) {
            if (result != null) {
                if (result.code == 0) {
                    // For code 0 the value is cast to LoginInfo, so checkToken must return one in
                    // that case.
                    final LoginInfo info = (LoginInfo) result.value;
                    activity.saveLogin(info.getToken(), info.getRefreshToken(), info.getExpiresPeriod());
                } else if (result.code == 2) {
                    activity.showToast(activity.getString(R.string.sfl_account_relogin_expire_time));
                    activity.sessionValid = false;
                    activity.accountStore.clear();
                    activity.onLoginExpired();
                }
            }
        }
    }
}
