package com.pelterio.owner.ui.activity.carrier

/** Placeholder until its own issue brings the screen in. */
class MyCarrierActivity : com.pelterio.owner.PendingActivity()
