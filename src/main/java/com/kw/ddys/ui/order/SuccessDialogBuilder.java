package com.kw.ddys.ui.order;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import c.e.b.h;
import c.e.b.i;
import c.n;

/**
 * Adds the two buttons to the confirmation dialog. Both close this screen, and the positive one
 * first opens the order list.
 */
final class SuccessDialogBuilder extends i implements c.e.a.b_2 {
   final OrderSubmitCallback callback;

   SuccessDialogBuilder(OrderSubmitCallback callback) {
      super(1);
      // Kept so the button listeners can reach the presenter through callback.
      this.callback = callback;
   }

   @Override
   public final Object a(Object o) {
      AlertDialog.Builder builder = (AlertDialog.Builder) o;
      h.b(builder, "$receiver");
      builder.setNegativeButton((CharSequence) "返回首页",
            (DialogInterface.OnClickListener) new GoHomeClickListener(this));
      builder.setPositiveButton((CharSequence) "查看订单",
            (DialogInterface.OnClickListener) new ViewOrdersClickListener(this));
      return n.a;
   }
}
