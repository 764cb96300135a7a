package com.pelterio.owner.ui.activity

/** Placeholder until its own issue brings the screen in. */
class DirverAttesTation : com.pelterio.owner.PendingActivity()
