/*
 * Positive button of the order-submitted dialog. It starts SingleFragmentActivity hosting
 * OrderFragment with no extras, then finishes the presenter's screen.
 */
package com.kw.ddys.ui.order;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import com.garravio.base.ui.pub.SingleFragmentActivity;
import com.garravio.util.ExtensionsKt;

final class ViewOrdersClickListener implements DialogInterface.OnClickListener {
   final SuccessDialogBuilder builder;

   ViewOrdersClickListener(SuccessDialogBuilder builder) {
      this.builder = builder;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // The presenter is itself a Fragment, so it supplies the context and also starts the
      // activity.
      Fragment fragment = this.builder.callback.presenter;
      Pair[] extras = new Pair[0];
      Context context = fragment.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      fragment.startActivity(SingleFragmentActivity.Companion.createIntent(context,
            new SingleFragmentActivity.Option("我的订单", OrderFragment.class, extras)));
      // Finishing happens after startActivity, while the fragment still has the context it started
      // from.
      ExtensionsKt.finishWithResult(this.builder.callback.presenter);
   }
}
