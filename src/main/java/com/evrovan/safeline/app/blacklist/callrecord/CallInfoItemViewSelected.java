/*
 * Call-log row that adds a selection icon to the end of the base row's background layout. The icon
 * is an 18 dp square, vertically centred, with a 16 dp right margin. setSelected swaps its
 * drawable between the selected and unselected images. Both constructors add the icon, so it
 * exists before any setSelected call.
 */
package com.evrovan.safeline.app.blacklist.callrecord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.evrovan.safeline.R;
import com.evrovan.safeline.app.util.DisplayUtils;
import com.evrovan.safeline.app.widget.CallInfoItemView;

public class CallInfoItemViewSelected extends CallInfoItemView {

	private View selectIcon;

	public CallInfoItemViewSelected(Context context) {
		super(context);

		setupSelectIcon();
	}

	public CallInfoItemViewSelected(Context context, AttributeSet attrs) {
		super(context, attrs);

		setupSelectIcon();
	}

	private void setupSelectIcon() {
		LinearLayout bgView = getBgView();
		selectIcon = new View(getContext());
		int selectIconSize = DisplayUtils.dpToPx(getContext(), 18.0F);
		LinearLayout.LayoutParams selectIconParams = new LinearLayout.LayoutParams(
				selectIconSize, selectIconSize);
		selectIconParams.setMargins(0, 0, DisplayUtils.dpToPx(
				getContext(), 16.0F), 0);
		selectIconParams.gravity = Gravity.CENTER_VERTICAL;
		selectIcon.setLayoutParams(selectIconParams);

		selectIcon.setBackgroundResource(R.drawable.sfl_block_icon_unselect);
		selectIcon.setVisibility(View.VISIBLE);
		bgView.addView(selectIcon);
	}

	/**
	 * Overrides the View method but only changes the icon image; the superclass is not called, so
	 * the view's own selected state stays as it was.
	 */
	@Override
	public void setSelected(boolean selected) {
		if (selected) {
			selectIcon.setBackgroundResource(R.drawable.sfl_block_icon_select);
		} else {
			selectIcon
					.setBackgroundResource(R.drawable.sfl_block_icon_unselect);
		}
	}

}
