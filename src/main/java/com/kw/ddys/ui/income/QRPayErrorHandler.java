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
   public final Unit invoke(Throwable e) {
      // Payment code failures are passed to RxUtils.handleError; Unit is always returned.
      Intrinsics.checkParameterIsNotNull(e, "e");
      RxUtils.handleError(e);
      return Unit.INSTANCE;
   }
}
