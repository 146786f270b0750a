/*
 * Runs a sign-in flow inside a WebView and turns the auth cookie it ends with into an app login.
 * onViewCreated prefills the remembered email and must set the client's socialLoginUrl before
 * installing the client. It also wires each LiveData of the view model to a LoginObserver that is
 * picked by an index. AuthWebViewClient reads cookies after every finished page and passes any
 * non-blank auth token to the view model, then calls dismissDialog. It also reports main-frame
 * HTTP errors and intercepts the sign-in and callback URLs.
 */
package com.branelor.auth.login.ui

import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels

import app.auth.login.LoginFragmentCheckListener
import app.auth.login.LoginObserver
import app.auth.login.LoginViewModel
import app.binding.util.AssignmentDetailsViewModel
import app.binding.util.BaseFragment
import app.rooms.mapping.LoginFragmentPostRunnable

import com.branelor.springdale.R

import java.net.URLDecoder

import authdatabinding.LoginFragmentBinding

class LoginFragment : BaseFragment<LoginFragmentBinding>() {
    val viewModel: LoginViewModel by viewModels {
        viewModelFactory()
    }
    private val webClient: AuthWebViewClient by lazy {
        AuthWebViewClient(viewModel)
    }
    /**
     * Created disabled, so back presses pass through until something sets isEnabled. When enabled,
     * it only dismisses the dialog.
     */
    val backPressCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            viewModel.dismissDialog()
        }
    }

    override fun getLayoutId() = R.layout.login_fragment

    override val viewModelBase: AssignmentDetailsViewModel
        get() = viewModel

    companion object {
        const val defaultIndex = 0
    }

    override fun onViewCreated() {
        binding.root.post(LoginFragmentPostRunnable(this))
        binding.emailInput.setText(viewModel.authRepository.preferencesHelper.getString("remembered_email"))

        binding.rememberEmailCheckBox.setOnCheckedChangeListener(LoginFragmentCheckListener(this))

        // load social network host
        val socialAuthHost = getString(R.string.social_auth_host)
        val socialAuthScheme = getString(R.string.social_auth_scheme)
        // Assigned before the client is installed on the WebView below, since reading the lateinit
        // field earlier would throw.
        webClient.socialLoginUrl = "$socialAuthScheme://$socialAuthHost/"

        // The index selects what each LoginObserver does. isLoadingData gets two observers, with
        // indexes 0 and 1.
        viewModel.isLoadingData.observe(viewLifecycleOwner, LoginObserver(this, defaultIndex))
        viewModel.isLoadingData.observe(viewLifecycleOwner, LoginObserver(this, 1))
        viewModel.errorMessageData.observe(viewLifecycleOwner, LoginObserver(this, 2))
        viewModel.errorResIdData.observe(viewLifecycleOwner, LoginObserver(this, 3))
        viewModel.isSuccessData.observe(viewLifecycleOwner, LoginObserver(this, 4))

        with(binding.webView) {
            with(settings) {
                javaScriptEnabled = true
                builtInZoomControls = true
                displayZoomControls = false
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                loadWithOverviewMode = true
                useWideViewPort = true
                // Replaces WebView's default user agent with a fixed mobile browser string.
                userAgentString =
                    "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36"
            }
            with(CookieManager.getInstance()) {
                setAcceptCookie(true)
                // Third-party cookies are accepted for this WebView, so cookies set by other hosts
                // during the flow are kept.
                setAcceptThirdPartyCookies(binding.webView, true)
            }

            webViewClient = webClient
        }
        viewModel.infoMessageData.observe(viewLifecycleOwner, LoginObserver(this, 5))
        viewModel.dialogVisibleData.observe(viewLifecycleOwner, LoginObserver(this, 6))
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)
    }

    override fun onBindViewModel() {
        binding.setViewModel(viewModel)
    }

    class AuthWebViewClient(
        private val viewModel: LoginViewModel
    ) : WebViewClient() {
        lateinit var socialLoginUrl: String

        override fun onPageFinished(view: WebView?, url: String?) {
            val cookieManager = CookieManager.getInstance()
            val cookies = mutableMapOf<String, String>()

            // Example: "a=1; b=; c" gives a→1, b→"" (the empty part after = is dropped) and c→"".
            // For x=p=q only the first two parts are kept, so x→p.
            cookieManager.getCookie(url)?.split("; ")?.run {
                dropLastWhile { it.isEmpty() }.forEach {
                    val split = it.split("=").dropLastWhile { splitValue -> splitValue.isEmpty() }
                    if (split.size >= 2) {
                        val (key, value) = split
                        cookies[key] = value
                    } else if (split.size == 1) {
                        cookies[split[0]] = ""
                    }
                }
            }

            // Decoding comes first, so an encoded "Bearer%20abc" becomes "Bearer abc". A missing
            // or blank cookie leaves token null and no login call is made. Note that replace
            // removes every "Bearer " in the string, not only a leading one.
            val token = cookies["auth._token.branelor"]?.let {
                URLDecoder.decode(it, "utf-8")
            }?.takeIf {
                it.isNotBlank()
            }

            // loginWithToken receives the decoded value without its "Bearer " prefix.
            token?.run {
                viewModel.loginWithToken(replace("Bearer ", ""))
                viewModel.dismissDialog()
            }

            super.onPageFinished(view, url)
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            // An HTTP error on the main document, not on the resources the page loads, shows the
            // login error and closes the dialog.
            if (request?.isForMainFrame != true) return
            viewModel.showErrorResId(R.string.login_error)
            viewModel.dismissDialog()
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // A null request or URL returns false and lets WebView load it normally.
            val stringUrl = request?.url?.toString() ?: return false

            val logInUrl = "https://id.schoolportal.example/users/sign_in"
            val redirectUrl = "https://develop.schoolportal.example/auth/portal_oidc/callback"

            return when {
                // The sign-in page is swapped for the social login URL, and returning true cancels
                // the original navigation.
                stringUrl == logInUrl -> {
                    view?.loadUrl(socialLoginUrl)
                    true
                }
                // Any URL containing the callback address is not loaded at all, since true tells
                // WebView the app handled it.
                stringUrl.contains(redirectUrl) -> {
                    true
                }
                else -> {
                    // Other URLs go to the default, which returns false so WebView loads them.
                    super.shouldOverrideUrlLoading(view, request)
                }
            }
        }
    }
}
