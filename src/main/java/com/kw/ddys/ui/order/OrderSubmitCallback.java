/*
 * Success action for submitOrder. It ignores the response and opens a confirm dialog whose buttons
 * are added by SuccessDialogBuilder.
 */
package com.kw.ddys.ui.order;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Action1;

import com.garravio.util.Dialogs;

/** Shows the confirmation dialog once the order has been submitted. */
final class OrderSubmitCallback<T> implements Action1 {
   final ConfirmPrivateOrderPresenter presenter;

   OrderSubmitCallback(ConfirmPrivateOrderPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void call(Object o) {
      // A null context throws IllegalStateException here, before the dialog is built.
      Context context = this.presenter.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      Dialogs.Companion.showConfirm(context, "报备成功",
            DialogDismissHandler.INSTANCE, new SuccessDialogBuilder(this));
   }
}
