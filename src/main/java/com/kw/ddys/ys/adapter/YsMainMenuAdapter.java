package com.kw.ddys.ys.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kw.ddys.ys.R;
import com.kw.ddys.ys.model.ModularMenu;
import com.kw.ddys.ys.util.ViewHolder;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * The main screen's menu grid: one cell per menu, its picture above its name. Subclasses give
 * another item layout with the same two views.
 */
public class YsMainMenuAdapter extends RowAdapter<ModularMenu> {
    private final BitmapUtils bitmapUtils;

    public YsMainMenuAdapter(Context context, List<ModularMenu> menus) {
        this(context, menus, R.layout.ys_main_menu_item);
    }

    protected YsMainMenuAdapter(Context context, List<ModularMenu> menus, int itemLayout) {
        super(context, itemLayout, menus);
        this.bitmapUtils = new BitmapUtils(context);
    }

    @Override
    protected void bind(View convertView, ModularMenu menu) {
        ImageView icon = ViewHolder.get(convertView, R.id.menu_icon);
        TextView name = ViewHolder.get(convertView, R.id.menu_name);
        name.setText(menu.getMenuValue());
        bitmapUtils.display(icon, menu.getMenuPictureUrl());
    }
}
