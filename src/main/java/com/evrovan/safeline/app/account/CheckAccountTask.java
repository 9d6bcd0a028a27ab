/*
 * Background task that calls HttpAccountApi.isBound for the stored number and returns that Boolean
 * as the task result, leaving all completion handling to the AsyncTask base class.
 */
package com.evrovan.safeline.app.account;

import com.evrovan.safeline.base.task.AsyncTask;
import com.evrovan.safeline.app.account.api.HttpAccountApi;

class CheckAccountTask extends AsyncTask
{
    final AccountLoginActivity activity;

    final String account;

    CheckAccountTask(AccountLoginActivity activity, String account)
    {
        this.activity = activity;
        this.account = account;
    }

    @Override
    protected Object doInBackground()
    {
        return checkBound();
    }

    protected Boolean checkBound()
    {
        return new HttpAccountApi().isBound(this.account);
    }
}
