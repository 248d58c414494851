/*
 * A grid fragment shows remote show images next to File cells that open a photo picker, and lets
 * the user upload picked photos or long-press to select images for deletion. Items from the base
 * list class are routed through two view-holder delegates registered on adm, one for File items
 * and one for ShowItem items. Work is passed to a presenter fragment that is looked up or added by
 * tag. selectedIds is shared by reference between the fragment and ImageAdapter: checkbox changes
 * write it, while the delete label and presenter.deleteImages read it.
 */
package com.kw.ddys.ui.yuesao

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.garravio.base.ui.base.BasePresenter
import com.garravio.base.ui.base.ItemListFragment
import com.garravio.base.ui.base.adapter.BaseViewHolder
import com.garravio.base.ui.widgets.SquareImageView
import com.garravio.util.GlideHelper
import com.garravio.util.AppBridge
import com.garravio.util.getScreenWidth
import com.garravio.util.hide
import com.garravio.util.show
import com.kw.ddys.AppResources
import com.garravio.ui.VisibilityListener
import com.kw.ddys.api.model.YuesaoShowListResponse
import com.kw.ddys.ui.pub.ImageDetailActivity
import com.kw.ddys.ys.R
import me.iwf.photopicker.PhotoPicker
import org.jetbrains.anko.support.v4.startActivity
import pub.devrel.easypermissions.EasyPermissions
import java.io.File

class YueSaoImageFragment : ItemListFragment(), VisibilityListener {

    /**
     * Shared with ImageAdapter, whose checkbox listener keeps each id at most once.
     */
    private val selectedIds = mutableListOf<String>()
    /**
     * Handles the action strings sent by ImageAdapter.bindItem, so the strings here must match the
     * ones used there.
     */
    private val adapter = ImageAdapter(selectedIds) { type, item ->
        when (type) {
            "checkBoxClick" -> view!!.findViewById<TextView>(AppResources.Id.tvPhotoDelete).text = "删除(${selectedIds.size})"
            "sdvLongClick" -> {
                // ImageAdapter has already set selectMode to true before this callback, so the
                // notify rebinds every cell with its checkbox shown.
                view!!.findViewById<LinearLayout>(AppResources.Id.llBottomPhoto).show()
                listAdapter.notifyDataSetChanged()
            }
            "sdvClick" -> {
                // Everything except presenter.addPhotoEntry is cast to ShowItem, so any other kind of
                // item in the list would throw here.
                val images = items.filter {
                    it != presenter.addPhotoEntry
                }.map {
                    (it as YuesaoShowListResponse.ShowItem).url
                }.toTypedArray()

                // The -1 assumes the one entry filtered out above (presenter.addPhotoEntry) sits
                // before every image in items. For example, with items [entry, A, B], tapping B gives
                // 2 - 1 = 1, which is B's position in images.
                startActivity<ImageDetailActivity>("index" to items.indexOf(item) - 1, "images" to images)
            }
        }
    }
    /**
     * Resolved on first access: the presenter fragment is found by its class-name tag, or a new
     * one is created with this fragment's arguments if none exists or it is detached. It is added
     * with container id 0, so it has no view, and commitAllowingStateLoss lets the add go ahead
     * even after state has been saved.
     */
    val presenter by lazy {
        val tag = YueSaoImagePresenter::class.java.canonicalName
        var fragment = fm.findFragmentByTag(tag)
        if (fragment == null || fragment.isDetached) {
            fragment = Fragment.instantiate(context, tag, null).apply {
                arguments = this@YueSaoImageFragment.arguments
                fm.beginTransaction().add(0, this, tag).commitAllowingStateLoss()
            }
        }
        fragment as YueSaoImagePresenter
    }

    override fun getLayoutRes() = R.layout.bp

    override fun createPresenter(): BasePresenter<*> {
        // Reading presenter here is what triggers the lookup or creation above.
        return presenter
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    /**
     * Clearing first means the rebind unchecks every box, and selectMode false makes onBindItem
     * hide the checkboxes.
     */
    fun exitSelectMode() {
        selectedIds.clear()
        view!!.findViewById<LinearLayout>(AppResources.Id.llBottomPhoto).hide()
        adapter.selectMode = false
        listAdapter.notifyDataSetChanged()
    }

    override fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.setHasFixedSize(true)
        // Three columns of cells.
        recyclerView.layoutManager = GridLayoutManager(activity, 3)
    }

