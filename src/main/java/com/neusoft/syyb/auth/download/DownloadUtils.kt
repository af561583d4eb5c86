/*
 * Starts a file download through the system DownloadManager and reports its final result as a
 * toast. downloadPdf queues the request, stores the returned id and registers the receiver for
 * download-complete broadcasts. Each broadcast makes checkStatus look up the status of that stored
 * id, and the broadcast for that id unregisters the receiver. checkStatus relies on downloadPdf
 * having set downloadManager first.
 */
package com.neusoft.syyb.auth.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.widget.Toast

class DownloadUtils(private val mContext:Context) {
    private var downloadManager:DownloadManager? = null
    /**
     * Id of the most recently queued download, 0 until downloadPdf runs; a later call overwrites
     * it.
     */
    private var downloadId : Long = 0

    //广播接受者，接收下载状态
    private val receiver = object : BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            // checkStatus looks the status up by downloadId; the receiver is released once the
            // completion broadcast for downloadId arrives.
            checkStatus()
            // When the broadcast carries no id extra, getLongExtra returns -1L.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) == downloadId) {
                mContext.unregisterReceiver(this)
            }
        }
    }

    /**
     *  开始下载
     */
    fun downloadPdf(url: String, name: String) {
        //创建下载任务
        val request = DownloadManager.Request(Uri.parse(url))
        request.setAllowedOverRoaming(false)//漫游网络是否可以下载

//在通知栏中显示，默认就是显示的
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)

        request.setTitle("Pdf download")

        request.setDescription("Pdf Downloading")

        request.setVisibleInDownloadsUi(true)
        //设置下载的路径
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)

        //获取DownloadManager
        downloadManager = mContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        //将下载请求加入下载队列，加入下载队列后会给该任务返回一个long型的id，
        //通过该id可以取消任务，重启任务等等
        downloadId = downloadManager!!.enqueue(request)

        //注册广播接收者，监听下载状态
        mContext.registerReceiver(receiver,IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    //检查下载状态
    private fun checkStatus() {
        val query = DownloadManager.Query()
        query.setFilterById(downloadId)//筛选下载任务，传入任务ID，可变参数
        // Non-null here only because downloadPdf assigns downloadManager before registering the
        // receiver.
        val c: Cursor = downloadManager!!.query(query)
        // With no row for downloadId, moveToFirst is false and no toast is shown.
        if (c.moveToFirst()) {
            val status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))
            when (status) {
                // Paused, pending and running are in-progress states and produce no message.
                DownloadManager.STATUS_PAUSED -> {}
                DownloadManager.STATUS_PENDING -> {}
                DownloadManager.STATUS_RUNNING -> {}
                DownloadManager.STATUS_SUCCESSFUL ->                     //下载完成
                    Toast.makeText(mContext, "下载完成", Toast.LENGTH_SHORT).show()
                DownloadManager.STATUS_FAILED ->                     //下载失败
                    Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show()
            }
        }
        c.close()
    }
}
