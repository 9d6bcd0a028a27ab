/*
 * Called only when the touched letter differs from the last one, never on release.
 */
package com.evrovan.safeline.app.widget.indexlist;

/**
 * Told the letter under the finger on a LetterListView.
 */
public interface LetterChangedListener {

    void onLetterChanged(String letter);
}
