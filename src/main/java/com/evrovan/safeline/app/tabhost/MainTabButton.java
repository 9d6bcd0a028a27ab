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

/**
 * Tab button with a title and a coloured indicator bar whose height and colour change on
 * selection.
 */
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
	    unselectedIndicatorHeight = 0;
	    // With zero height and colour, the unselected bar is invisible until
	    // setUnselectedIndicator is called.
	    unselectedIndicatorColor = 0;
	    initView(context);
	  }

	  public MainTabButton(Context context, AttributeSet attributeset)
	  {
	    super(context, attributeset);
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
	    // Default selected height is 6dp converted to pixels. setSelectedIndicator replaces it
	    // with a raw pixel value.
	    indicatorHeight = DisplayUtils.dipToPx(context, 6.0F);
	  }

	  public void setTextSelectColor(int i)
	  {
	    selectedTextColor = i;
	  }

	  public void setTextUnSelectColor(int i)
	  {
	    unselectedTextColor = i;
	  }

	  public void setSelectedIndicator(int i, int j)
	  {
	    indicatorHeight = i;
	    selectedIndicatorColor = j;
	  }

	  public void setUnselectedIndicator(int i, int j)
	  {
	    unselectedIndicatorHeight = i;
	    unselectedIndicatorColor = j;
	  }

	  public void setButonText(String s)
	  {
	    titleText.setText(s);
	  }

	  public void select()
	  {
	    selectFlag.setBackgroundColor(selectedIndicatorColor);
	    // The cast requires selectFlag's parent in the inflated layout to be a LinearLayout.
	    android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams)selectFlag.getLayoutParams();
	    layoutparams.height = indicatorHeight;
	    // This clears any margin set by deselect.
	    layoutparams.topMargin = 0;
	    selectFlag.setLayoutParams(layoutparams);
	    titleText.setTextColor(selectedTextColor);
	  }

	  public void deselect()
	  {
	    selectFlag.setBackgroundColor(unselectedIndicatorColor);
	    android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams)selectFlag.getLayoutParams();
	    layoutparams.height = unselectedIndicatorHeight;
	    // Keep the thinner bar aligned to the bottom of the full-height slot
	    layoutparams.topMargin = indicatorHeight - unselectedIndicatorHeight;
	    selectFlag.setLayoutParams(layoutparams);
	    titleText.setTextColor(unselectedTextColor);
	  }
}
