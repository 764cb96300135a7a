package com.pelterio.owner.bean

/** A month's wallet totals in cents. */
class FindMonthBean {
    var income = 0.0
    var expenditure = 0.0
}
