package com.kw.ddys.ui.order;

import android.content.DialogInterface;

import c.e.b.h;
import c.e.b.i;
import c.n;

/**
 * The two-argument callback given to showConfirm. It receives the dialog and the button index and
 * acts on neither.
 */
final class DialogDismissHandler extends i implements c.e.a.c_2 {
   public static final DialogDismissHandler INSTANCE = new DialogDismissHandler();

   DialogDismissHandler() {
      super(2);
   }

   @Override
   public final Object a(Object dialogObject, Object which) {
      DialogInterface dialog = (DialogInterface) dialogObject;
      ((Number) which).intValue();
      h.b(dialog, "dialog");
      return n.a;
   }
}
