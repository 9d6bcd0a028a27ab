/*
 * Draws one tab of the main screen from an inflated layout that holds a title TextView and an
 * indicator bar view. The setters only store colors and heights. Those values take effect on the
 * next select or deselect call, which paints the bar and the text and resizes the bar through its
 * layout params.
 */
package com.evrovan.safeline.app.tabhost;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.safeline.R;
import com.evrovan.safeline.app.util.DisplayUtils;

public class MainTabButton extends FrameLayout {

	  private int selectedTextColor;
	  private int unselectedTextColor;
	  private int selectedIndicatorColor;
	  private int unselectedIndicatorHeight;
	  private int unselectedIndicatorColor;
	  private View selectFlag;
	  private TextView titleText;
	  private int indicatorHeight;

	  public MainTabButton(Context context)
	  {
	    super(context);
	    selectedTextColor = -1;
	    unselectedTextColor = Color.parseColor("#78A5FF");
	    selectedIndicatorColor = Color.parseColor("#FED700");
	    // The unselected height and color both start at 0, so a deselected tab shows no bar until
	    // setUnselectedIndicator is called.
	    unselectedIndicatorHeight = 0;
	    unselectedIndicatorColor = 0;
	    initView(context);
	  }

	  public MainTabButton(Context context, AttributeSet attributeSet)
	  {
	    super(context, attributeSet);
	    selectedTextColor = -1;
	    unselectedTextColor = Color.parseColor("#78A5FF");
	    selectedIndicatorColor = Color.parseColor("#FED700");
	    unselectedIndicatorHeight = 0;
	    unselectedIndicatorColor = 0;
	    initView(context);
	  }

	  private void initView(Context context)
	  {
	    ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.sfl_main_tab_button_layout, this);
	    titleText = (TextView)findViewById(R.id.sfl_button_text);
	    selectFlag = findViewById(R.id.sfl_v_select_flag);
	    // The selected bar height starts at 6 dip converted by DisplayUtils; setSelectedIndicator
	    // replaces it.
	    indicatorHeight = DisplayUtils.dipToPx(context, 6.0F);
	  }

	  public void setTextSelectColor(int color)
	  {
	    selectedTextColor = color;
	  }

	  public void setTextUnSelectColor(int color)
	  {
	    unselectedTextColor = color;
	  }

	  public void setSelectedIndicator(int height, int color)
	  {
	    // This also changes the full slot height that deselect uses to compute its top margin.
	    indicatorHeight = height;
	    selectedIndicatorColor = color;
	  }

	  public void setUnselectedIndicator(int height, int color)
	  {
	    unselectedIndicatorHeight = height;
	    unselectedIndicatorColor = color;
	  }

	  public void setButtonText(String text)
	  {
	    titleText.setText(text);
	  }

	  public void select()
	  {
	    selectFlag.setBackgroundColor(selectedIndicatorColor);
	    // The cast assumes the indicator's parent in the inflated layout is a LinearLayout; any
	    // other parent throws ClassCastException.
	    android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams)selectFlag.getLayoutParams();
	    layoutParams.height = indicatorHeight;
	    // Reset to 0 so a tab that was deselected earlier does not keep its offset.
	    layoutParams.topMargin = 0;
	    selectFlag.setLayoutParams(layoutParams);
	    titleText.setTextColor(selectedTextColor);
	  }

	  public void deselect()
	  {
	    selectFlag.setBackgroundColor(unselectedIndicatorColor);
	    android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams)selectFlag.getLayoutParams();
	    // For example, a full height of 12 px and an unselected height of 4 px give a top margin
	    // of 8, so the thin bar fills the bottom 4 px.
	    layoutParams.height = unselectedIndicatorHeight;
	    // Keep the thinner bar aligned to the bottom of the full-height slot
	    layoutParams.topMargin = indicatorHeight - unselectedIndicatorHeight;
	    selectFlag.setLayoutParams(layoutParams);
	    titleText.setTextColor(unselectedTextColor);
	  }
}
