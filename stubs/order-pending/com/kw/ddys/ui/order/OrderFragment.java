// Placeholder, not a library stand-in: a bare "my orders" screen, built only while
// src/main/java/com/kw/ddys/ui/order/OrderFragment (issue 5) is not yet in the build.
// The private-order success dialog opens it; issue 5 deletes this file when it brings the real screen in.
package com.kw.ddys.ui.order;

import com.garravio.base.ui.base.BaseFragment;

public class OrderFragment extends BaseFragment {
}
