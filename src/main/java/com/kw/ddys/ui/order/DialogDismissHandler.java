/*
 * Second callback that OrderSubmitCallback passes to Dialogs.showConfirm. It unboxes which, checks
 * the dialog for null and returns Unit without acting on either one.
 */
package com.kw.ddys.ui.order;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

final class DialogDismissHandler implements Function2<DialogInterface, Integer, Unit> {
   public static final DialogDismissHandler INSTANCE = new DialogDismissHandler();

   DialogDismissHandler() {
   }

   @Override
   public final Unit invoke(DialogInterface dialog, Integer which) {
      ((Number) which).intValue();
      Intrinsics.checkParameterIsNotNull(dialog, "dialog");
      return Unit.INSTANCE;
   }
}
