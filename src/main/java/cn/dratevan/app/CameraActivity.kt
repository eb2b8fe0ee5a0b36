package cn.dratevan.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import com.calnolor.framework.core.util.UriCompat
import java.io.File

/**
 * Takes a photo with the camera app into a file of the cache folder and answers with the file's Uri
 * as data (a camera given EXTRA_OUTPUT writes the file but may answer with no data at all).
 */
class CameraActivity : Activity() {
    private lateinit var file: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        file = savedInstanceState?.getString(KEY_FILE)?.let { File(it) }
            ?: File(File(externalCacheDir ?: cacheDir, "camera").apply { mkdirs() }, "${System.currentTimeMillis()}.jpg")
        if (savedInstanceState == null) {
            startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, UriCompat.fromFile(this, file))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION), 1)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_FILE, file.path)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && file.length() > 0) setResult(RESULT_OK, Intent().setData(Uri.fromFile(file)))
        finish()
    }

    private companion object {
        const val KEY_FILE = "camera_file"
    }
}
