/*
 * Hosts an H5 page in a WebView and, when the page asks, runs a face liveness check and reports
 * the outcome back to the page. The page calls the bridge object "Native": ReadyToFace stores the
 * page hash, shows a loading dialog through the handler and starts tryToFace, which authorizes the
 * face SDK if needed before toFace runs liveness detection. On success, reqFace uploads the
 * captured frames and delta as a multipart form. SDK failure, cancel, upload success and upload
 * failure all end in postParamToH5, which dismisses the dialog and passes the JSON of mResult to
 * the page's postFaceResult. DownLoadFile sends a file URL through the same handler to
 * DownloadUtils.
 */
package com.neusoft.syyb.auth

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.annotation.RequiresApi
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.Gson
import com.neusoft.si.base.net.error.NetErrorKind
import com.neusoft.si.base.net.https.HttpsConnect2Manager
import com.neusoft.si.lib.lvrip.base.netCtrl.callback.ISCallback
import com.neusoft.si.liveness.auth.AuthManager
import com.neusoft.si.liveness.manager.LivenessAgent
import com.neusoft.si.liveness.manager.LivenessManager
import com.neusoft.syyb.auth.download.DownloadUtils
import com.neusoft.syyb.auth.dto.FaceResult
import com.neusoft.syyb.auth.dto.H5UserRegistOutput
import com.neusoft.syyb.auth.inf.ICallback
import com.neusoft.syyb.auth.inf.IFace
import com.neusoft.syyb.auth.net.ISRestAdapter
import com.neusoft.syyb.auth.ui.DrugLoadingDialog

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Class Name  ： AuthActivity
 * Function    ： H5页面展示
 */

class AuthActivity : AppCompatActivity() {
    /**
     * Single result object reused for every report to the page; postParamToH5 overwrites its
     * status and message each time, and only the upload success path sets url.
     */
    private var mResult: FaceResult? = null

    private var mImageViewBack: ImageView? = null
    private var title: TextView? = null
    private var mWebView: WebView? = null
    private var mGson: Gson?=null
    //人脸核对loading框
    var mLoadingDialog:DrugLoadingDialog?=null
    //H5的hash值
    private var mHash:String?=null
    //下载文件工具类
    private var mDownLoadUtils:DownloadUtils?=null

    companion object {
        private val callback: ICallback? = null
        /**
         * Content types for the multipart parts: the three frames are sent as JPEG, the delta
         * string as plain text.
         */
        private val _JPEG = MediaType.parse("image/jpeg")
        private val _PLAIN = MediaType.parse("text/plain")
        private val TAG = "__" + AuthActivity::class.java.simpleName

        /**
         * Request code sent with the storage and camera permission request and checked again when
         * the result arrives.
         */
        const val REQUEST_READ_PHONE_STATE = 1
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.webview_auth)
        // initView must run first, because initData writes the title view and loads the URL into
        // the WebView that initView looks up, and both are dereferenced with !!.
        initView()
        initData()
        initDownLoad()

