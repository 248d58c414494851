package com.kw.ddys.ui.order;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.garravio.base.event.RxUtils;

/** Function reference to {@link RxUtils#handleError(Throwable)}. */
final class ConfirmOrderErrorHandler implements Function1<Throwable, Unit> {
   /**
    * Stateless shared instance, used as the error action in checkSchedule.
    */
   public static final ConfirmOrderErrorHandler INSTANCE = new ConfirmOrderErrorHandler();

   @Override
   public final Unit invoke(Throwable e) {
      // Schedule check failures are passed to RxUtils.handleError; Unit is always returned.
      Intrinsics.checkParameterIsNotNull(e, "e");
      RxUtils.handleError(e);
      return Unit.INSTANCE;
   }
}
