/*
 * Shows one of three bundled HTML documents in a WebView, chosen by the int extra "type" that
 * showRule puts into the launch intent. After each page finishes loading, it calls JavaScript
 * functions that the page is expected to define: setCompany, textModify and setQQ. These write the
 * company name, the app name and a contact value into the page. Any type other than the policy or
 * purchase-notes constants falls through to the user agreement.
 */
package com.meltavel.mian.fei.activity

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import com.meltavel.mian.fei.R
import com.meltavel.mian.fei.base.BaseActivity
import kotlinx.android.synthetic.main.activity_privacy.*
import org.jetbrains.anko.startActivity

class PrivacyActivity : BaseActivity() {

    override fun getContentViewId(): Int = R.layout.activity_privacy

    companion object {

        //隐私政策
        const val ShowPolicy = 0

        //用户协议
        const val ShowUserAgreement = 1

        //购买须知
        const val VIPRULE = 2

        /**
         * 显示规则内容
         * @param type 类型：就是上面的三个常量值
         */
        @JvmStatic
        fun showRule(context: Context?, type: Int) {
            // A null context launches nothing.
            context ?: return
            context.startActivity<PrivacyActivity>("type" to type)
        }

    }

    override fun init() {
        topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }

        // A missing extra defaults to the privacy policy.
        val type = intent.getIntExtra("type", ShowPolicy)
        val webView = findViewById<WebView>(R.id.webView)
        // JavaScript has to be on, or the evaluateJavascript calls in onPageFinished cannot run
        // the page's functions.
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            // Runs after every page load finishes, so the injected values are applied once the
            // page has defined its functions; results are ignored.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)

                //写入公司名称
                webView.evaluateJavascript("setCompany('${getString(R.string.companyname)}')") { }

                //替换app名称
                webView.evaluateJavascript("textModify('${getString(R.string.app_name)}')") { }
                //替换联系邮箱
                webView.evaluateJavascript("setQQ('contact@mail.example')") {}
            }
        }
        // For example, type 2 opens vip.html, while type 1 or an unexpected value such as 5 opens
        // user_agreement.html.
        when (type) {
            ShowPolicy -> {
                topBar.setTitle("隐私政策")
                webView.loadUrl("file:///android_asset/privacy_policy.html")
            }
            VIPRULE -> {
                topBar.setTitle("购买须知")
                webView.loadUrl("file:///android_asset/vip.html")
            }
            else -> {
                topBar.setTitle("用户协议")
                webView.loadUrl("file:///android_asset/user_agreement.html")
            }
        }

    }
}
