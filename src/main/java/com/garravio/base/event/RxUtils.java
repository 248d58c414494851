/*
 * Gathers the Rx helpers used around the app. ioToMain subscribes a source on the io scheduler and
 * delivers on the main thread through the shared IoMainTransformer. loadingTransformer wraps a
 * stream with show and hide calls on a loading view. getErrorHandler and handleError both reach
 * the single ErrorHandler instance.
 */
package com.garravio.base.event;

import com.garravio.ui.VisibilityListener;

public final class RxUtils {
   private static final rx.functions.Action1<Throwable> errorHandler;

   static {
      errorHandler = ErrorHandler.INSTANCE;
   }

   public static final <T> rx.Observable.Transformer<T, T> loadingTransformer(VisibilityListener loading) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(loading, "loading");

      // A new LoadingTransformer is made on each call because it holds the given view;
      // IoMainTransformer holds nothing and is shared.
      return (rx.Observable.Transformer) (new LoadingTransformer<>(loading));
   }

   public static final <T> rx.Observable<T> ioToMain(rx.Observable<T> source) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(source, "$receiver");

      return (rx.Observable) source.compose((rx.Observable.Transformer) IoMainTransformer.INSTANCE);
   }

   public static final rx.functions.Action1<Throwable> getErrorHandler() {
      return errorHandler;
   }

   public static final void addSubscription(rx.Subscription subscription, rx.subscriptions.CompositeSubscription sub) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(subscription, "$receiver");
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(sub, "sub");

      // Adding the subscription to the composite ties its end to the composite's unsubscribe.
      sub.add(subscription);
   }

   public static final void handleError(Throwable error) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(error, "error");

      errorHandler.call(error);
   }
}
