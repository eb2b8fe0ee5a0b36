// Stand-in for Anko commons (org.jetbrains.anko:anko-commons, Dialogs.kt/AlertBuilder.kt): alert(factory) { items }.
package org.jetbrains.anko

import android.content.Context
import android.content.DialogInterface

interface AlertBuilderFactory<out D : DialogInterface> {
    fun create(ctx: Context): AlertBuilder<D>
}

interface AlertBuilder<out D : DialogInterface> {
    fun items(items: List<CharSequence>, onItemSelected: (dialog: DialogInterface, index: Int) -> Unit)
    fun show(): D
}

/** Builds an alert through [factory] and applies [init] to it; [AlertBuilder.show] shows it. */
fun <D : DialogInterface> Context.alert(factory: AlertBuilderFactory<D>, init: AlertBuilder<D>.() -> Unit): AlertBuilder<D> =
    factory.create(this).apply(init)
