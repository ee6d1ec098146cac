package com.evdezo.base_module.base

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import butterknife.Unbinder

/**
 * A screen part built in fixed steps: its layout (getContentView) is inflated and its @BindView
 * fields bound; once the view exists it reads its arguments (getExtras), sets up its views
 * (createView) and its values (initializeValues). A subclass that writes its own onViewCreated
 * registers its observers there, at its own point (after what they read is set up); for the others
 * this base registers them (initializeObservers) last.
 */
abstract class BaseFragment : Fragment() {
    private var unbinder: Unbinder? = null
    @Suppress("DEPRECATION")
    private var progressDialog: ProgressDialog? = null

    @LayoutRes
    protected abstract fun getContentView(): Int
    protected abstract fun getExtras()
    protected abstract fun initializeValues()
    protected abstract fun initializeObservers()
    protected open fun createView(view: View) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getContentView(), container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getExtras()
        createView(view)
        initializeValues()
        if (!setsUpOwnView()) initializeObservers()
    }

    private fun setsUpOwnView(): Boolean =
        generateSequence<Class<*>>(javaClass) { it.superclass }
            .takeWhile { it != BaseFragment::class.java }
            .any { type -> type.declaredMethods.any { it.name == "onViewCreated" } }

    override fun onDestroyView() {
        hideProgress()
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }

    /**
     * A blocking progress dialog with the message, until hideProgress.
     */
    @Suppress("DEPRECATION")
    fun showProgress(message: String) {
        hideProgress()
        progressDialog = ProgressDialog(requireContext()).apply {
            setMessage(message)
            setCancelable(false)
            show()
        }
    }

    fun hideProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }
}