    override fun onViewReady(view: View) {
        // Each item goes to the delegate whose isForViewType claims it: File items to
        // LocalPhotoAdapter and ShowItem items to ImageAdapter.
        adm.addDelegate(LocalPhotoAdapter {
            // The tapped File is ignored. With all three permissions granted, the picker opens for
            // up to 9 photos with the camera and GIFs, and its result comes back in
            // onActivityResult. Otherwise the permissions are requested under request code 1.
            if (EasyPermissions.hasPermissions(context, android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                PhotoPicker.builder()
                    .setPhotoCount(9)
                    .setShowCamera(true)
                    .setShowGif(true)
                    .setPreviewEnabled(false)
                    .start(context, this)
            } else {
                EasyPermissions.requestPermissions(this, "暂无选择照片相关权限", 1, android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }).addDelegate(adapter)
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        view!!.findViewById<TextView>(AppResources.Id.tvPhotoDelete).setOnClickListener {
            // Passes the shared list itself rather than a snapshot.
            presenter.deleteImages(selectedIds)
        }
        view!!.findViewById<TextView>(AppResources.Id.tvPhotoCancel).setOnClickListener {
            exitSelectMode()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Accepts only a successful result with this request code and data present; each path in
        // the SELECTED_PHOTOS extra is wrapped in a File and uploaded.
        if (resultCode == Activity.RESULT_OK && requestCode == 233 && data != null) {
            val selected = data.getStringArrayListExtra("SELECTED_PHOTOS")
            presenter.uploadImages(selected.map { File(it) })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result so EasyPermissions can handle the request made in onViewReady.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Delegate for File items; a tap on the cell passes that file to onPhotoClick.
     */
    class LocalPhotoAdapter(private val onPhotoClick: (File) -> Unit) : BaseViewHolder<Any>(R.layout.cn) {

        private val thumbSize = AppBridge.getAppContext().getScreenWidth() / 3

        override fun isForViewType(item: Any): Boolean {
            return item is File
        }

        override fun bindItem(item: Any) {
            item as File
            findView<View>(R.id.hd).setOnClickListener {
                onPhotoClick(item)
            }
        }

        override fun onBindItem(item: Any) {
            item as File
            val imageView = findView(R.id.hd) as SquareImageView
            // Loads the file from its absolute path, centre-cropped into the square view.
            GlideHelper.getRequestManager().load(item.absolutePath).centerCrop().into(imageView)
        }
    }

    /**
     * Delegate for ShowItem cells; it reports taps, long-presses and checkbox changes through
     * onItemAction along with the item.
     */
    class ImageAdapter(private val selectedIds: MutableList<String>, private val onItemAction: (String, YuesaoShowListResponse.ShowItem) -> Unit) : BaseViewHolder<Any>(R.layout.cp) {

        /**
         * Set by a long-press and reset by exitSelectMode; it is read only in onBindItem, so a
         * change shows only after a rebind.
         */
        var selectMode = false

        override fun isForViewType(item: Any): Boolean {
            return item is YuesaoShowListResponse.ShowItem
        }

        override fun bindItem(item: Any) {
            item as YuesaoShowListResponse.ShowItem

            findView<View>(R.id.dz).setOnClickListener {
                onItemAction("sdvClick", item)
            }

            findView<View>(R.id.dz).setOnLongClickListener {
                // Set before the callback runs, so the notify issued there already sees select
                // mode.
                selectMode = true
                onItemAction("sdvLongClick", item)
                // Returning true consumes the long-press, so the click listener does not also
                // fire.
                true
            }

            (findView(R.id.hg) as CheckBox).setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // The contains checks keep ids unique: checking item "a" twice leaves one "a"
                    // in the list.
                    if (!selectedIds.contains(item.id)) {
                        selectedIds.add(item.id)
                    }
                } else {
                    if (selectedIds.contains(item.id)) {
                        selectedIds.remove(item.id)
                    }
                }
                // Fires on both check and uncheck, so the delete count stays current.
                onItemAction("checkBoxClick", item)
            }
        }

        override fun onBindItem(item: Any) {
            item as YuesaoShowListResponse.ShowItem

            GlideHelper.loadImage(findView(R.id.dz) as SquareImageView, item.url)

            (findView(R.id.hg) as CheckBox).let {
                // Detached first so that restoring isChecked from selectedIds here cannot trigger
                // a listener from an earlier binding and change the list.
                it.setOnCheckedChangeListener(null)
                it.isChecked = selectedIds.contains(item.id)

                // Checkboxes are shown only in select mode.
                if (selectMode) {
                    it.show()
                } else {
                    it.hide()
                }
            }
        }
    }
}
