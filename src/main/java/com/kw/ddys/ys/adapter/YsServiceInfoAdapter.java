/*
 * Renders Selectable items as grid or list rows and tracks selection through each item's
 * isSelected flag. getView picks a layout and a binding from the item's runtime type: radio or
 * checkbox rows for option types, a training row, a plain service-area row, and a certificate row.
 * The certificate row's upload and view buttons carry the item as a tag and send clicks to the
 * listener given at construction. The listener from getItemClickListener toggles the clicked
 * item's flag, clearing every flag first when the adapter was built with isOnly true, and then
 * redraws; getSelectedList reads the flags back. Selection state lives in the data objects
 * themselves, so anyone else holding the same list sees it.
 */
package com.kw.ddys.ys.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kw.ddys.ys.R;
import com.kw.ddys.ys.model.BabyNumBean;
import com.kw.ddys.ys.model.CookAvaIlable;
import com.kw.ddys.ys.model.Expertise;
import com.kw.ddys.ys.model.HospitalCareAvaIlable;
import com.kw.ddys.ys.model.Selectable;
import com.kw.ddys.ys.model.ServiceArea;
import com.kw.ddys.ys.model.ServiceDay;
import com.kw.ddys.ys.model.TrainingInfo;
import com.kw.ddys.ys.model.YsCertificate;
import com.kw.ddys.ys.model.YsCertificateItem;
import com.kw.ddys.ys.model.YuesaoType;
import com.kw.ddys.ys.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class YsServiceInfoAdapter<T extends Selectable> extends BaseAdapter {

    private List<T> dataList;
    private LayoutInflater inflater;
    /**
     * When true, item clicks act as single choice: every flag is cleared before the clicked item
     * is handled.
     */
    private boolean only = false;
    private View.OnClickListener mOnClickListener;
    private Context context;

    /**
     * A null list becomes empty. Otherwise the list is kept by reference, and clicks change its
     * items' flags in place.
     */
    public YsServiceInfoAdapter(Context context, List<T> dataList, View.OnClickListener onClickListener) {
        this.context = context;
        this.dataList = dataList;
        this.mOnClickListener = onClickListener;
        if (dataList == null) {
            this.dataList = new ArrayList<T>();
        }
        inflater = LayoutInflater.from(context);
    }


    /**
     * Builds a selection-only adapter with no listener for the certificate buttons; isOnly picks
     * single or multiple choice.
     */
    public YsServiceInfoAdapter(Context context, List<T> dataList, boolean isOnly) {
        this(context, dataList, null);
        only = isOnly;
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
     * Each type branch inflates its own layout only when convertView is null and otherwise rebinds
     * the given view. Views are fetched by id through ViewHolder.get and null-checked before use.
     * An item of an unlisted type gets no binding, and the convertView passed in is returned
     * unchanged.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T data = dataList.get(position);
        if (data instanceof BabyNumBean) {
            BabyNumBean babyNumBean = (BabyNumBean) dataList.get(position);
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.grid_item_radio, parent, false);
            }
            TextView textView = ViewHolder.get(convertView, R.id.name);
            ImageView imageView = ViewHolder.get(convertView, R.id.icon);
            if (textView != null) {
                textView.setText(babyNumBean.getBabyNum());
            }
            if (imageView != null) {
                // A flag of 0 draws the unchecked image and any other value the checked one.
                // BabyNumBean, ServiceDay and Expertise use checkbox images, while YuesaoType,
                // CookAvaIlable and HospitalCareAvaIlable use radio images, whatever only is set
                // to.
                if (babyNumBean.getIsSelected() == 0) {
                    imageView.setImageResource(R.drawable.checkbox_bg_normal);
                } else {
                    imageView.setImageResource(R.drawable.checkbox_bg_pressed);
                }
            }

        } else if (data instanceof ServiceDay) {
            ServiceDay serviceDay = (ServiceDay) dataList.get(position);
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.grid_item_radio, parent, false);
            }
            TextView textView = ViewHolder.get(convertView, R.id.name);
            ImageView imageView = ViewHolder.get(convertView, R.id.icon);
            if (textView != null) {
                textView.setText(serviceDay.getServiceDay());
            }
            if (imageView != null) {
                if (serviceDay.getIsSelected() == 0) {
                    imageView.setImageResource(R.drawable.checkbox_bg_normal);
                } else {
                    imageView.setImageResource(R.drawable.checkbox_bg_pressed);
                }
            }
        } else if (data instanceof YuesaoType) {
            YuesaoType yuesaoType = (YuesaoType) dataList.get(position);
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.grid_item_radio, parent, false);
            }
            TextView textView = ViewHolder.get(convertView, R.id.name);
            ImageView imageView = ViewHolder.get(convertView, R.id.icon);
            if (textView != null) {
                textView.setText(yuesaoType.getYuesaoType());
            }
            if (imageView != null) {
                if (yuesaoType.getIsSelected() == 0) {
                    imageView.setImageResource(R.drawable.radio_bg_normal);
                } else {
                    imageView.setImageResource(R.drawable.radio_bg_pressed);
                }
            }
        } else if (data instanceof CookAvaIlable) {
            CookAvaIlable cookAvaIlable = (CookAvaIlable) dataList.get(position);
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.grid_item_radio, parent, false);
            }
            TextView textView = ViewHolder.get(convertView, R.id.name);
            ImageView imageView = ViewHolder.get(convertView, R.id.icon);
            if (textView != null) {
                textView.setText(cookAvaIlable.getName());
            }
            if (imageView != null) {
                if (cookAvaIlable.getIsSelected() == 0) {
                    imageView.setImageResource(R.drawable.radio_bg_normal);
                } else {
                    imageView.setImageResource(R.drawable.radio_bg_pressed);
                }
            }

        } else if (data instanceof HospitalCareAvaIlable) {
            HospitalCareAvaIlable hospitalCareAvaIlable = (HospitalCareAvaIlable) dataList.get(position);
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.grid_item_radio, parent, false);
            }
            TextView textView = ViewHolder.get(convertView, R.id.name);
            ImageView imageView = ViewHolder.get(convertView, R.id.icon);
            if (textView != null) {
                textView.setText(hospitalCareAvaIlable.getName());
            }
            if (imageView != null) {
                if (hospitalCareAvaIlable.getIsSelected() == 0) {
                    imageView.setImageResource(R.drawable.radio_bg_normal);
                } else {
                    imageView.setImageResource(R.drawable.radio_bg_pressed);
                }
            }

        } else if (data instanceof Expertise) {
            Expertise expertise = (Expertise) dataList.get(position);
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.grid_item_radio, parent, false);
            }
            TextView textView = ViewHolder.get(convertView, R.id.name);
            ImageView imageView = ViewHolder.get(convertView, R.id.icon);
            if (textView != null) {
                textView.setText(expertise.getExpertiseName());
            }
            if (imageView != null) {
                if (expertise.getIsSelected() == 0) {
                    imageView.setImageResource(R.drawable.checkbox_bg_normal);
                } else {
                    imageView.setImageResource(R.drawable.checkbox_bg_pressed);
                }
            }
        } else if (data instanceof TrainingInfo) {
            TrainingInfo trainingInfo = (TrainingInfo) dataList.get(position);
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.ys_detail_cert_train_item, parent, false);
            }
            TextView school = ViewHolder.get(convertView, R.id.ys_detail_cert_train_school);
            TextView content = ViewHolder.get(convertView, R.id.ys_detail_cert_train_content);
            TextView time = ViewHolder.get(convertView, R.id.ys_detail_cert_train_time);
            ImageView imageView = ViewHolder.get(convertView, R.id.ys_detail_cert_train_check);
            if (school != null) {
                school.setText(trainingInfo.getTrainSchool());
            }
            if (content != null) {
                content.setText(trainingInfo.getTrainContent());
            }
            if (time != null) {
                // Joins begin and end with a hyphen. String concatenation prints a null part as
                // the text null.
                time.setText(trainingInfo.getTrainBeginStr() + "-" + trainingInfo.getTrainEndStr());
            }

            // Training rows use the select_false and select_true mipmaps instead of the checkbox
            // or radio drawables.
            if (imageView != null) {
                if (trainingInfo.getIsSelected() == 0) {
                    imageView.setImageResource(R.mipmap.select_false);
                } else {
                    imageView.setImageResource(R.mipmap.select_true);
                }
            }
        } else if (data instanceof ServiceArea) {
            // Service areas show only their name in list_item, with no selection image.
            ServiceArea serviceArea = (ServiceArea) dataList.get(position);
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.list_item, parent, false);
            }
            TextView title = ViewHolder.get(convertView, R.id.name);
            if (title != null) {
                title.setText(serviceArea.getServiceAreaName());
            }
        } else if (data instanceof YsCertificateItem) {
            YsCertificateItem ysCertificateItem = (YsCertificateItem) dataList.get(position);
            // The certificate is null when nothing has been uploaded for this item yet, which the
            // status branch below handles.
            YsCertificate ysCertificate = ysCertificateItem.getCertificate();

            if (null == convertView) {
                convertView = inflater.inflate(R.layout.ys_detail_cert_item, parent, false);
            }
            TextView name = ViewHolder.get(convertView, R.id.ys_detail_cert_name);
            TextView ys_detail_cert_status = ViewHolder.get(convertView, R.id.ys_detail_cert_status);
            TextView ys_detail_cert_upload = ViewHolder.get(convertView, R.id.ys_detail_cert_upload);
            TextView ys_detail_cert_info = ViewHolder.get(convertView, R.id.ys_detail_cert_info);
            if (name != null) {
                name.setText(ysCertificateItem.getCertificateName());
            }
            if (ys_detail_cert_upload != null) {
                // A recycled row may come from a verified certificate, which hid the button.
                ys_detail_cert_upload.setVisibility(View.VISIBLE);
            }
            // Status text and color come from getConfirmState. 1 shows 已认证 in green and hides the
            // upload button, 2 and 0 show red texts with upload left visible, and other values
            // change neither text nor color.
            if (ys_detail_cert_status != null) {
                if (ysCertificate != null) {
                    if (1 == ysCertificate.getConfirmState()) {
                        ys_detail_cert_status.setText("已认证");
                        ys_detail_cert_status.setTextColor(ContextCompat.getColor(context,R.color.colorGreen));
                        if (ys_detail_cert_upload != null) {
                            ys_detail_cert_upload.setVisibility(View.GONE);
                        }
                    } else if (2 == ysCertificate.getConfirmState()) {
                        ys_detail_cert_status.setText("认证不通过");
                        ys_detail_cert_status.setTextColor(ContextCompat.getColor(context,R.color.colorRed));
                    }else if(ysCertificate.getConfirmState() == 0){
                        ys_detail_cert_status.setText("未认证");
                        ys_detail_cert_status.setTextColor(ContextCompat.getColor(context,R.color.colorRed));
                    }
                    // The view button is enabled only when a certificate URL is present.
                    if (ys_detail_cert_info != null) {
                        if (TextUtils.isEmpty(ysCertificate.getCertificateUrl())) {
                            ys_detail_cert_info.setEnabled(false);
                        } else {
                            ys_detail_cert_info.setEnabled(true);
                        }
                    }
                } else {
                    // With no certificate, the row shows 未上传. A blank YsCertificate is then
                    // attached to the item, so later binds of this row take the non-null branch
                    // above. This attachment happens only when the status view exists.
                    ys_detail_cert_status.setText("未上传");
                    ys_detail_cert_status.setTextColor(ContextCompat.getColor(context,R.color.colorRed));
                    ys_detail_cert_info.setEnabled(false);
                    ysCertificate = new YsCertificate();
                    ysCertificateItem.setCertificate(ysCertificate);
                }
            }
            // Tags are set again on every bind so that a recycled button always holds the item now
            // shown. Each button stores the item under its own key, TAG_UPLOAD or TAG_CHECKPIC,
            // for the shared listener to read.
            if (ys_detail_cert_upload != null) {
                ys_detail_cert_upload.setTag(R.id.TAG_UPLOAD, ysCertificateItem);
                ys_detail_cert_upload.setOnClickListener(mOnClickListener);
            }
            if (ys_detail_cert_info != null) {
                ys_detail_cert_info.setTag(R.id.TAG_CHECKPIC, ysCertificateItem);
                ys_detail_cert_info.setOnClickListener(mOnClickListener);
            }
        }
        return convertView;
    }

    /**
     * The caller must attach this to the AdapterView through getItemClickListener. With only true
     * and flags [1,0,0], clicking position 1 clears them to [0,0,0] and then sets it, giving
     * [0,1,0]; clicking position 1 again clears and re-sets it, so in single mode a click never
     * deselects. With only false, the click just flips that one flag.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            T data = dataList.get(position);

            if (only) {
                for (T item : dataList) {
                    item.setIsSelected(0);
                }
            }
            if (data.getIsSelected() == 0) {
                data.setIsSelected(1);
            } else {
                data.setIsSelected(0);
            }
            notifyDataSetChanged();
        }
    };

    public AdapterView.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    /**
     * Returns a new list, in list order, of the items whose flag equals exactly 1.
     */
    public List<T> getSelectedList() {
        List<T> selectedList= new ArrayList<T>();
        for(int i=0;i<dataList.size();i++){
            T data = dataList.get(i);
            if(1==data.getIsSelected()){
                selectedList.add(data);
            }
        }
        return selectedList;
    }
    /**
     * Replaces the list (null becomes empty) and redraws at once, unlike the constructor, which
     * only stores it.
     */
    public void update(List<T> dataList) {
        if (null == dataList) {
            this.dataList = new ArrayList<T>();
        } else {
            this.dataList = dataList;
        }
        notifyDataSetChanged();
    }

}
