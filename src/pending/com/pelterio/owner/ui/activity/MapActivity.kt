package com.pelterio.owner.ui.activity

/** Placeholder until its own issue brings the screen in. */
class MapActivity : com.pelterio.owner.PendingActivity()
