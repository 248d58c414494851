package com.kw.ddys.ui.order;

import android.content.Context;

import c.e.b.h;

import com.garravio.util.Dialogs;

/** Shows the confirmation dialog once the order has been submitted. */
final class OrderSubmitCallback<T> implements f.c.b_2 {
   /**
    * Kept so the nested dialog listeners can reach the fragment through callback.presenter.
    */
   final ConfirmPrivateOrderPresenter presenter;

   OrderSubmitCallback(ConfirmPrivateOrderPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void call(Object o) {
      // The response is ignored. Every success shows the same dialog, with a dismiss handler and a
      // builder that adds the two buttons.
      Dialogs.Companion dialogs = Dialogs.companion;
      Context context = this.presenter.getContext();
      h.a(context, "context");
      Dialogs.Companion.showConfirm(context, (CharSequence) "报备成功",
            (c.e.a.c_2) DialogDismissHandler.INSTANCE, (c.e.a.b_2) new SuccessDialogBuilder(this));
   }
}
