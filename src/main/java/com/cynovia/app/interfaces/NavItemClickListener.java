package com.cynovia.app.interfaces;

public interface NavItemClickListener {
    /**
     * Receives the position of the server tapped in the drawer.
     */
    void clickedItem(int index);
}
