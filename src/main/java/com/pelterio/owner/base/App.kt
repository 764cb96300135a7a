package com.pelterio.owner.base

/** A reply body or event that carries nothing the caller reads. */
class App
