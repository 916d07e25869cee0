package com.tools.app.ui

import model.SkuInfo

object PayTypes {
    /**
     * The kind of VIP a SKU sells: 0 yearly, 1 quarterly, 2 monthly, 3 shorter, 4 for ever
     * (a one-off purchase), 5 a trial offer.
     */
    fun kindOf(sku: SkuInfo): Int = when {
        sku.isTrial -> 5
        sku.vipDays <= 0 -> 4
        sku.vipDays >= 365 -> 0
        sku.vipDays >= 90 -> 1
        sku.vipDays >= 30 -> 2
        else -> 3
    }
}
