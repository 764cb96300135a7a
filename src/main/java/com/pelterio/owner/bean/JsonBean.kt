package com.pelterio.owner.bean

import com.bigkoo.pickerview.model.IPickerViewData

/** A province with its cities and their areas, for the region picker. */
class JsonBean(var name: String = "", var cityList: List<City> = ArrayList()) : IPickerViewData {
    class City(var name: String = "", var area: List<String> = ArrayList())

    override fun getPickerViewText(): String = name
}
