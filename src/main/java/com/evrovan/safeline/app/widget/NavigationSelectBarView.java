/*
 * Title bar with two modes, a navigation bar with back and edit icons and an edit bar with cancel
 * and select-all or unselect-all, which it swaps by visibility. All five buttons report to
 * onClick. onClick first updates the bar itself and then forwards the event to the
 * BlockBarListener when one is set, so the bar also works with no listener. Select-all and
 * unselect-all take turns: one is visible while the other is gone.
 */
package com.evrovan.safeline.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrovan.safeline.R;

public class NavigationSelectBarView extends FrameLayout implements View.OnClickListener {
    
    private BlockBarListener listener;
    
    public void setOnSelectBarClickListener(BlockBarListener listener) {
        
        this.listener = listener;
    }
    
    private TextView titleView;
    private View navigationBar;
    private View editBar;
    private View backIconView;
    private View editIconView;
    private View cancelView;
    private View selectAllView;
    private View unselectAllView;
    
    public NavigationSelectBarView(Context context, AttributeSet attrs) {
        
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.sfl_navigation_select_bar_view, this);
        
        titleView = (TextView) view.findViewById(R.id.sfl_tv_title);
        navigationBar = view.findViewById(R.id.sfl_navigation_bar);
        editBar = view.findViewById(R.id.sfl_navigation_edit_bar);
        
        backIconView = view.findViewById(R.id.sfl_navigation_back_icon);
        backIconView.setOnClickListener(this);
        editIconView = view.findViewById(R.id.sfl_navigation_edit_icon);
        editIconView.setOnClickListener(this);
        cancelView = view.findViewById(R.id.sfl_tv_cancel);
        cancelView.setOnClickListener(this);
        selectAllView = view.findViewById(R.id.sfl_tv_select_all);
        selectAllView.setOnClickListener(this);
        unselectAllView = view.findViewById(R.id.sfl_tv_unselect_all);
        unselectAllView.setOnClickListener(this);
    }
    
    public void setTitle(int resId) {
        
        titleView.setText(resId);
    }
    
    @Override
    public void onClick(View v) {
        
        int id = v.getId();
        
        // Clicks from any other id are ignored.
        if (id == R.id.sfl_navigation_back_icon) {
        
            onBackClick();
        } else if (id == R.id.sfl_navigation_edit_icon) {
            
            enterEdit();
        } else if (id == R.id.sfl_tv_cancel) {
            
            exitEdit();
        } else if (id == R.id.sfl_tv_select_all) {
            
            onSelectAllClick();
        } else if (id == R.id.sfl_tv_unselect_all) {
            
            onUnselectAllClick();
        }
    }
    
    /**
     * 显示全选按钮
     */
    public void showSelectAll() {
        
        selectAllView.setVisibility(View.VISIBLE);
        unselectAllView.setVisibility(View.GONE);
    }
    
    /**
     * 显示不全选按钮
     */
    public void showUnselectAll() {
        
        selectAllView.setVisibility(View.GONE);
        unselectAllView.setVisibility(View.VISIBLE);
    }
    
    /**
     * 点击“不全选”------
     * 操作：变为“全选”按钮，并触发相关接口
     */
    private void onUnselectAllClick() {
        
        // The button swaps before the listener is told, so the listener sees the bar already in
        // its new state.
        showSelectAll();
        if (listener != null) {
            
            listener.onUnselectAll();
        }
    }
    
    /**
     * 点击“全选”-------
     * 操作：变为“不全选”按钮，并触发相关接口
     */
    private void onSelectAllClick() {
        
        showUnselectAll();
        if (listener != null) {
            
            listener.onSelectAll();
        }
    }
    
    /**
     * 进入非编辑模式
     */
    public void exitEdit() {
        
        navigationBar.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the edit bar's space, so the title bar's height does not change between
        // modes.
        editBar.setVisibility(View.INVISIBLE);
        
        if (listener != null) {
            
            // exitEdit is public and always notifies the listener, so calling it from code also
            // triggers onExitEdit.
            listener.onExitEdit();
        }
    }
    
    /**
     * 进入编辑模式
     */
    private void enterEdit() {
        
        navigationBar.setVisibility(View.INVISIBLE);
        editBar.setVisibility(View.VISIBLE);
        // Edit mode always opens showing select-all, whatever state the buttons were in when it
        // was last closed.
        showSelectAll();
        
        if (listener != null) {
            
            listener.onEnterEdit();
        }
    }
    
    /**
     * 点击返回按钮------
     * 操作：返回键
     */
    private void onBackClick() {
        
        if (listener != null) {
            
            listener.onBack();
        }
    }
    
    public void hideEditIcon() {
        // INVISIBLE rather than GONE, so the other items in the bar keep their positions.
        editIconView.setVisibility(View.INVISIBLE);
    }
    
    public void showEditIcon() {
        editIconView.setVisibility(View.VISIBLE);
    }
}
