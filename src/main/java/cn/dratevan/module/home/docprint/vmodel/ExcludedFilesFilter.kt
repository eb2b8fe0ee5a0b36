package cn.dratevan.module.home.docprint.vmodel

import cn.dratevan.vo.PrintFile
import io.reactivex.functions.Predicate

/** Keeps the files whose name is not among excludedFiles (the files already in the doc library). */
class ExcludedFilesFilter(private val excludedFiles: Array<String>) : Predicate<PrintFile> {
    override fun test(file: PrintFile) = file.name !in excludedFiles
}
