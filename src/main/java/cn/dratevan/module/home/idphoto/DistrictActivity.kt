/*
 * Lists the districts passed under IntentKeys.DATA in a ListView and returns the tapped choice.
 * BaseActivity.onCreate sets the layout and then calls initViewAndData, which flattens each
 * district into one list of rows. A district with cities becomes a heading row followed by
 * indented city rows; a district without cities becomes one selectable row. Rows whose second
 * value is null are headings: the adapter disables them and the click listener ignores them, so
 * only a District ever goes back.
 */
package cn.dratevan.module.home.idphoto

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import cn.dratevan.R
import cn.dratevan.network.resp.SpecDetail
import com.calnolor.framework.core.Constants
import com.calnolor.framework.core.IntentKeys
import com.calnolor.framework.core.activity.BaseActivity

/**
 * The district picker: the spec's authorised districts, each followed by its cities. A city (or a
 * district without cities) is chosen and returned under IntentKeys.KEY_REQ_SERIALIZABLE.
 */
class DistrictActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_district

    @Suppress("UNCHECKED_CAST")
    override fun initViewAndData(contentView: View, intent: Intent?) {
        super.initViewAndData(contentView, intent)
        title = getString(R.string.district_title, intent?.getStringExtra(Constants.keyTitle) ?: "")
        // A missing extra, or one that is not a List, gives an empty list and so an empty screen.
        val districts = intent?.getSerializableExtra(IntentKeys.DATA) as? List<SpecDetail.AuthDistrict> ?: emptyList()
        // one row per district and city; a district with cities is only their heading
        val rows = districts.flatMap { d ->
            if (d.cities.isNullOrEmpty()) listOf(d.name to SpecDetail.District(d.name, d.treeCode))
            else listOf(d.name to null) + d.cities.map { "    " + it.name to it }
        }
        findViewById<ListView>(R.id.district_list).apply {
            // Rows and the displayed strings come from the same list in the same order, so a
            // position indexes both. For example, district A without cities and district B with
            // cities C1 and C2 give "A" (selectable), "B" (heading), "    C1" and "    C2".
            adapter = object : ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rows.map { it.first }) {
                // Returning false makes the ListView ask isEnabled for each row, so heading rows
                // get no click or highlight.
                override fun areAllItemsEnabled() = false
                override fun isEnabled(position: Int) = rows[position].second != null
                // simple_list_item_1 is a TextView, and disabling it greys the heading text.
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
                    super.getView(position, convertView, parent).apply { (this as TextView).isEnabled = isEnabled(position) }
            }
            // Taps on heading rows have a null second value, so they do nothing.
            setOnItemClickListener { _, _, position, _ ->
                rows[position].second?.let {
                    setResult(Activity.RESULT_OK, Intent().putExtra(IntentKeys.KEY_REQ_SERIALIZABLE, it))
                    finish()
                }
            }
        }
    }
}
