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
 * The personal centre's menu list: one row per menu, its picture before its name.
 */
public class YsMyMenuAdapter extends BaseAdapter {
    private final Context context;
    private final List<ModularMenu> menus;
    private final BitmapUtils bitmapUtils;

    public YsMyMenuAdapter(Context context, List<ModularMenu> menus) {
        this.context = context;
        this.menus = menus;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.ys_my_menu_item, parent, false);
        }
        ModularMenu menu = getItem(position);
        ImageView icon = ViewHolder.get(convertView, R.id.menu_icon);
        TextView name = ViewHolder.get(convertView, R.id.menu_name);
        name.setText(menu.getMenuValue());
        bitmapUtils.display(icon, menu.getMenuPictureUrl());
        return convertView;
    }
}
