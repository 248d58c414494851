package com.kw.ddys.ui.income;

/** Wraps a Kotlin function as an Rx action. */
final class FunctionActionAdapter implements f.c.b_2 {
   private final c.e.a.b_2 action;

   /**
    * Used as the error action in QRPayPresenter.
    */
   FunctionActionAdapter(c.e.a.b_2 action) {
      this.action = action;
   }

   @Override
   public final void call(Object value) {
      // Passes each value unchanged to the wrapped function and discards its result.
      this.action.a(value);
   }
}
