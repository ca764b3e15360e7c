/*
 * Lets the user submit a name and ID number for certification, and shows the account's current
 * certification state. On start and after every submission result, it fetches the user info and
 * then either fills and locks the form with the stored data or clears and unlocks it. Submissions
 * go through CertificationViewModel, and its Boolean result opens a dialog that also shows the
 * ViewModel's countdown.
 */
package com.zaldelia.cntun.ui.mvvm.certification

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseNavbarActivity
import com.zaldelia.cntun.common.netwoke.responsehandler.JsonResponseHandler
import com.zaldelia.cntun.common.utils.StatusBarUtils
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.model.UserLoginInfo
import com.zaldelia.cntun.ui.widget.NavBarView
import com.zaldelia.cntun.ui.widget.dialog.CertificationResultDialog
import com.zaldelia.cntun.utils.ToastUtil

class CertificationActivity: BaseNavbarActivity() {

    /**
     * Scoped to this activity, so the same instance and its LiveData survive recreation; it is
     * created on first use in initChildView.
     */
    private val vm: CertificationViewModel by lazy { ViewModelProviders.of(this).get(CertificationViewModel::class.java) }

    override fun initChildView(savedInstanceState: Bundle?) {
        vm.apply {
            // Fires for every posted result, success or failure. The user info is fetched again
            // afterwards so the form shows the current certification state.
            // A value kept across recreation was already shown before; only new results are handled.
            var skipRetained = savedInstanceState != null && certificationResultData.value != null
            certificationResultData.observe(this@CertificationActivity) {
                if (skipRetained) {
                    skipRetained = false
                    return@observe
                }
                // The refresh below is asynchronous, so the dialog opens before the form changes
                // state.
                showCertificationResultDialog(it)
                getUserInfo()
            }
        }

        findViewById<TextView>(R.id.submit_certification_button).setOnClickListener {
            val name = findViewById<EditText>(R.id.input_your_name).text.toString()
            val idNumber = findViewById<EditText>(R.id.input_your_id_number).text.toString()
            // Only empty fields are rejected here; whitespace-only input is still submitted.
            if (name.isNotEmpty() && idNumber.isNotEmpty()) {
                vm.requestSubmitCertification(name, idNumber)
            } else {
                ToastUtil.shortToast(R.string.name_or_id_can_not_be_null)
            }
        }

        findViewById<TextView>(R.id.cancel_button).setOnClickListener {
            finish()
        }

        // The initial load sets the form's locked or editable state before any submission.
        getUserInfo()
    }

    override fun getChlidLayoutId(): Int {
        return R.layout.activity_certification
    }

    override fun nabBarTitle(): String {
        return resources.getString(R.string.certification_title)
    }

    override fun initToolBar() {
        super.initToolBar()

        findViewById<NavBarView>(R.id.navbar).setBackgroundResource(R.color.bg_certification_title)
        findViewById<NavBarView>(R.id.navbar).setBackImageResource(R.mipmap.icon_back_white)
        findViewById<NavBarView>(R.id.navbar).setTitleColor(R.color.text_white)

        StatusBarUtils.setStatusBarColor(this, R.color.bg_certification_title)
    }

    private fun showCertificationResultDialog(result: Boolean) {
        // Falls back to 0 when the ViewModel has never posted a countdown.
        val countDown: Int = vm.countDownData.value ?: 0
        CertificationResultDialog(this).setResult(result, countDown).show {

        }
    }

    /**
     * Each call sends a new user info request, and its handler rewrites the whole form from the
     * response.
     */
    fun getUserInfo() {
        NetWokeAgent.postUserInfo(object : JsonResponseHandler<UserLoginInfo>() {
            override fun success(response: UserLoginInfo) {
                // Only the string "1" counts as certified; any other value, including null, leaves
                // the form editable.
                if (response.userCertify == "1") {
                    findViewById<EditText>(R.id.input_your_name).setText(response.name)
                    findViewById<EditText>(R.id.input_your_id_number).setText(response.idcode)
                    // Clearing both focus flags keeps the filled fields from being edited by touch
                    // or keyboard.
                    findViewById<EditText>(R.id.input_your_name).setFocusable(false)
                    findViewById<EditText>(R.id.input_your_name).setFocusableInTouchMode(false)
                    findViewById<EditText>(R.id.input_your_id_number).setFocusable(false)
                    findViewById<EditText>(R.id.input_your_id_number).setFocusableInTouchMode(false)
                    // INVISIBLE rather than GONE keeps the buttons' layout space.
                    findViewById<TextView>(R.id.submit_certification_button).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.cancel_button).visibility = View.INVISIBLE
                } else {
                    // Clears any text the user typed, including after a failed submission, because
                    // this runs after each result.
                    findViewById<EditText>(R.id.input_your_name).setText("")
                    findViewById<EditText>(R.id.input_your_id_number).setText("")

                    findViewById<EditText>(R.id.input_your_name).setFocusable(true)
                    findViewById<EditText>(R.id.input_your_name).setFocusableInTouchMode(true)
                    findViewById<EditText>(R.id.input_your_id_number).setFocusable(true)
                    findViewById<EditText>(R.id.input_your_id_number).setFocusableInTouchMode(true)
                    findViewById<TextView>(R.id.submit_certification_button).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.cancel_button).visibility = View.VISIBLE
                }
            }
            override fun end() {
                super.end()
            }
        })
    }
}
