/*
 * Callback pair for showing and hiding something, with no arguments or results.
 */
package com.garravio.ui;

public interface VisibilityListener {
    void show();

    void hide();
}
