package com.pelterio.owner.bean

/** One page of the evaluations shippers gave this driver. */
class ContentManageBean(var records: List<RecordsBean> = ArrayList()) {
    /** evaluationType is the star count 1..5; descOne "提" for a pickup, else an unloading. */
    class RecordsBean(
        var evaluationType: Int = 0,
        var descOne: String = "",
        var orderNo: String = "",
        var createTime: String = "",
        var evaluationLabels: List<EvaluationLabelsBean> = ArrayList()
    )

    class EvaluationLabelsBean(var labelContent: String = "")
}
