package com.pelterio.owner.bean

/** The answer to an account-closing step; the step's success is all the screens read. */
class LogOutBean
