/*
 * Show and hide a loading indicator; BaseFragment forwards both to its activity.
 */
package com.pelterio.owner.base

interface BaseView {
    fun showLoading()
    fun hideLoading()
}
