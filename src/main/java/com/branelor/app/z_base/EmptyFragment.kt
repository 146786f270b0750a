/*
 * Shows a blank screen: it inflates the empty layout and sets up no views.
 */
package com.branelor.app.z_base

import app.binding.util.PlainBindingFragment
import com.branelor.springdale.R
import app.databinding3.EmptyBinding

class EmptyFragment : PlainBindingFragment<EmptyBinding>() {
    override fun getLayoutId() = R.layout.empty_fragment

    override fun setupViews() = Unit
}
