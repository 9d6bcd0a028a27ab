/*
 * Runs one account call off the main thread and passes the CodeValuePair reply to
 * AccountCenterActivity.onProfileResult. The operation code chooses the call: FETCH reads the
 * profile, SAVE and AVATAR both end in updateProfile, and AVATAR uploads the image first.
 */
package com.evrovan.safeline.app.account.center;

import android.net.Uri;

import com.evrovan.safeline.app.account.api.HttpAccountApi;
import com.evrovan.safeline.app.util.CodeValuePair;
import com.evrovan.safeline.base.task.AsyncTask;

/**
 * Fetches the profile, saves the typed nickname and email, or uploads a new avatar and saves its
 * URL; the reply goes back to the account centre.
 */
class ProfileTask extends AsyncTask {

    static final int FETCH = 0;
    static final int SAVE = 1;
    static final int AVATAR = 2;

    final AccountCenterActivity activity;
    final int operation;
    final Uri avatar;
    private final String nickname;
    private final String email;

    ProfileTask(AccountCenterActivity activity, int operation, Uri avatar) {
        this.activity = activity;
        this.operation = operation;
        this.avatar = avatar;
        // The text is captured here, on the thread that builds the task, so doInBackground never
        // touches the views.
        nickname = activity.nicknameInput.getText().toString();
        email = activity.emailInput.getText().toString();
    }

    @Override
    protected Object doInBackground() {
        HttpAccountApi api = new HttpAccountApi();
        String uid = activity.account.getUserId();
        String token = activity.account.getToken();
        if (operation == FETCH) {
            return api.fetchUserInfo(uid, token);
        }
        // For SAVE the stored URL is sent back unchanged, so the update keeps the current avatar.
        String avatarUrl = activity.account.getAvatar();
        if (operation == AVATAR) {
            CodeValuePair upload = api.uploadAvatar(uid, avatar);
            // A failed upload is returned as it is, and no profile update is attempted.
            if (upload.code != 0) {
                return upload;
            }
            // The upload's value is cast to String as the new URL; any other type throws
            // ClassCastException here.
            avatarUrl = (String) upload.value;
        }
        return api.updateProfile(uid, token, email, avatarUrl, nickname);
    }

    @Override
    protected void onComplete(Object value, Throwable e, boolean cancelled) {
        if (!cancelled) {
            // The value is cast without a type check; onProfileResult treats a null reply as a
            // network error.
            activity.onProfileResult((CodeValuePair) value);
        }
    }
}