        initRequestPermission()
    }

    /**
     * init
     */
    private fun initView() {
        mImageViewBack = findViewById(R.id.imageViewBack)
        title = findViewById(R.id.textViewTitle)
        mWebView = findViewById(R.id.webview)
        mLoadingDialog=DrugLoadingDialog.createProgrssDialog(this)

        /**
         * onClick
         */
        mImageViewBack!!.setOnClickListener { onBackPressed() }
    }

    /**
     * web setting
     */
    private fun initWebSetting() {
        mWebView!!.webViewClient = WebViewClient()
        val webSettings = mWebView!!.settings
        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = true//设置可以访问文件
        webSettings.setAppCacheEnabled(true)//是否使用缓存
        webSettings.domStorageEnabled = true//打开本地缓存提供JS调用
        webSettings.databaseEnabled = true
        webSettings.setSupportMultipleWindows(true)

        webSettings.javaScriptCanOpenWindowsAutomatically = true
        // 加快HTML网页加载完成速度
        webSettings.loadWithOverviewMode = true
        // 页面自适应手机屏幕
        webSettings.useWideViewPort = true

        mWebView!!.webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                return super.onJsAlert(view, url, message, result)
            }
        }
        //webView 与 h5 交互
        mWebView!!.addJavascriptInterface(WebInterface(), "Native")
    }

    /**
     * data
     */
    private fun initData() {
        // Configures the HTTPS connection manager with the R.array.https resource before reqFace
        // can make any request.
        HttpsConnect2Manager.init(applicationContext, R.array.https)
        mGson= Gson()
        mResult=FaceResult()
        // The page URL and title come from the launching intent's "url" and "title" extras.
        val url = intent.getStringExtra("url")
        val titleStr = intent.getStringExtra("title")
        title!!.text = titleStr
        mWebView!!.loadUrl(url)
        initWebSetting()
    }

    /**
     * 下载工具初始化
     */
    private fun initDownLoad(){
        mDownLoadUtils= DownloadUtils(this)
    }

    /**
     * call camera
     */
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    private fun initRequestPermission() {
        // Only READ_EXTERNAL_STORAGE is checked; when it is missing, read, write and camera
        // permissions are requested together under one request code.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA), REQUEST_READ_PHONE_STATE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == REQUEST_READ_PHONE_STATE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {

            }
        }
    }

    /**
     * Back, whether from the system or the toolbar back image, closes the activity directly
     * instead of stepping back through WebView history.
     */
    override fun onBackPressed() {
        this.finish()
    }


    private fun tryToFace() {
        try {
            // When AuthManager already reports authorization, liveness starts right away;
            // otherwise toFace runs only from onAuthSuccess. Any exception thrown here is reported
            // to the page as FAIL with the exception message.
            if (!AuthManager.hasAuth()) {
                AuthManager.init(this, AuthManager.FACE_TYPE_FACE,
                    object : AuthManager.IAuthListener {
                        override fun onAuthSuccess() {
                            toFace()
                        }

                        override fun onAuthFailed() {
                            postParamToH5("FAIL", "刷脸鉴权失败")
                            fail("刷脸鉴权失败")
                        }
                    })
            } else {
                toFace()
            }
        } catch (e: Exception) {
            postParamToH5("FAIL", e.message)
            fail(e.message)
        }
    }

    private fun toFace() {
        // On success the SDK hands over the captured frames keyed by name plus a delta string,
        // which reqFace uploads. Cancel reports CANCEL with an empty message, and failure reports
        // a fixed FAIL message to the page while the SDK error text goes to fail.
        LivenessManager.run(this, object : LivenessAgent() {
            override fun onSuccess(map: Map<String, ByteArray>, delta: String) {
                reqFace(map, delta)
            }

            override fun onCancel() {
                postParamToH5("CANCEL", "")
                cancel()
            }

            override fun onFail(error: String?) {
                super.onFail(error)
                postParamToH5("FAIL", "活体检测失败")
                fail(error)
            }
        }, AuthManager.FACE_TYPE_FACE)
    }

    private fun fail(msg: String?) {
        callback?.onFail(msg)
    }

    private fun cancel() {
        callback?.onCancel()
    }

    /**
     * Builds the JSON for the page and delivers it by evaluating
     * javascript:postFaceResult('<json>') in the WebView. The WebView call and dialog dismissal
     * are posted to the UI thread because this can run off the main thread, for example from the
     * JavaScript bridge via tryToFace or from SDK and network callbacks.
     */
    private fun postParamToH5(status:String,message: String?){
        mResult!!.message=message
        mResult!!.status=status
        // Any status other than SUCCESS clears url, so a location from an earlier successful
        // upload is not resent; for example, a SUCCESS followed by a FAIL attempt posts the FAIL
        // with an empty url.
        if ("SUCCESS" != status) {
            mResult!!.url = ""
        }
        val json=mGson!!.toJson(mResult)
        Log.e("PostParamToH5 = ", json)
        runOnUiThread {
            // Dismisses the loading dialog that ReadyToFace showed via handler message 1, so every
            // reported outcome ends the loading state.
            if (mLoadingDialog!!.isShow) {
                mLoadingDialog!!.dismiss()
            }
            mWebView!!.loadUrl("javascript:postFaceResult('" + json + "')")
        }
    }
    //摧毁WebView
    override fun onDestroy() {
        if (mWebView != null) {
            mWebView!!.clearCache(true)
            mWebView!!.clearHistory()
            mWebView!!.destroy()
            mWebView = null
        }
        // Drops pending show-dialog and download messages so none of them runs against the
        // destroyed activity.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }


    private fun reqFace(imgMap: Map<String, ByteArray?>, delta: String) {
        // Builds the upload client for Urls.CUSTOM_URL from the IFace interface.
        val face = ISRestAdapter(this, Urls.CUSTOM_URL, IFace::class.java).create()
        //表单提交
        val builder = MultipartBody.Builder()
        // The form that follows carries four parts: the frames stored under the SDK map keys
        // image_best, image_env and action1 are sent as bestf, envf and action1, plus the delta
        // text.
        builder.setType(MultipartBody.FORM)
        //图片必须项
        //最佳帧图片
        builder.addPart(MultipartBody.Part.createFormData("bestf", "bestf", RequestBody.create(_JPEG, imgMap["image_best"])))
        //环境帧图片
        builder.addPart(MultipartBody.Part.createFormData("envf", "envf", RequestBody.create(_JPEG, imgMap["image_env"])))
        //动作帧图片
        builder.addPart(MultipartBody.Part.createFormData("action1", "action1", RequestBody.create(_JPEG, imgMap["action1"])))
        //增量包
        builder.addPart(MultipartBody.Part.createFormData("delta", "delta", RequestBody.create(_PLAIN, delta)))
        val body = builder.build()
        //请求接口
        face.face(Constants.SCOPE,mHash,body).enqueue(object : ISCallback<H5UserRegistOutput>(this, H5UserRegistOutput::class.java) {
            override fun onSuccess(code: Int, h5UserRegistOutput: H5UserRegistOutput) {
                mResult!!.url=h5UserRegistOutput.location
                postParamToH5("SUCCESS","")
            }

            override fun onFailure(netErrorKind: NetErrorKind, s: String) {
                Log.i(TAG, s)
                postParamToH5("FAIL",s)
            }
        })
    }

    /**
     * Created on the main thread along with the activity, so its messages run on the UI thread.
     * Message what 1 shows the loading dialog unless it is already showing, and what 2 downloads
     * the URL in obj through DownloadUtils under the fixed name file_neu_pdf.pdf.
     */
    @SuppressLint("HandlerLeak")
    internal var handler: Handler = object :Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if(msg.what==1){
                if(!mLoadingDialog!!.isShow){
                    mLoadingDialog!!.show()
                }
            }else if(msg.what==2){
               //默认下载
                val fileEntity= msg.obj.toString()
                mDownLoadUtils!!.downloadPdf(fileEntity,"file_neu_pdf.pdf")
            }
        }
    }

    /**
     * Page JavaScript calls these methods through the "Native" object registered in
     * initWebSetting. They run on the WebView's bridge thread rather than the UI thread, which is
     * why dialog and download work goes through handler.
     */
    internal inner class WebInterface{
        /**
         * @param param H5的hash值
         * H5通知Native准备进行人脸识别，记录下hash
         * 接收到handler消息弹出人脸识别loading框
         * 尝试进入人脸识别.
         */
        @JavascriptInterface
        fun ReadyToFace(param:String){
            // The hash is kept for reqFace, which sends it as the hash argument of the face
            // request.
            mHash=param
            Log.e(javaClass.simpleName,mHash)
            // Shows the loading dialog before liveness starts; it stays up until postParamToH5
            // dismisses it.
            handler.sendEmptyMessage(1)
            tryToFace()
        }

        /**
         * @param fileUri 需要下载的文件url
         * 下载文件
         */
        @JavascriptInterface
        fun DownLoadFile(fileUri:String){
            Log.e(javaClass.simpleName,fileUri)
            // Wrapping the URL in a message with what 2 hands the download to the UI-thread
            // handler.
            val message=Message()
            message.obj=fileUri
            message.what=2
            handler.sendMessage(message)
        }
    }
}
