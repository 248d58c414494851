package com.kw.ddys.ui.order;

import c.e.b.g_2;
import c.e.b.h;
import c.e.b.q;
import c.n;

import com.garravio.base.event.RxUtils;

/** Function reference to {@link RxUtils#errorAction(Throwable)}. */
final class ConfirmOrderFailureHandler extends g_2 implements c.e.a.b_2 {
   /**
    * Stateless shared instance, used as the error action in submitAddress.
    */
   public static final ConfirmOrderFailureHandler INSTANCE = new ConfirmOrderFailureHandler();

   @Override
   public final c.h.c_2 a() {
      return q.a();
   }

   @Override
   public final Object a(Object p1) {
      // Address save failures are passed to RxUtils.errorAction; n.a is always returned.
      Throwable e = (Throwable) p1;
      h.b(e, "p1");
      RxUtils.errorAction(e);
      return n.a;
   }

   @Override
   public final String b() {
      // These names must match RxUtils.errorAction(Throwable) returning void.
      return "errorAction";
   }

   @Override
   public final String c() {
      return "errorAction(Ljava/lang/Throwable;)V";
   }
}
