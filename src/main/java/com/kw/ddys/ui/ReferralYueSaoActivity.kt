/*
 * Hosts ReferralYueSaoFragment in its own layout.
 */
package com.kw.ddys.ui

import android.content.Context
import android.content.Intent
import com.garravio.base.ui.pub.SingleFragmentActivity
import com.kw.ddys.R
import com.kw.ddys.data.dto.YueSaoListResponse

class ReferralYueSaoActivity : SingleFragmentActivity(){
    companion object {
        /**
         * The item is passed under key "item" in the Option put as the "extra" of the intent.
         */
        fun newInstance(ctx: Context, item: YueSaoListResponse.YueSao): Intent {
            return Intent(ctx, ReferralYueSaoActivity::class.java)
                    .putExtra(
                            "extra", SingleFragmentActivity.Option(
                            null,
                            ReferralYueSaoFragment::class.java,
                            *arrayOf("item" to item))
                    )
        }
    }

    override fun getLayoutRes() = R.layout.activity_referral_yuesao

}
