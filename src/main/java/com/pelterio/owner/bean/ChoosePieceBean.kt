package com.pelterio.owner.bean

/** A condition chosen on ChoosePieceActivity: type 1 a car type, 2 a goods name. */
class ChoosePieceBean(var type: Int = 0, var content: String = "")
