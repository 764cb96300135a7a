/*
 * Ties the login screen to the presenter base; it makes no requests.
 */
package com.pelterio.owner.ui.presenter

import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.ui.view.LoginView

class LoginPresenter : BasePresenterImpl<LoginView>()
