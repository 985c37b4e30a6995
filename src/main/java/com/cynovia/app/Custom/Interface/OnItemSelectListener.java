/*
 * Callback that receives the position of a chosen server item.
 */
package com.cynovia.app.Custom.Interface;

public interface OnItemSelectListener {
    void onItemSelected(int serverPosition);
}
