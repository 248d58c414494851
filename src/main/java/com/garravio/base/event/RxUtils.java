package com.garravio.base.event;

import com.garravio.ui.VisibilityListener;

public final class RxUtils {
   private static final f.c.b_2<Throwable> errorHandler;

   static {
      errorHandler = (f.c.b_2) ErrorHandler.INSTANCE;
   }

   /**
    * Wraps LoadingTransformer around the given view so loading shows on subscribe and hides when
    * the stream ends.
    */
   public static final <T> f.b_2.c_2<T, T> loadingTransformer(VisibilityListener loading) {
      c.e.b.h.b(loading, "loading");

      return (f.b_2.c_2) (new LoadingTransformer<>(loading));
   }

   public static final <T> f.b_2<T> ioToMain(f.b_2<T> source) {
      c.e.b.h.b(source, "$receiver");

      return (f.b_2) source.a((f.b_2.c_2) IoMainTransformer.INSTANCE);
   }

   public static final f.c.b_2<Throwable> getErrorHandler() {
      return errorHandler;
   }

   public static final void addSubscription(f.g_2 subscription, f.j.b_2 sub) {
      c.e.b.h.b(subscription, "$receiver");
      c.e.b.h.b(sub, "sub");

      sub.a(subscription);
   }

   /**
    * Sends the error to the same shared handler that getErrorHandler returns.
    */
   public static final void handleError(Throwable error) {
      c.e.b.h.b(error, "error");

      errorHandler.call(error);
   }
}
