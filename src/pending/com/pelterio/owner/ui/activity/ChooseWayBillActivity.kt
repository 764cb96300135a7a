package com.pelterio.owner.ui.activity

/** Placeholder until its own issue brings the screen in. */
class ChooseWayBillActivity : com.pelterio.owner.PendingActivity()
