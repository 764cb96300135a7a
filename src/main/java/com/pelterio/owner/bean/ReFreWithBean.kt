package com.pelterio.owner.bean

/** Posted after a withdrawal: the withdrawal lists and balances load again. */
class ReFreWithBean
