/*
 * Carries three income totals as Money: account, closed and notsettled.
 */
package com.kw.ddys.data.dto

import org.joda.money.Money

class IncomeResponse(
    val account: Money,
    val closed: Money,
    val notsettled: Money
) : BaseResponse()
