/*
 * Shows operator names from an intent string array as a slide-up list over a dim background. Each
 * name becomes an inflated row wired to onClick. Tapping a row sets RESULT_OK with that name on a
 * copy of the launch intent and starts the slide-out. Tapping the background or pressing back only
 * slides out, leaving the default RESULT_CANCELED.
 */
package com.evrovan.safeline.app.widget.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.evrovan.safeline.R;

public class OperatorDialogActivity extends Activity implements View.OnClickListener {

    AlphaAnimation bgAnimation;

    private String title;
    /**
     * Overwritten in onCreate with the extra, which may be null.
     */
    private String[] operators = new String[]{};

    /**
     * A null or empty array adds nothing. Rows are inflated without a parent and appended in array
     * order.
     */
    private void addOperatorItems(String[] operators) {
        if (operators != null && operators.length > 0) {
            for (String name : operators) {
                LayoutInflater factory = LayoutInflater.from(this);
                View item = factory.inflate(R.layout.sfl_operator_dialog_item_view, null);
                ((TextView)item.findViewById(R.id.sfl_operator_dialog_item_name)).setText(name);
                item.setOnClickListener(this);
                ((ViewGroup)findViewById(R.id.sfl_operator_dialog_item_list)).addView(item);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawableResource(R.color.sfl_transparent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sfl_operator_dialog_layout);
        Intent intent = getIntent();
        String[] operatorArray = intent.getStringArrayExtra("key_operator_list_name_array");
        operators = operatorArray;
        addOperatorItems(operators);
        title = intent.getStringExtra("key_operator_list_title");
        // Assigned after the rows are added; addOperatorItems looks up the container by id on its
        // own.
        itemList = findViewById(R.id.sfl_operator_dialog_item_list);

        animBg = findViewById(R.id.sfl_operator_dialog_anim_bg);
        animBg.setOnClickListener(this);

        ((TextView)findViewById(R.id.sfl_operator_dialog_title)).setText(title);

        showWithAnimation();
    }

    @Override
    public void onBackPressed() {
        hideWithAnimation();
    }

    @Override
    public void onClick(View v) {
        // The background is matched by reference; any other clicked view is taken to be a row.
        if (v == animBg)
            hideWithAnimation();
        else {
            Intent intent = (Intent) getIntent().clone();
            if (v != null) {
                // The name is read back from the row's own text view, so the result is exactly
                // what was displayed.
                setResult(RESULT_OK, intent.putExtra("key_operator_result_name", ((TextView) v.findViewById(R.id.sfl_operator_dialog_item_name)).getText().toString()));
                hideWithAnimation();
            }
        }
    }


    /**
     * Shared with the show and hide runnables, which animate these views directly.
     */
    View itemList;
    View animBg;

    /**
     * The 30 ms post delay lets layout finish, so the slide-in reads a measured list height.
     */
    private void showWithAnimation() {
        itemList.postDelayed(new OperatorShowAnimation(this), 30);
    }
    private void hideWithAnimation() {
        itemList.postDelayed(new OperatorHideAnimation(this), 30);
    }

}
