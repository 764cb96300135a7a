package com.pelterio.owner.ui.presenter

import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.ui.view.CarrierCodeView

/** The fleet QR screen draws and saves its code itself; it calls no endpoint. */
class CarrierCodePresenter : BasePresenterImpl<CarrierCodeView>()
