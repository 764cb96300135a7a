package com.pelterio.owner.ui.activity

/** Placeholder until its own issue brings the screen in. */
class MapMakerActivity : com.pelterio.owner.PendingActivity()
