/*
 * Shows the three call-blocking rules as radio rows and marks the one stored in SettingPrefs as
 * selected. Each row's tag is its array index, and RadioClickListener reads that tag to save the
 * new rule and update the rows, so tag and index must stay equal. onCreate must set the content
 * view before the setup methods run, because they look up views. describeCurrentRule turns the
 * stored rule id into its display title for other screens.
 */
package com.evrovan.safeline.app.blockrules;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.evrovan.safeline.R;
import com.evrovan.safeline.app.setting.SettingPrefs;
import com.evrovan.safeline.app.widget.HmtRadioButton;

public class BlockRulesActivity extends Activity {
	/**
	 * Filled in setupRadioButtons in the same order as the tags 0, 1 and 2; RadioClickListener
	 * indexes it directly by tag.
	 */
	HmtRadioButton[] radioButtons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sfl_block_rules_layout);
		setupBackButton();
		setupRadioButtons();
	}

	private void setupRadioButtons() {
		int radioCount = 3;

		radioButtons = new HmtRadioButton[radioCount];

		radioButtons[0] = (HmtRadioButton) findViewById(R.id.sfl_radio_black_list_only);
		radioButtons[1] = (HmtRadioButton) findViewById(R.id.sfl_radio_unknown_number_only);
		radioButtons[2] = (HmtRadioButton) findViewById(R.id.sfl_radio_block_non_white_only);

		// The tag is the rule id saved on click and also the index into radioButtons, so
		// reordering the rows means changing both.
		radioButtons[0].setTag(0);
		radioButtons[1].setTag(1);
		radioButtons[2].setTag(2);

		radioButtons[0].setTitleAndTip(R.string.sfl_block_list_only,
				R.string.sfl_block_list_only_tip);

		radioButtons[1].setTitleAndTip(
				R.string.sfl_block_unknown_number_only,
				R.string.sfl_block_unknown_number_only_tip);

		radioButtons[2].setTitleAndTip(R.string.sfl_block_non_white,
				R.string.sfl_block_non_white_tip);

		// An id outside 0 to 2 leaves every row unselected in the loop below.
		int currentBlockRuleId = SettingPrefs.getBlockRulesId();

		for (int i = 0; i < radioCount; ++i) {
			if (currentBlockRuleId == i) {
				radioButtons[i].setSelect(true);
			} else {
				radioButtons[i].setSelect(false);
			}
		}

		for (int i = 0; i < radioCount; ++i) {
			// Each row gets its own listener, which tells the rows apart only by their tag.
			radioButtons[i].setOnClickListener(new RadioClickListener(this));
		}
	}

	private void setupBackButton() {
		View backIcon = findViewById(R.id.sfl_navigation_back_icon);
		backIcon.setOnClickListener(new BackClickListener(this));
	}

	// 描述当前生效的拦截规则
	public static String describeCurrentRule(Context context) {
		// Id 0 and id 1 have their own titles, and every other value, including out-of-range ones,
		// falls through to the non-white title.
		int blockRuleId = SettingPrefs.getBlockRulesId();

		if (blockRuleId == 0) {
			return context.getResources().getString(R.string.sfl_block_list_only);
		} else if (blockRuleId == 1) {
			return context.getResources().getString(R.string.sfl_block_unknown_number_only);
		} else {
			return context.getResources().getString(R.string.sfl_block_non_white);
		}
	}
}
