package cn.dratevan.module.personal.doclib

import android.preference.PreferenceManager
import cn.dratevan.app.AppConfig
import cn.dratevan.entity.DownloadRecord
import cn.dratevan.vo.PrintFile
import java.io.File

/**
 * "我的文库": files kept in the app's own folder (downloaded copy files), and favourites (paths of
 * local files) kept in the preferences.
 */
object DocLibManager {
    private const val KEY_FAVORITES = "doc_lib_favorites"

    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(AppConfig.instance)

    /** The library folder. */
    fun getDocDir(): File {
        val app = AppConfig.instance
        return File(app.getExternalFilesDir(null) ?: app.filesDir, "doclib").apply { mkdirs() }
    }

    /** Keeps a copy of each file in the library folder. */
    fun add(records: List<DownloadRecord>) {
        val dir = getDocDir()
        for (record in records) {
            val file = File(record.path)
            if (file.isFile && file.parentFile != dir) file.copyTo(File(dir, file.name), overwrite = true)
        }
    }

    fun addFavorites(files: MutableList<PrintFile>) {
        prefs.edit().putStringSet(KEY_FAVORITES, getFavorites() + files.map { it.path }).apply()
        files.forEach { it.favorite = true }
    }

    /** Paths of the favourite files. */
    fun getFavorites(): Set<String> = prefs.getStringSet(KEY_FAVORITES, null)?.toSet() ?: emptySet()

    /** The library's files, newest first. */
    fun getFiles(): List<File> = getDocDir().listFiles()?.filter { it.isFile }?.sortedByDescending { it.lastModified() } ?: emptyList()
}
