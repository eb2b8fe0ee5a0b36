/*
 * Shows a finished ID photo and the spec it was made for; initViewAndData reads both from the
 * starting Intent.
 */
package cn.dratevan.module.home.idphoto

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.dratevan.R
import cn.dratevan.entity.IdPhoto
import cn.dratevan.network.resp.SpecDetail
import com.calnolor.framework.core.IntentKeys
import com.calnolor.framework.core.activity.BaseActivity

/** The ID photo: the chosen photo with the spec's name and size. */
class IdPhotoActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_id_photo

    override fun initViewAndData(contentView: View, intent: Intent?) {
        super.initViewAndData(contentView, intent)
        // Both extras are required: a missing spec fails this cast, and a missing photo fails the
        // !! below.
        val spec = intent?.getSerializableExtra(IntentKeys.KEY_REQ_SERIALIZABLE) as SpecDetail
        val photo = intent.getParcelableExtra<IdPhoto>(IntentKeys.KEY_REQ_PARCELABLE)!!
        findViewById<TextView>(R.id.id_photo_spec_name).text = spec.name
        findViewById<TextView>(R.id.id_photo_spec_size).text =
            getString(R.string.id_photo_size, spec.physicalWidth, spec.physicalHeight, spec.pixelWidth, spec.pixelHeight)
        findViewById<ImageView>(R.id.id_photo_image).setImageURI(photo.newUri)
    }
}
