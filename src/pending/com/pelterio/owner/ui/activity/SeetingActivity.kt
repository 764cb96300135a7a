package com.pelterio.owner.ui.activity

/** Placeholder until its own issue brings the screen in. */
class SeetingActivity : com.pelterio.owner.PendingActivity()
