/*
 * Callback contract for the selection bar's five click events; an implementer must provide all
 * five, since none has a default.
 */
package com.evrovan.safeline.app.widget;

/**
 * Receives the clicks of NavigationSelectBarView: select all, unselect all, enter and leave edit
 * mode, and back.
 */
public interface BlockBarListener {

    void onSelectAll();

    void onUnselectAll();

    void onEnterEdit();

    void onExitEdit();

    void onBack();
}
