package com.kw.ddys.ys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
public class YsMainMenuAdapter extends BaseAdapter {
    private final Context context;
    private final List<ModularMenu> menus;
    private final int itemLayout;
    private final BitmapUtils bitmapUtils;

    public YsMainMenuAdapter(Context context, List<ModularMenu> menus) {
        this(context, menus, R.layout.ys_main_menu_item);
    }

    protected YsMainMenuAdapter(Context context, List<ModularMenu> menus, int itemLayout) {
        this.context = context;
        this.menus = menus;
        this.itemLayout = itemLayout;
        this.bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public ModularMenu getItem(int position) {
        return menus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(itemLayout, parent, false);
        }
        ModularMenu menu = getItem(position);
        ImageView icon = ViewHolder.get(convertView, R.id.menu_icon);
        TextView name = ViewHolder.get(convertView, R.id.menu_name);
        name.setText(menu.getMenuValue());
        bitmapUtils.display(icon, menu.getMenuPictureUrl());
        return convertView;
    }
}
