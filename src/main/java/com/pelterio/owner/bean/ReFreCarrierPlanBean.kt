package com.pelterio.owner.bean

/** Event: a carrier's plans changed, reload the list. */
class ReFreCarrierPlanBean
