/*
 * Shows the signed-in user's profile and lets them edit nickname and email, change the avatar or
 * log out. onCreate first fills the fields from the cached session, then submits a FETCH
 * ProfileTask whose reply comes back through onProfileResult, which updates the session and
 * redraws. Picking an image leads to a CropTask that writes a square avatar into the cache file;
 * its success starts an AVATAR ProfileTask that uploads the file and saves the returned URL. The
 * session in account and the two text inputs are shared by every ProfileTask, which copies the
 * inputs when it is built.
 */
package com.evrovan.safeline.app.account.center;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.safeline.R;
import com.evrovan.safeline.app.account.AccountBaseActivity;
import com.evrovan.safeline.app.account.AccountLoginActivity;
import com.evrovan.safeline.app.account.api.UserInfo;
import com.evrovan.safeline.app.account.crop.CropListener;
import com.evrovan.safeline.app.account.crop.CropTask;
import com.evrovan.safeline.app.startup.WelcomeActivity;
import com.evrovan.safeline.app.util.CodeValuePair;
import com.evrovan.safeline.app.util.TaskExecutor;
import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.framework.account.AccountManager;
import com.evrovan.safeline.framework.account.AccountSession;

import java.io.File;

/**
 * 个人中心：显示资料，修改昵称、邮箱和头像，退出登录。
 */
public class AccountCenterActivity extends AccountBaseActivity implements View.OnClickListener, CropListener {

    /**
     * Request code that onActivityResult matches to recognise the image picker's reply.
     */
    static final int REQUEST_PICK_AVATAR = 300;
    /**
     * Edge in pixels of the square avatar that CropTask writes.
     */
    private static final int AVATAR_SIZE = 200;

    AccountManager account;
    ImageView avatarView;
    EditText nicknameInput;
    EditText emailInput;
    TextView numberText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sfl_account_center_layout);
        // Looked up under the AccountSession key and cast to AccountManager; the cast throws
        // ClassCastException if the registered service is not one.
        account = (AccountManager) AppContextHolder.getAppContext().getService(AccountSession.class);
        avatarView = (ImageView) findViewById(R.id.sfl_account_center_avatar);
        nicknameInput = (EditText) findViewById(R.id.sfl_account_center_nickname);
        emailInput = (EditText) findViewById(R.id.sfl_account_center_email);
        numberText = (TextView) findViewById(R.id.sfl_account_center_number);
        findViewById(R.id.sfl_account_center_avatar_btn).setOnClickListener(this);
        findViewById(R.id.sfl_account_center_save).setOnClickListener(this);
        findViewById(R.id.sfl_account_center_logout).setOnClickListener(this);
        // Cached values show at once; the fetch submitted next may replace them when the server
        // answers.
        showProfile();
        // ProfileTask copies the nickname and email inputs in its constructor, so it must be built
        // only after the views above are found.
        TaskExecutor.getInstance().submit(new ProfileTask(this, ProfileTask.FETCH, null));
    }

    @Override
    public void onLoginExpired() {
        AccountLoginActivity.start(this, WelcomeActivity.class);
        finish();
    }

    void showProfile() {
        nicknameInput.setText(account.getNickname());
        emailInput.setText(account.getBindEmail());
        // Region and number are joined with one space; a null value appears as the text null,
        // because string concatenation turns null into that word.
        numberText.setText(account.getBindRegion() + " " + account.getBindNumber());
        File avatar = getAvatarFile();
        // Until a crop has succeeded the file is absent and the image view keeps whatever its
        // layout gave it.
        if (avatar.exists()) {
            avatarView.setImageBitmap(BitmapFactory.decodeFile(avatar.getPath()));
        }
    }

    File getAvatarFile() {
        // The same path is read here and written by CropTask, so each successful crop overwrites
        // the previous avatar.
        return new File(getCacheDir(), "sfl_avatar.jpg");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.sfl_account_center_save) {
            // The task captures the nickname and email as typed at this moment; edits made
            // afterwards are not sent.
            TaskExecutor.getInstance().submit(new ProfileTask(this, ProfileTask.SAVE, null));
        } else if (id == R.id.sfl_account_center_avatar_btn) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_PICK_AVATAR);
        } else if (id == R.id.sfl_account_center_logout) {
            // The session is cleared before the welcome screen starts; CLEAR_TOP with NEW_TASK
            // removes any activities above an existing welcome instance.
            account.clear();
            Intent intent = new Intent(this, WelcomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a reply without a content URI, is ignored.
        if (requestCode == REQUEST_PICK_AVATAR && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // This activity serves as both the crop's Context and its listener; CropTask calls
            // onStart from its constructor, before the task is submitted.
            TaskExecutor.getInstance().submit(new CropTask(this, data.getData(), getAvatarFile(), AVATAR_SIZE, this));
        }
    }

    /**
     * Takes a profile reply: code 0 stores and shows it, code 2 means the session is over.
     */
    void onProfileResult(CodeValuePair result) {
        // Only a code-0 reply whose value is a UserInfo counts as success; a null result or any
        // other code falls through to the network-error toast.
        if (result != null && result.code == 0 && result.value instanceof UserInfo) {
            UserInfo info = (UserInfo) result.value;
            account.setNickname(info.getNickname());
            account.setBindEmail(info.getEmail());
            // Keeps the stored avatar URL when the server sends none.
            if (!TextUtils.isEmpty(info.getAvatar())) {
                account.setAvatar(info.getAvatar());
            }
            // showProfile redraws from the session just updated rather than from info.
            showProfile();
        } else if (result != null && result.code == 2) {
            account.clear();
            onLoginExpired();
        } else {
            showToast(getString(R.string.sfl_error_network_disconnect));
        }
    }

    @Override
    public void onStart(CropTask task) {
    }

    @Override
    public void onProgress(CropTask task) {
    }

    @Override
    public void onSuccess(CropTask task) {
        // Shows the local crop right away, before the upload finishes.
        avatarView.setImageBitmap(BitmapFactory.decodeFile(task.getOutput().getPath()));
        // The AVATAR task uploads this file, then saves the profile with the returned URL together
        // with the current nickname and email inputs.
        TaskExecutor.getInstance().submit(new ProfileTask(this, ProfileTask.AVATAR, Uri.fromFile(task.getOutput())));
    }

    @Override
    public void onFailure(CropTask task) {
        showToast(getString(R.string.sfl_account_center_avatar_err));
    }
}
