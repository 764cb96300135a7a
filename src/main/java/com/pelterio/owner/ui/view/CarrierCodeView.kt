/*
 * Extends BaseView and adds no members, so an implementer owes exactly what BaseView declares.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView

interface CarrierCodeView : BaseView {
}
