/*
 * Hosts one fragment chosen by the caller. createIntent stores an Option under the "extra" key,
 * and options reads it back lazily. onInitData then sets the optional title and creates the
 * fragment class through its no-argument constructor. It turns the Option's pairs into the
 * fragment's arguments and puts the fragment into R.id.content.
 */
package com.garravio.base.ui.pub

import android.content.Context
import android.content.Intent
import android.support.annotation.CallSuper
import android.support.v4.app.Fragment
import com.garravio.base.R
import com.garravio.base.ui.base.BaseActivity
import org.jetbrains.anko.bundleOf
import java.io.Serializable

open class SingleFragmentActivity : BaseActivity() {
	open val options by lazy {
		intent.getSerializableExtra("extra") as Option
	}

	/**
	 * Option travels in the intent as Serializable, so every argument value must be serializable
	 * too for the extra to be written.
	 */
	class Option(val title: String?, val fragment: Class<out Fragment>,
	             val args: Array<out Pair<String, Any>>) : Serializable {
		constructor(fragment: Class<out Fragment>, args: Array<out Pair<String, Any>>)
				: this(null, fragment, args)

		/** The form some callers use: the pairs listed one by one, or none. */
		companion object {
			operator fun invoke(title: String?, fragment: Class<out Fragment>, vararg args: Pair<String, Any>) = Option(title, fragment, args)
		}
	}

	override fun getLayoutRes() = R.layout.act_single_fragment
	@CallSuper
	override fun onInitData() {
		options.title?.let { title = it }
		val f = options.fragment.newInstance()!!
		f.arguments = bundleOf(*options.args)
		// commitAllowingStateLoss lets the replacement go ahead even after the activity's state
		// has been saved.
		supportFragmentManager.beginTransaction().replace(R.id.content, f).commitAllowingStateLoss()
	}


	companion object {
		/** The names some callers use for createIntent and Option. */
		fun newIntent(ctx: Context, option: Option) = createIntent(ctx, option)

		fun newInstance(ctx: Context, option: Option) = createIntent(ctx, option)

		fun FragmentPage(title: String?, fragment: Class<out Fragment>, args: Array<out Pair<String, Any>>) = Option(title, fragment, args)

		fun createIntent(ctx: Context, option: Option): Intent {
			return Intent(ctx, SingleFragmentActivity::class.java).putExtra("extra", option)
		}
	}
}
