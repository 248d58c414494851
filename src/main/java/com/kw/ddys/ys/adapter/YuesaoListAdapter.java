/*
 * Feeds an adapter-backed list of YuesaoInfo records, inflating one row layout per new row and
 * filling it through the inner ViewHolder. getView keeps each row's holder as the row's tag, so
 * view injection runs once per inflated row while init rebinds data on every call. update swaps
 * the backing list and append extends it, and both trigger a redraw. Every row's order button
 * carries its own record as its tag and shares the one click listener given to the constructor, so
 * that listener can tell which record was tapped.
 */
package com.kw.ddys.ys.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.kw.ddys.ys.R;
import com.kw.ddys.ys.model.YuesaoInfo;
import com.kw.ddys.ys.view.RoundedImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YuesaoListAdapter extends BaseAdapter {

    /**
     * Never null after construction or update, because a null argument is replaced by an empty
     * list; getCount then returns 0.
     */
    private List<YuesaoInfo> dataList;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * One loader per adapter, shared by every row for avatar images.
     */
    private final BitmapUtils bitmapUtils;
    /**
     * Layout inflated for each new row; the three-argument constructor supplies yuesaolist_item.
     */
    private int res;
    /**
     * Attached to every row's order button in ViewHolder.init.
     */
    private View.OnClickListener onClickListener;
    private String checked;

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    /**
     * Stores the caller's list reference as given, so append later grows that same list.
     */
    public YuesaoListAdapter(Context context, List<YuesaoInfo> dataList, int res,View.OnClickListener onClickListener) {
        if (dataList == null) {
            this.dataList = new ArrayList<YuesaoInfo>();
        } else {
            this.dataList = dataList;
        }
        this.context = context;
        mInflater = LayoutInflater.from(context);
        bitmapUtils = new BitmapUtils(context);
        this.res=res;
        this.onClickListener=onClickListener;
    }

    public YuesaoListAdapter(Context context, List<YuesaoInfo> dataList,View.OnClickListener onClickListener) {
        this(context,dataList, R.layout.yuesaolist_item,onClickListener);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no row can be reused: inflate one, let ViewUtils fill the
        // @ViewInject fields by id, and keep the holder as the tag so later reuse skips both
        // steps.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView=mInflater.inflate(res,null);
            ViewUtils.inject(holder,convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs for new and reused rows alike, so init must reset every view it touches or a reused
        // row would keep the previous record's text, visibility or image.
        holder.init(context, dataList.get(position),position);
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
        // The position doubles as the id, so an id follows the slot, not the record, after update
        // or append.
        return position;
    }

    /**
     * Replaces the whole list rather than merging it, then redraws.
     */
    public void update(List<YuesaoInfo> dataList) {
        if (dataList == null) {
            this.dataList = new ArrayList<YuesaoInfo>();
        } else {
            this.dataList = dataList;
        }
        notifyDataSetChanged();
    }

    /**
     * Adds in place to the current list and redraws.
     */
    public void append(List<YuesaoInfo> result) {
        if (dataList == null) {
            return;
        }
        dataList.addAll(result);
        notifyDataSetChanged();
    }

    /**
     * Each field stays null when the inflated layout lacks that id, which is why init checks every
     * view before using it; this lets a custom res layout omit some views.
     */
    class ViewHolder {
        @ViewInject(R.id.tvPersonInfo)
        TextView tvPersonInfo;
        @ViewInject(R.id.tvLevel)
        TextView tvLevel;
        @ViewInject(R.id.tvPrice)
        TextView tvPrice;
        @ViewInject(R.id.imgAvator)
        RoundedImageView imgAvator;
        @ViewInject(R.id.btnOrder)
        TextView btnOrder;
        @ViewInject(R.id.tvCount)
        TextView tvCount;

        public void init(Context context, final YuesaoInfo info, int position) {
            if (tvPersonInfo != null) {
                // Cleared first because the pieces below are appended, and a reused row would
                // otherwise keep its old text.
                tvPersonInfo.setText(null);
                //姓名不为空
                if (!TextUtils.isEmpty(info.getName())) {
                    // Non-empty pieces are joined in order name, region, age, zodiac,
                    // constellation, each but the last followed by two spaces; the first two use
                    // color 01 and the rest color 02. Example: name "Li" and age "30" only give
                    // "Li  30  ".
                    SpannableString str = new SpannableString(info.getName() + "  ");
                    str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.item_tv_color_01)), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvPersonInfo.append(str);
                }
                //地域不为空
                if (!TextUtils.isEmpty(info.getCensusRegister())) {
                    SpannableString str = new SpannableString(info.getCensusRegister() + "  ");
                    str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.item_tv_color_01)), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvPersonInfo.append(str);
                }
                //年龄不为空
                if (!TextUtils.isEmpty(info.getAgeStr())) {
                    SpannableString str = new SpannableString(info.getAgeStr() + "  ");
                    str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.item_tv_color_02)), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvPersonInfo.append(str);
                }
                //生肖不为空
                if (!TextUtils.isEmpty(info.getZodiac())) {
                    SpannableString str = new SpannableString(info.getZodiac() + "  ");
                    str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.item_tv_color_02)), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvPersonInfo.append(str);
                }
                //星座不为空
                if (!TextUtils.isEmpty(info.getConstellation())) {
                    SpannableString str = new SpannableString(info.getConstellation());
                    str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.item_tv_color_02)), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvPersonInfo.append(str);
                }
            }
            if (tvLevel != null) {
                //等级编码不为空
                if (!TextUtils.isEmpty(info.getYuesaoLevelCode())) {
                    //显示
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText(info.getYuesaoLevel());
                    //设置图标
                    TextViewCompat.setCompoundDrawablesRelative(tvLevel, getLeftLogo(context, info.getYuesaoLevelCode(), (int) (context.getResources().getDimension(R.dimen.text_size_16))), null, null, null);
                } else {
                    tvLevel.setVisibility(View.GONE);
                }
            }
            if (tvPrice != null) {
                tvPrice.setText(info.getWageStr());
            }
            if (tvCount != null) {
                //好评数不为空
                if (!TextUtils.isEmpty(info.getHighCommentNumStr())) {
                    // Only the first run of digits is colored. Example: "Praised 12 times" finds
                    // "12" at 8 to 10, so just those two characters get high_comment_num_color.
                    Pattern pattern = Pattern.compile("[\\d]+");
                    Matcher matcher = pattern.matcher(info.getHighCommentNumStr());
                    //找到整型数字
                    if (matcher.find()) {
                        SpannableString str = new SpannableString(info.getHighCommentNumStr());
                        str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.high_comment_num_color)), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvCount.setText(str);
                    } else {
                        // No digits at all: the text is shown uncolored.
                        tvCount.setText(info.getHighCommentNumStr());
                    }
                } else {
                    // Cleared so a reused row does not show the previous record's count.
                    tvCount.setText(null);
                }
            }
            if (imgAvator != null) {
                if (!TextUtils.isEmpty(info.getHeadImgUrl())) {
                    // Loaded asynchronously; on success the bitmap is set, and on failure the
                    // default avatar is set instead.
                    bitmapUtils.display(imgAvator, info.getHeadImgUrl(), new BitmapLoadCallBack<RoundedImageView>() {
                        @Override
                        public void onLoadCompleted(RoundedImageView container, String uri, Bitmap bitmap,
                                                    BitmapDisplayConfig displayConfig, BitmapLoadFrom from) {
                            container.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadFailed(RoundedImageView container, String uri, Drawable drawable) {
                            container.setImageResource(R.mipmap.avatar_default);
                        }
                    });
                }else {
                    // No URL: the default avatar is set directly, which also overwrites a reused
                    // row's earlier image.
                    imgAvator.setImageResource(R.mipmap.avatar_default);
                }
            }
            if (btnOrder != null) {
                // The record rides on the button so the shared listener can read it back with
                // getTag.
                btnOrder.setTag(info);
                btnOrder.setOnClickListener(onClickListener);
            }
        }

        /**
         * Maps each listed level code, compared exactly, to its own drawable; any other code,
         * including null, keeps the -1 marker and returns null.
         */
        private Drawable getLeftLogo(Context context, String levelCode, int mIconSize) {
            int res = -1;
            if ("04001606".equals(levelCode)) {
                res = R.drawable.actionbar_level_shouxi;
            } else if ("04001605".equals(levelCode)) {
                res = R.drawable.actionbar_level_hg;
            } else if ("04001604".equals(levelCode)) {
                res = R.drawable.actionbar_level_zuanshi;
            } else if ("04001603".equals(levelCode)) {
                res = R.drawable.actionbar_level_jp;
            } else if ("04001602".equals(levelCode)) {
                res = R.drawable.actionbar_level_yp;
            } else if ("04001601".equals(levelCode)) {
                res = R.drawable.actionbar_level_tp;
            }

            Drawable drawable = null;
            if (res != -1) {
                drawable = context.getResources().getDrawable(res);
                // Bounds are required because compound drawables are drawn at their bounds;
                // without them the icon would have zero size.
                drawable.setBounds(0, 0, mIconSize, mIconSize);
            }
            return drawable;
        }
    }

}
