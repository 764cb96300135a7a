/*
 * Extends BaseView and adds no members of its own.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView

interface LoginView : BaseView {


}
