/*
 * Negative button of the order-submitted dialog. It ignores its arguments and calls
 * finishWithResult on the presenter, which it reaches through builder.callback.presenter.
 */
package com.kw.ddys.ui.order;

import android.content.DialogInterface;

import com.garravio.util.ExtensionsKt;

final class GoHomeClickListener implements DialogInterface.OnClickListener {
   final SuccessDialogBuilder builder;

   GoHomeClickListener(SuccessDialogBuilder builder) {
      this.builder = builder;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      ExtensionsKt.finishWithResult(this.builder.callback.presenter);
   }
}
