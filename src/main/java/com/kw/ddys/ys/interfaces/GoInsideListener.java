/*
 * Declares two callbacks: one receives a position when something is checked, the other receives
 * the list of ModularMenu items to set up a controller from.
 */
package com.kw.ddys.ys.interfaces;

import com.kw.ddys.ys.model.ModularMenu;

import java.util.List;

public interface GoInsideListener {
    void check(int position);
    void initController(List<ModularMenu> list);
}
