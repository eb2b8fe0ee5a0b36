/*
 * Confirms an invoice request and then sends it. newInstance stores the InvoiceSubmit in the
 * fragment arguments, and the submit getter reads it back on each use, so a recreated fragment
 * still has it. onCreateDialog builds an AlertDialog and, once the dialog is shown, replaces the
 * positive button's handler. Tapping confirm then runs confirm() without closing the dialog. When
 * the server accepts, the dialog and its host activity both close.
 */
package cn.dratevan.module.personal.wallet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatDialogFragment
import cn.dratevan.R
import cn.dratevan.data.FileRepository
import cn.dratevan.entity.InvoiceSubmit
import com.calnolor.framework.core.dialog.LoadingDialog
import com.calnolor.framework.core.ext.withLoading
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindToLifecycle
import org.jetbrains.anko.toast

/**
 * Shows the invoice request's values; confirming sends it to the server and, when the server takes
 * it, closes the form.
 */
class InvoiceSubmitConfirmDialog : AppCompatDialogFragment() {
    /**
     * Needs the arguments set by newInstance; a fragment created any other way fails here.
     */
    private val submit get() = arguments!!.getSerializable(KEY_SUBMIT) as InvoiceSubmit

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.invoice_confirm_title)
            .setMessage(getString(R.string.invoice_confirm_values, submit.title, submit.tax_number, submit.content,
                submit.reg_address, submit.invoice_amount.toString()))
            .setNegativeButton(R.string.invoice_cancel, null)
            .setPositiveButton(R.string.invoice_confirm, null)
            .create()
        // A button listener set through the builder would dismiss the dialog on click. Setting the
        // listener directly on the button keeps the dialog open during the request and after a
        // failure. The button exists only after show, so this is done in the show listener.
        dialog.setOnShowListener { dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { confirm() } }
        return dialog
    }

    private fun confirm() {
        val context = requireActivity()
        FileRepository.invoiceSubmit(submit)
            .withLoading(LoadingDialog.create(context))
            .bindToLifecycle(this)
            .subscribe({
                // The server's message is shown for both success and failure.
                context.toast(it.message)
                if (it.isSuccess()) {
                    dismiss()
                    // Finishes the host activity as well, not only the dialog.
                    context.finish()
                }
            }, { context.toast(it.message ?: "") })
    }

    companion object {
        private const val KEY_SUBMIT = "invoice_submit"

        /**
         * The only supported way to create this dialog, because submit depends on the arguments
         * set here.
         */
        fun newInstance(submit: InvoiceSubmit) = InvoiceSubmitConfirmDialog().apply {
            arguments = Bundle().apply { putSerializable(KEY_SUBMIT, submit) }
        }
    }
}
