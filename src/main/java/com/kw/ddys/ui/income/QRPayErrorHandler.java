package com.kw.ddys.ui.income;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.garravio.base.event.RxUtils;

/** Function reference to {@link RxUtils#handleError(Throwable)}. */
final class QRPayErrorHandler implements Function1<Throwable, Unit> {
   /**
    * Holds no state, so one shared instance serves every subscription.
    */
   public static final QRPayErrorHandler INSTANCE = new QRPayErrorHandler();

   @Override
   public final Unit invoke(Throwable p1) {
      // Payment code failures are passed to RxUtils.handleError; Unit is always returned.
      Throwable e = (Throwable) p1;
      Intrinsics.checkParameterIsNotNull(e, "p1");
      RxUtils.handleError(e);
      return Unit.INSTANCE;
   }
}
