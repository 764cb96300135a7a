package com.pelterio.owner.bean

/** Event: reload the home page's current plan and counters. */
class ReFreMainBean
