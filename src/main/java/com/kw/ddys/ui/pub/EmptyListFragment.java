package com.kw.ddys.ui.pub;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garravio.base.ui.base.BaseFragment;
import com.kw.ddys.ys.R;

/**
 * What a list shows in its empty slot: the "image" argument (a drawable id, 0 for none) above the
 * "info" text.
 */
public final class EmptyListFragment extends BaseFragment {
    @Override
    public int getLayoutRes() {
        return R.layout.fragment_empty_list;
    }

    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);
        Bundle args = getArguments();
        int image = args == null ? 0 : args.getInt("image");
        ImageView imageView = view.findViewById(R.id.ivEmpty);
        if (image != 0) {
            imageView.setImageResource(image);
        } else {
            imageView.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.tvEmpty)).setText(args == null ? null : args.getString("info"));
    }
}
