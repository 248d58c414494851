package com.kw.ddys.ui.income;

import kotlin.jvm.functions.Function1;

import rx.functions.Action1;

/** Wraps a Kotlin function as an Rx action. */
public final class FunctionActionAdapter implements Action1 {
   private final Function1 action;

   /**
    * Used as the error action in QRPayPresenter and ConfirmPrivateOrderPresenter.
    */
   public FunctionActionAdapter(Function1 action) {
      this.action = action;
   }

   @Override
   public final void call(Object value) {
      // Passes each value unchanged to the wrapped function and discards its result.
      this.action.invoke(value);
   }
}
