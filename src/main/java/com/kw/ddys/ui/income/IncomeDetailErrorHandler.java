package com.kw.ddys.ui.income;

import c.e.b.g_2;
import c.e.b.h;
import c.e.b.q;
import c.n;

import com.garravio.base.event.RxUtils;

/** Function reference to {@link RxUtils#errorAction(Throwable)}. */
final class IncomeDetailErrorHandler extends g_2 implements c.e.a.b_2 {
   /**
    * Holds no state, so one shared instance serves every subscription.
    */
   public static final IncomeDetailErrorHandler INSTANCE = new IncomeDetailErrorHandler();

   @Override
   public final c.h.c_2 a() {
      return q.a();
   }

   @Override
   public final Object a(Object p1) {
      // Request failures arrive here and are passed on to RxUtils.errorAction; n.a is always
      // returned.
      Throwable e = (Throwable) p1;
      h.b(e, "p1");
      RxUtils.errorAction(e);
      return n.a;
   }

   @Override
   public final String b() {
      // These two names must match RxUtils.errorAction(Throwable) returning void.
      return "errorAction";
   }

   @Override
   public final String c() {
      return "errorAction(Ljava/lang/Throwable;)V";
   }
}
