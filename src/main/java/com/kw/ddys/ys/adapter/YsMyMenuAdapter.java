package com.kw.ddys.ys.adapter;

import android.content.Context;

import com.kw.ddys.ys.R;
import com.kw.ddys.ys.model.ModularMenu;

import java.util.List;

/**
 * The personal centre's menu list: one row per menu, its picture before its name.
 */
public class YsMyMenuAdapter extends YsMainMenuAdapter {
    public YsMyMenuAdapter(Context context, List<ModularMenu> menus) {
        super(context, menus, R.layout.ys_my_menu_item);
    }
}
