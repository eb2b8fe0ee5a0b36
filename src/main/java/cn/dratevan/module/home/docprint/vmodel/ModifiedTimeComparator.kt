package cn.dratevan.module.home.docprint.vmodel

import cn.dratevan.vo.PrintFile

/** Newest first: orders files by modification time, latest at the top. */
class ModifiedTimeComparator : Comparator<PrintFile> {
    override fun compare(o1: PrintFile, o2: PrintFile) = o2.modified.compareTo(o1.modified)
}
