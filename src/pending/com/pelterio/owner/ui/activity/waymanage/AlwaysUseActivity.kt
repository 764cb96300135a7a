package com.pelterio.owner.ui.activity.waymanage

/** Placeholder until its own issue brings the screen in. */
class AlwaysUseActivity : com.pelterio.owner.PendingActivity()
