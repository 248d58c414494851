/*
 * Sets up the Builder of the order-submitted dialog. The negative button finishes the screen, and
 * the positive button opens the order list and then finishes.
 */
package com.kw.ddys.ui.order;

import android.support.v7.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class SuccessDialogBuilder implements Function1<AlertDialog.Builder, Unit> {
   /**
    * Kept so that both button listeners can reach the presenter through callback.presenter.
    */
   final OrderSubmitCallback callback;

   SuccessDialogBuilder(OrderSubmitCallback callback) {
      this.callback = callback;
   }

   @Override
   public final Unit invoke(AlertDialog.Builder builder) {
      Intrinsics.checkParameterIsNotNull(builder, "$receiver");
      builder.setNegativeButton("返回首页", new GoHomeClickListener(this));
      builder.setPositiveButton("查看订单", new ViewOrdersClickListener(this));
      return Unit.INSTANCE;
   }
}
