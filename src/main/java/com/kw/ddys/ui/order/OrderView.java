package com.kw.ddys.ui.order;

import com.garravio.base.ui.base.UiHolder;
import com.kw.ddys.api.model.AddressRef;

/**
 * View of the private order form: the saved address, and the date accepted by the schedule check.
 */
public interface OrderView extends UiHolder.SubscriptionProvider {
    void onAddressSaved(AddressRef item);

    void acceptDate();
}
