package com.pelterio.owner.ui.activity

/** Placeholder until its own issue brings the screen in. */
class BreakManageActivity : com.pelterio.owner.PendingActivity()
