package com.pelterio.owner.ui.activity.carrier

/** Placeholder until its own issue brings the screen in. */
class AddCarrierActivity : com.pelterio.owner.PendingActivity()
