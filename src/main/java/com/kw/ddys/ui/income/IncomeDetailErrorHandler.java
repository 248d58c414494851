package com.kw.ddys.ui.income;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.garravio.base.event.RxUtils;

/** Function reference to {@link RxUtils#handleError(Throwable)}. */
final class IncomeDetailErrorHandler implements Function1<Throwable, Unit> {
   /**
    * Holds no state, so one shared instance serves every subscription.
    */
   public static final IncomeDetailErrorHandler INSTANCE = new IncomeDetailErrorHandler();

   @Override
   public final Unit invoke(Throwable e) {
      // Request failures arrive here and are passed on to RxUtils.handleError; Unit is always
      // returned.
      Intrinsics.checkParameterIsNotNull(e, "e");
      RxUtils.handleError(e);
      return Unit.INSTANCE;
   }
}
