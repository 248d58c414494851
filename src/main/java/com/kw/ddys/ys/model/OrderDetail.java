/*
 * Bundles an order's OrderBaseInfo with its list of Tache entries. The only constructor takes
 * both, so every instance is built with the two values supplied, though either may be null.
 * toString prints both through their own toString.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;
import java.util.List;

/**
 * 订单
 */
public class OrderDetail  implements Serializable {

	private OrderBaseInfo orderBaseInfo;
	private List<Tache> tacheList;

	/**
	 * No no-argument constructor exists, so code that instantiates this type reflectively without
	 * arguments cannot create it.
	 */
	public OrderDetail(OrderBaseInfo orderBaseInfo, List<Tache> tacheList) {
		this.orderBaseInfo = orderBaseInfo;
		this.tacheList = tacheList;
	}

	public void setOrderBaseInfo(OrderBaseInfo orderBaseInfo) {
		this.orderBaseInfo = orderBaseInfo;
	}

	public void setTacheList(List<Tache> tacheList) {
		this.tacheList = tacheList;
	}

	public OrderBaseInfo getOrderBaseInfo() {
		return orderBaseInfo;
	}

	public List<Tache> getTacheList() {
		return tacheList;
	}

    @Override
    public String toString() {
        return "OrderDetail{" +
                "orderBaseInfo=" + orderBaseInfo +
                ", tacheList=" + tacheList +
                '}';
    }
}
