package com.pelterio.owner.bean

/** A choice made in ChoosePieceActivity: type 1 car type, 2 goods name. */
class ChoosePieceBean(var type: Int = 0, var content: String = "")
