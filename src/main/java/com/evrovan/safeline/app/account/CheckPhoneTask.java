/*
 * Background task that asks HttpAccountApi.isRegistered whether the stored phone number is
 * registered and returns that Boolean as its result, leaving completion handling to the AsyncTask
 * base class.
 */
package com.evrovan.safeline.app.account;

import com.evrovan.safeline.base.task.AsyncTask;
import com.evrovan.safeline.app.account.api.HttpAccountApi;

class CheckPhoneTask extends AsyncTask
{
    final AccountLoginActivity activity;

    final String phone;

    CheckPhoneTask(AccountLoginActivity activity, String phone)
    {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    protected Object doInBackground()
    {
        return checkPhone();
    }

    protected Boolean checkPhone()
    {
        return new HttpAccountApi().isRegistered(this.phone);
    }
}
