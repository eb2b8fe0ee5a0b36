/*
 * Shows the ID photo specification whose id comes from the launching intent, and passes the photo
 * the user picks on to the ID photo screen. onCreate creates an empty IdPhoto, finishes the screen
 * on a pay result, and loads the spec. renderSpecDetail then stores the spec, and the click
 * handlers stay inactive until it does. District, camera and gallery results come back through
 * onActivityResult. Each change replaces the IdPhoto with a new copy rather than changing it in
 * place.
 */
package cn.dratevan.module.home.idphoto

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import cn.dratevan.R
import cn.dratevan.app.Keys
import cn.dratevan.app.Navigator
import cn.dratevan.data.FileRepository
import cn.dratevan.entity.IdPhoto
import cn.dratevan.module.home.idphoto.face.FaceDetector
import cn.dratevan.network.resp.SpecDetail
import cn.dratevan.util.PayResultDispatcher
import cn.dratevan.util.selectImages
import com.calnolor.framework.core.IntentKeys
import com.calnolor.framework.core.activity.BaseActivity
import com.calnolor.framework.core.dialog.LoadingDialog
import com.calnolor.framework.core.ext.parentView
import com.calnolor.framework.core.ext.visibleOrGone
import com.calnolor.framework.core.ext.withLoading
import com.calnolor.framework.core.util.UriUtils
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindToLifecycle
import com.zhihu.matisse.Matisse
import org.jetbrains.anko.toast
import java.io.File

class IdPhotoSpecDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * The three request codes tell the results apart in onActivityResult, so they must stay
     * distinct.
     */
    private companion object {
        private var galleryRequestCode = 242
        private var cameraRequestCode = 243
        private var districtRequestCode = 244
    }

    private lateinit var specDetail: SpecDetail
    private lateinit var idPhoto: IdPhoto
    /**
     * This is -1 when the extra is absent, and that value goes unchanged into the IdPhoto and the
     * spec request.
     */
    private val specId by lazy { intent.getIntExtra(IntentKeys.KEY_REQ_PARCELABLE, -1) }

    override fun getLayoutId() = R.layout.activity_id_photo_spec_detail

    /**
     * Assigning specDetail here is what makes the ::specDetail.isInitialized checks in the click
     * handlers pass.
     */
    @SuppressLint("SetTextI18n")
    private fun renderSpecDetail(specDetail: SpecDetail) {
        this.specDetail = specDetail
        findViewById<TextView>(R.id.idphoto_spec_title).text = specDetail.name
        findViewById<TextView>(R.id.idphoto_spec_phy_size).text = "${specDetail.physicalWidth} x ${specDetail.physicalHeight} mm"
        // A null or empty size shows an empty field; otherwise "200" becomes "200KB".
        findViewById<TextView>(R.id.idphoto_spec_file_size).text = specDetail.maxFileSize.let { if (it.isNullOrEmpty()) "" else "${specDetail.maxFileSize}KB" }
        findViewById<TextView>(R.id.idphoto_spec_bg_color).text = specDetail.allBgcolor?.joinToString("，") { it.name }
        findViewById<TextView>(R.id.idphoto_spec_other_request).text = specDetail.remark
        // The receipt radio row is shown only when onlineAuth is 0 and is hidden for any other
        // value.
        findViewById<View>(R.id.idphoto_spec_receipt_radio).parentView.visibleOrGone(specDetail.onlineAuth == 0)
    }

    private fun handlePhotoUri(rawPhoto: Boolean, uri: Uri) {
        // Uri.EMPTY marks a missing result, so the toast is shown and nothing is opened.
        if (uri == Uri.EMPTY) {
            toast("获取头像相片出错.")
            return
        }
        // Gallery picks run face detection on the file path first; an empty result path and an
        // error both show the retry toast, and a non-empty path is opened as a file Uri. Camera
        // results skip detection.
        if (rawPhoto) {
            FaceDetector.detect(this, UriUtils.getPath(this, uri)).withLoading(LoadingDialog.create(this, "正在检测人脸...")).subscribe({ path ->
                if (path.isEmpty()) {
                    toast("人脸识别失败，请重新选择")
                } else {
                    Navigator.openIdPhoto(this, specDetail, idPhoto.copy(newUri = Uri.fromFile(File(path))))
                }
            }, {
                toast("人脸识别失败，请重新选择")
            })
        } else {
            Navigator.openIdPhoto(this, specDetail, idPhoto.copy(newUri = uri))
        }
    }

    override fun initViewAndData(contentView: View, intent: Intent?) {
        super.initViewAndData(contentView, intent)

        //事件
        findViewById<RadioButton>(R.id.idphoto_spec_receipt_no).setOnClickListener {
            // Choosing "no" resets the method to 0, clears the district both in the model and on
            // screen, and hides the district row.
            idPhoto = idPhoto.copy(authorizedBookMethod = 0, authorizedBookUri = "")
            findViewById<TextView>(R.id.auth_district_text).text = ""
            findViewById<TextView>(R.id.auth_district_text).parentView.visibleOrGone(false)
        }

        // The "yes" radio and the district row both set the method to 1 and open the district
        // picker. If the spec has no authDistrict, no picker opens, but the method still stays 1.
        listOf(findViewById<RadioButton>(R.id.idphoto_spec_receipt_yes),
                findViewById<TextView>(R.id.auth_district_text).parentView).forEach {
            it.setOnClickListener {
                if (!::specDetail.isInitialized) return@setOnClickListener
                idPhoto = idPhoto.copy(authorizedBookMethod = 1)
                specDetail.authDistrict?.let {
                    Navigator.selectDistrict(this, specDetail.name, it, districtRequestCode)
                }
            }
        }

        findViewById<Button>(R.id.idphoto_spec_photo_from_gallery).setOnClickListener(this)
        findViewById<Button>(R.id.idphoto_spec_photo_from_camera).setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //逻辑处理
        idPhoto = IdPhoto(specId, "", Uri.EMPTY, 0, "")

        // Any pay result published under Keys.default closes this screen; bindToLifecycle ties the
        // subscription to this activity's lifecycle.
        PayResultDispatcher.toObservable(Keys.default).bindToLifecycle(this).subscribe {
            finish()
        }

        FileRepository.specDetail(specId).bindToLifecycle(this)
                .withLoading(loadingDialog()).subscribe {
                    if (it.isSuccess()) {
                        // specDetail is assigned only here, and only for a successful response.
                        // Until then the receipt and photo taps do nothing.
                        renderSpecDetail(it.data!!)
                    }
                }

        FaceDetector.init()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val isOk = resultCode == Activity.RESULT_OK
        // This runs before the RESULT_OK check so that a cancelled picker also resets the radio.
        // With no district chosen yet and a cancel, show is false, so "no" is checked and the row
        // is hidden; once a district exists, a cancel keeps "yes".
        if (requestCode == districtRequestCode) {
            val show = findViewById<TextView>(R.id.auth_district_text).text.length > 0 || isOk
            findViewById<RadioGroup>(R.id.idphoto_spec_receipt_radio).check(if (show) R.id.idphoto_spec_receipt_yes else R.id.idphoto_spec_receipt_no)
            findViewById<TextView>(R.id.auth_district_text).parentView.visibleOrGone(show)
        }

        if (!isOk) {
            return
        }

        if (data == null) {
            return
        }

        when (requestCode) {
            districtRequestCode -> {
                // The picker is expected to return a SpecDetail.District here; any other type
                // throws on the cast.
                val district = data.getSerializableExtra(IntentKeys.KEY_REQ_SERIALIZABLE) as SpecDetail.District
                // The district name is stored in authorizedBookUri and also shown in the row text.
                idPhoto = idPhoto.copy(authorizedBookUri = district.name)
                findViewById<TextView>(R.id.auth_district_text).text = district.name
            }

            cameraRequestCode -> {
                handlePhotoUri(false, data.data)
            }

            galleryRequestCode -> {
                val matisseSelected = Matisse.obtainResult(data)
                // Only the first selection is used, which matches the single image requested in
                // onClick.
                handlePhotoUri(true, matisseSelected.first())
            }
        }
    }

    override fun onClick(v: View) {
        // Taps before the spec has loaded, or after a failed load, are ignored.
        if (!::specDetail.isInitialized) return
        when (v.id) {
            R.id.idphoto_spec_photo_from_gallery -> {
                selectImages(galleryRequestCode, 1)
            }

            R.id.idphoto_spec_photo_from_camera -> {
                Navigator.openCamera(this, cameraRequestCode)
            }
        }
    }
}
