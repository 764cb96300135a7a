package com.pelterio.owner.bean

import com.bigkoo.pickerview.model.IPickerViewData

/** A province with its cities and their districts, for the three-level region picker. */
class JsonBean(var name: String = "", var cityList: List<CityBean> = ArrayList()) : IPickerViewData {
    override fun getPickerViewText(): String = name

    class CityBean(var name: String = "", var area: List<String> = ArrayList())
}
