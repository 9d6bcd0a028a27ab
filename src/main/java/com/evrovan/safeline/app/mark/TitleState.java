/*
 * Three title states; TitleSwitchMap maps each one to a switch branch number.
 */
package com.evrovan.safeline.app.mark;

enum TitleState {
  TITLE_MARKAS,
  TITLE_MARKED,
  TITLE_MARKSUC;

  private TitleState() {
  }
}
