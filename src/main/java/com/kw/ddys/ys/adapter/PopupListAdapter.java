/*
 * Binds a list of option objects (service areas, condition values, certificates, baby counts and
 * service days) into rows for a popup list, and marks as selected the row whose code equals the
 * checked string. getView inflates the res layout only for new rows, injects the name and icon
 * views into a ViewHolder through the xUtils annotations, and calls init on every bind. init picks
 * the title and checked state from the item's runtime type. For ConditionValue rows in the
 * list_item layout, filterName decides whether an end-side drawable and, for 星级, a start-side
 * level icon are added. setChecked only changes state that the next bind reads, so the list shows
 * it only after a redraw.
 */
package com.kw.ddys.ys.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kw.ddys.ys.R;
import com.kw.ddys.ys.model.AreaInfo;
import com.kw.ddys.ys.model.BabyNumBean;
import com.kw.ddys.ys.model.Certificate;
import com.kw.ddys.ys.model.ConditionValue;
import com.kw.ddys.ys.model.ServiceDay;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class PopupListAdapter<T> extends BaseAdapter {
    private List<T> dataList;
    private int res;
    private LayoutInflater mInflater;
    private final BitmapUtils bitmapUtils;
    private Context context;
    private final String filterName;
    private View.OnClickListener onClickListener;
    /**
     * Code of the selected item, compared with equals against each item's code in isItemChecked; a
     * null value matches no item, because equals on a non-null code returns false for null.
     */
    private String checked;

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    /**
     * A null dataList becomes an empty list, so getCount returns 0 instead of failing. A non-null
     * list is kept by reference, so later changes to it show after the next redraw.
     */
    public PopupListAdapter(Context context, List<T> dataList, int res, String filterName) {
        if (dataList == null) {
            this.dataList = new ArrayList<>();
        } else {
            this.dataList = dataList;
        }
        this.context = context;
        mInflater = LayoutInflater.from(context);
        bitmapUtils = new BitmapUtils(context);
        this.res = res;
        this.filterName = filterName;
    }

    /**
     * Defaults to R.layout.list_item, the only layout for which init adds the ConditionValue
     * drawables.
     */
    public PopupListAdapter(Context context, List<T> dataList, String filterName) {
        this(context, dataList,R.layout.list_item, filterName);
    }


    class ViewHolder {
        @ViewInject(R.id.name)
        private TextView name;
        @ViewInject(R.id.icon)
        private ImageView icon;

        public ViewHolder() {
        }

        /**
         * Runs on every bind, including recycled rows, so it first clears all compound drawables;
         * otherwise a row reused from a checked or star-level item would keep its icons.
         * Certificate items get a title but are never marked checked.
         */
        public void init(Context context, T menu, int position) {
            String title = null;
            boolean isChecked = false;
            TextViewCompat.setCompoundDrawablesRelative(name, null, null, null, null);
            if (menu instanceof AreaInfo) {
                //服务区域
                title = ((AreaInfo) menu).getServiceAreaName();
                isChecked = isItemChecked(menu, checked);
            } else if (menu instanceof ConditionValue) {
                title = ((ConditionValue) menu).getDataValue();
                isChecked = isItemChecked(menu, checked);
                // The filters 籍贯, 年龄 and 专长 share one rule: only the checked row gets the
                // actionbar_bottle drawable on the end side, sized to drawer_icon_size.
                if((isChecked && (res == R.layout.list_item && filterName.equals("籍贯"))) || (isChecked &&(res == R.layout.list_item && filterName.equals("年龄"))) || (isChecked &&(res == R.layout.list_item && filterName.equals("专长")))){
                    //卡片右侧的小图标
                    Drawable drawable = context.getResources().getDrawable(R.drawable.actionbar_bottle);
                    if (drawable != null) {
                        int mIconSize = (int) context.getResources().getDimension(R.dimen.drawer_icon_size);
                        drawable.setBounds(0, 0, mIconSize, mIconSize);
                        TextViewCompat.setCompoundDrawablesRelative(name, null, null, drawable, null);
                    }
                }else if(res == R.layout.list_item && filterName.equals("星级")){
                    //根据条件变化的卡片左侧的图标
                    if(isChecked){
                        Drawable drawable = context.getResources().getDrawable(R.drawable.actionbar_bottle);
                        if (drawable != null) {
                            int mIconSize = (int) context.getResources().getDimension(R.dimen.drawer_icon_size);
                            drawable.setBounds(0, 0, mIconSize, mIconSize);
                            TextViewCompat.setCompoundDrawablesRelative(name, getLeftLogo(context,(ConditionValue) menu), null, drawable, null);
                        }
                    }else {
                        TextViewCompat.setCompoundDrawablesRelative(name, getLeftLogo(context,(ConditionValue) menu), null, null, null);
                    }
                }
            } else if (menu instanceof Certificate) {
                title = ((Certificate) menu).getCertificateName();
            } else if (menu instanceof BabyNumBean) {
                title = ((BabyNumBean) menu).getBabyNum();
                isChecked = isItemChecked(menu, checked);
            } else if (menu instanceof ServiceDay) {
                title = ((ServiceDay) menu).getServiceDay();
                isChecked = isItemChecked(menu, checked);
            }
            // A null or empty title, including any item of an unlisted type, shows as 未知.
            name.setText(TextUtils.isEmpty(title) ? "未知" : title);
            // setSelected drives any selected-state styling in the layout. The icon view may be
            // missing from the inflated layout, hence the null check.
            name.setSelected(isChecked);

            if (icon != null) {
                icon.setSelected(isChecked);
            }
        }

        /**
         * Compares checked with the code field of the item's type. A null code never matches, and
         * Certificate or unlisted types always return false.
         */
        private boolean isItemChecked(T menu, String checked) {
            boolean flag = false;
            if (menu instanceof ConditionValue) {
                String dataCode = ((ConditionValue) menu).getDataCode();
                flag = dataCode != null ? dataCode.equals(checked) : false;
            } else if (menu instanceof AreaInfo) {
                String code = ((AreaInfo) menu).getServiceAreaCode();
                flag = code != null ? code.equals(checked) : false;
            } else if (menu instanceof BabyNumBean) {
                String babyNumCode = ((BabyNumBean) menu).getBabyNumCode();
                flag = babyNumCode != null ? babyNumCode.equals(checked) : false;
            } else if (menu instanceof ServiceDay) {
                String serviceDayCode = ((ServiceDay) menu).getServiceDayCode();
                flag = serviceDayCode != null ? serviceDayCode.equals(checked) : false;
            }

            return flag;
        }

        //用于筛选条件中星级的左侧图标
        private Drawable getLeftLogo(Context context,ConditionValue menu){
            Drawable drawable = null;
            // This local res hides the adapter's layout field res inside this method.
            int res = -1;
            if("04001606".equals(menu.getDataCode())){
                res = R.drawable.actionbar_level_shouxi;
            }else if("04001605".equals(menu.getDataCode())){
                res = R.drawable.actionbar_level_hg;
            }else if("04001604".equals(menu.getDataCode())){
                res = R.drawable.actionbar_level_zuanshi;
            }else if("04001603".equals(menu.getDataCode())){
                res = R.drawable.actionbar_level_jp;
            }else if("04001602".equals(menu.getDataCode())){
                res = R.drawable.actionbar_level_yp;
            }else if("04001601".equals(menu.getDataCode())){
                res = R.drawable.actionbar_level_tp;
            }
            if (res != -1) {
                drawable = context.getResources().getDrawable(res);
                int mIconSize = (int) context.getResources().getDimension(R.dimen.drawer_icon_size);
                drawable.setBounds(0, 0, mIconSize, mIconSize);
            }
            return drawable;
        }
    }


    /**
     * Inflates and injects views only when no recycled view is given, and stores the holder as the
     * tag. A recycled convertView is expected to come from this adapter, so its tag casts to
     * ViewHolder.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(res, null);
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.init(context, dataList.get(position), position);
        return convertView;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Replaces the list (null becomes empty) without calling notifyDataSetChanged, so the caller
     * must call it before the list redraws.
     */
    public void update(List<T> dataList) {
        if (null == dataList) {
            this.dataList = new ArrayList<T>();
        } else {
            this.dataList = dataList;
        }
    }


}
