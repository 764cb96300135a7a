package com.pelterio.cfts.ui.activity.message

/** Placeholder until its own issue brings the screen in. */
class MessageManageActivity : com.pelterio.owner.PendingActivity()
