/*
 * Shows a paged chat history in a RecyclerView, with one layout per kind of row: plain text, call,
 * image and file messages, each in an own and an incoming form, plus notifications.
 * getItemViewType picks a numeric type from the item's payload and ownership, onCreateViewHolder
 * inflates the layout that LayoutTypeMap holds for that type, and onBindViewHolder sends the item
 * to the matching bind helper. Image and file rows first look for a local copy of the first
 * attachment and otherwise start a download through the injected FileDownloader; the result
 * updates the same holder and the click target. Sticky date headers group rows by a day key that
 * is built from the message timestamp.
 */
package app.chat.paging

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.chat4.inflate2
import app.imageview.DismissListener
import app.imageview.TopImageViewer
import app.ui.sticky.StickyAdapter
import app.util.FileDownloader
import app.util.time.toDateKey
import app.util2.clear
import app.util2.DurationKt.formatDuration
import app.util2.hide
import app.util2.loadImage
import app.util2.show
import app.attachment.upload.MediaType

import com.jalvelix.mobile.R

import de.hdodenhof.circleimageview.CircleImageView

import di.DiComponent
import di.get

import com.stfalcon.imageviewer.StfalconImageViewer

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import logging.Logger2

import androidx.paging.PagedListAdapter

import org.koin.mp.KoinPlatformTools

import androidx.appcompat.content.res.AppCompatResources

import androidx.core.graphics.drawable.DrawableCompat

/**
 * The paging adapter needs the item diff callback from the companion object; the adapter also
 * fills sticky headers for the surrounding sticky list and gets its dependencies through
 * DiComponent.
 */
class ChatMessageAdapter(
    private val context: Context,
) : PagedListAdapter<ChatListItem, ChatMessageAdapter.MessageViewHolder>(diffCallback),
    StickyAdapter<RecyclerView.ViewHolder>,
    DiComponent {
    /**
     * The downloader is resolved from Koin on first use, so adapters whose rows have no downloads
     * never look it up.
     */
    private val downloader by lazy<FileDownloader>(KoinPlatformTools.defaultLazyMode()) { get() }
    private val layoutMap = LayoutTypeMap()
    /**
     * The adapter captures this reference time once, when it is built. "Today" and "yesterday" in
     * headers are measured against it, not against the time a header is bound.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Formats older header dates as day number plus full month name in the device locale, for
     * example "5 March".
     */
    private val dateFormat = SimpleDateFormat("d MMMM", Locale.getDefault())

    /**
     * The keys are the view types returned by getItemViewType, and the values are the layouts that
     * onCreateViewHolder inflates. Both -1 and 3 use the notification layout.
     */
    class LayoutTypeMap : SparseIntArray() {
        init {
            put(1, R.layout.list_item_message_right)
            put(2, R.layout.list_item_message_left)
            put(3, R.layout.list_item_notification_message)
            put(-1, R.layout.list_item_notification_message)

            put(4, R.layout.list_item_call_right)
            put(5, R.layout.list_item_call_left)

            put(6, R.layout.list_item_image_right)
            put(7, R.layout.list_item_image_left)
            put(8, R.layout.list_item_file_right)
            put(9, R.layout.list_item_file_left)
        }
    }

    /**
     * Every lookup is nullable because each layout has only some of these ids. A view missing from
     * the inflated layout stays null, and the bind code skips it through safe calls.
     */
    inner class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var rootContainer: LinearLayout? = view.findViewById(R.id.ll_root_message_item)
        var avatarContainer: RelativeLayout? = view.findViewById(R.id.rl_avatar_container)
        var avatarView: CircleImageView? = view.findViewById(R.id.civ_avatar)
        var avatarTitleView: TextView? = view.findViewById(R.id.tv_avatar_title)
        var messageContainer: LinearLayout? = view.findViewById(R.id.ll_message_container)
        var bodyContainer: LinearLayout? = view.findViewById(R.id.ll_message_body_container)
        var forwardedContainer: LinearLayout? = view.findViewById(R.id.ll_forwarded_container)
        var forwardedFromView: TextView? = view.findViewById(R.id.tv_forwarded_from_user)
        var bodyView: TextView? = view.findViewById(R.id.tv_message_body)
        var imageContainer: RelativeLayout? = view.findViewById(R.id.rl_image_attach_container)
        var imagePreview: ImageView? = view.findViewById(R.id.iv_attach_image_preview)
        var imageErrorView: TextView? = view.findViewById(R.id.tvImageError)
        var imageForwardedContainer: LinearLayout? = view.findViewById(R.id.ll_image_forwarded_container)
        var imageForwardedFromView: TextView? = view.findViewById(R.id.tv_image_forward_from_user)
        var imageProgress: ProgressBar? = view.findViewById(R.id.pb_attach_image)
        var fileProgress: ProgressBar? = view.findViewById(R.id.pb_attach_file)
        var videoContainer: RelativeLayout? = view.findViewById(R.id.rl_video_attach_container)
        var videoForwardedContainer: LinearLayout? = view.findViewById(R.id.ll_video_forwarded_container)
        var videoForwardedFromView: TextView? = view.findViewById(R.id.tv_video_forward_from_user)
        var videoPreview: ImageView? = view.findViewById(R.id.iv_attach_video_preview)
        var videoNameView: TextView? = view.findViewById(R.id.tv_attach_video_name)
        var videoSizeView: TextView? = view.findViewById(R.id.tv_attach_video_size)
        var videoProgress: ProgressBar? = view.findViewById(R.id.pb_attach_video)

        var fileContainer: RelativeLayout? = view.findViewById(R.id.rl_file_attach_container)
        var fileForwardedContainer: LinearLayout? = view.findViewById(R.id.ll_file_forwarded_container)
        var fileForwardedFromView: TextView? = view.findViewById(R.id.tv_file_forward_from_user)
        var fileIcon: ImageView? = view.findViewById(R.id.ivFile)
        var fileAttachNameView: TextView? = view.findViewById(R.id.tv_attach_file_name)
        var fileSizeView: TextView? = view.findViewById(R.id.tv_attach_file_size)
        var userNameView: TextView? = view.findViewById(R.id.tv_user_name)
        var timeSentView: TextView? = view.findViewById(R.id.tv_time_sent)
        var timeSentContainerView: TextView? = view.findViewById(R.id.tv_time_sent_message_container)
        val statusIcon: ImageView? = view.findViewById(R.id.iv_message_status)
        var typeCallView: TextView? = view.findViewById(R.id.tvTypeCall)
        var statusCallView: TextView? = view.findViewById(R.id.tvStatusCall)
        var callIcon: ImageView? = view.findViewById(R.id.ivCall)
        var fileNameView: TextView? = view.findViewById(R.id.tvDocumentName)
        var statusDurationView: TextView? = view.findViewById(R.id.tvStatusDuration)
        // Layout defaults, restored when a recycled holder is bound to a successful call.
        val statusCallColors = statusCallView?.textColors
        val callIconDrawable = callIcon?.drawable
    }

    /**
     * The status text comes from the call status. "success" gives a finished text with the
     * formatted duration, and any other status, including a missing call, gives a missed text for
     * incoming calls and a no-answer text for outgoing ones.
     */
    private fun bindCall(holder: MessageViewHolder, message: ChatListItem.Message, isIncoming: Boolean) {
        val call = message.payload?.call
        val status = call?.status ?: ""
        val duration = call?.duration ?: 0L
        holder.typeCallView?.text = (if (isIncoming) "Входящий" else "Исходящий") + " звонок"
        holder.statusCallView?.text = when {
            status == "success" -> "Завершен, " + formatDuration(duration)
            isIncoming -> "Пропущен"
            else -> "Нет ответа"
        }

        holder.timeSentView?.text = message.timeSent
        holder.timeSentContainerView?.text = message.timeSent
        if (!isIncoming) setStatusIcon(holder, message.isRead)

        // Recycled holders can move between successful and failed calls, so both branches set the
        // color and the icon. Without the else branch, a holder that once showed a failed call
        // would keep the red styling.
        if (status != "success") {
            holder.statusCallView?.setTextColor(context.getColor(R.color.colorRed1000))
            holder.callIcon?.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_chat_type_call_red))
        } else {
            holder.statusCallView?.setTextColor(holder.statusCallColors)
            holder.callIcon?.setImageDrawable(holder.callIconDrawable)
        }
    }

    /**
     * Keeps only the last path segment, so "a/b/c.png" becomes "c.png" and the name cannot climb
     * out of the attachment folder. Names that resolve to "." or ".." become empty.
     */
    private fun attachmentFileName(raw: String): String {
        val baseName = File(raw).name
        return if (baseName == "." || baseName == "..") "" else baseName
    }

    /**
     * Only the first attachment is shown. Its name comes from the attachment filename, or else
     * from the last segment of the URL.
     */
    private fun bindFile(holder: MessageViewHolder, message: ChatListItem.Message, isIncoming: Boolean) {
        val attach = message.payload?.attachments?.firstOrNull()
        val url = attach?.url
        val path = attach?.localPath(message.payload?.uploadId ?: "") ?: ""
        val name = attachmentFileName(attach?.filename ?: url?.let { File(it).name } ?: "")

        // The target directory must exist before the downloader writes into it.
        File(path).mkdirs()

        // This is a var because the download callback can replace it with the path it actually
        // wrote to. The click listener reads the current value, so it opens the downloaded file.
        var file = File(path, name)
        // Removes a query string that a URL-derived name may carry. "report.pdf?x=1" has the
        // extension "pdf?x=1" and gives "report.pdf", while a name with no dot gives "readme."
        // with a trailing dot.
        val fileName = "${file.nameWithoutExtension}.${file.extension.substringBefore("?")}"
        holder.fileProgress?.show()
        // A file already on disk is shown as ready without a download. Otherwise a URL starts a
        // download, and with no URL the row shows an unavailable text.
        when {
            file.exists() -> {
                holder.fileProgress?.hide()
                holder.statusDurationView?.text = "Завершен"
            }
            url != null -> {
                downloader.download(
                    url, fileName, path, true,
                    {
                        holder.fileProgress?.hide()
                    },
                    { downloadPath: String? ->
                        holder.fileProgress?.show()
                        // A null path keeps the original target file, and the status then reads as
                        // unavailable because File("") does not exist.
                        if (downloadPath != null) {
                            file = File(downloadPath)
                        }
                        holder.statusDurationView?.text =
                            if (File(downloadPath ?: "").exists()) "Завершен" else "Файл не доступен"
                    }
                )
            }
            else -> holder.statusDurationView?.text = "Файл не доступен"
        }
        holder.fileNameView?.text = fileName
        holder.timeSentView?.text = message.timeSent
        if (!isIncoming) setStatusIcon(holder, message.isRead)

        // Taps do nothing until the file exists locally.
        holder.fileContainer?.setOnClickListener {
            if (file.exists()) {
                val path2 = file.path
                // Newer platform versions need a content URI from the FileProvider so the
                // receiving app can be granted read access. The ".fileprovider" authority must
                // match the provider declared for this package.
                val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    FileProvider.getUriForFile(
                        context,
                        context.packageName + ".fileprovider",
                        File(path2)
                    )
                } else {
                    Uri.fromFile(File(path2))
                }
                val extension = File(path2).extension
                // The MIME type is looked up from the extension and can be null for unknown
                // extensions, in which case the intent carries no type.
                val mType = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(extension)
                val mIntent = Intent()
                mIntent.action = Intent.ACTION_VIEW
                mIntent.setDataAndType(uri, mType)
                mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                context.startActivity(mIntent)
            }
        }
    }

    /**
     * Follows the same local-file-or-download steps as bindFile, but loads the result into the
     * preview.
     */
    private fun bindImage(holder: MessageViewHolder, message: ChatListItem.Message, isIncoming: Boolean) {
        val attach = message.payload?.attachments?.firstOrNull()
        val url = attach?.url
        val path = attach?.localPath(message.payload?.uploadId ?: "") ?: ""
        val name = attachmentFileName(attach?.filename ?: url?.let { File(it).name } ?: "")

        File(path).mkdirs()
        var file = File(path, name)
        val fileName = "${file.nameWithoutExtension}.${file.extension.substringBefore("?")}"
        // A recycled holder may still show another message's picture, so the preview is cleared
        // and the error text is shown. The error text is hidden again only when a load succeeds.
        holder.imageProgress?.show()
        holder.imageErrorView?.show()
        holder.imagePreview?.clear()
        file.extension
        when {
            file.exists() -> {
                holder.imagePreview?.loadImage(
                    file.path,
                    onSuccess = { holder.imageErrorView?.hide() }
                )
            }
            url != null -> {
                downloader.download(
                    url, fileName, path, true,
                    {
                        holder.imageProgress?.hide()
                    },
                    { downloadPath: String? ->
                        if (downloadPath != null) {
                            file = File(downloadPath)
                        }
                        holder.imageProgress?.show()
                        holder.imagePreview?.loadImage(
                            downloadPath,
                            onSuccess = { holder.imageErrorView?.hide() }
                        )
                    }
                )
            }
            else -> holder.imageErrorView?.show()
        }

        holder.timeSentView?.text = message.timeSent
        holder.timeSentContainerView?.text = message.timeSent
        // White is passed so the read mark stays visible on top of the image.
        if (!isIncoming) setStatusIcon(holder, message.isRead, R.color.white)

        holder.imagePreview?.setOnClickListener {
            if (file.exists()) {
                // Opens a full-screen viewer with one image. Its overlay shows the position as 1
                // of 1 and closes the viewer through the dismiss listener.
                val dismissView = TopImageViewer(context)
                dismissView.setPositionText(1, 1)
                val e = StfalconImageViewer.Builder<String>(context, listOf(file.path)) { view, item ->
                    view.loadImage(item)
                }.withStartPosition(0)
                    .withBackgroundColor(Color.BLACK)
                    .withOverlayView(dismissView)
                    .allowSwipeToDismiss(false)
                    .withImageChangeListener { position: Int ->
                        dismissView.setPositionText(1, 1)
                    }
                    .show()
                dismissView.setCloseListener(object : DismissListener {
                    override fun onDismiss() {
                        e.dismiss()
                    }
                })
            }
        }
    }

    /**
     * Text layouts can hold attachment containers, so those are hidden and the body is shown. The
     * avatar container is shown for both directions.
     */
    private fun bindText(holder: MessageViewHolder, message: ChatListItem.Message, isIncoming: Boolean) {
        holder.imageContainer?.hide()
        holder.videoContainer?.hide()
        holder.fileContainer?.hide()
        holder.bodyContainer?.show()
        holder.bodyView?.text = message.text
        holder.timeSentView?.text = message.timeSent
        holder.timeSentContainerView?.text = message.timeSent
        holder.avatarContainer?.show()
        if (!isIncoming) {
            holder.avatarContainer?.show()
            setStatusIcon(holder, message.isRead)
        }
    }

    /**
     * Each incoming and outgoing helper returns early when the item was not a Message, which
     * happens when the safe cast in onBindViewHolder fails. Call and text rows also set the sender
     * line: the sender's name for incoming rows and the "you" string for outgoing rows.
     */
    private fun bindIncomingCall(holder: MessageViewHolder, data: ChatListItem.Message?) {
        data ?: return
        holder.userNameView?.text = data.senderName
        bindCall(holder, data, true)
    }

    private fun bindIncomingFile(holder: MessageViewHolder, data: ChatListItem.Message?) {
        data ?: return
        bindFile(holder, data, true)
    }

    private fun bindIncomingText(holder: MessageViewHolder, data: ChatListItem.Message?) {
        data ?: return
        holder.userNameView?.text = data.senderName
        bindText(holder, data, true)
    }

    private fun bindIncomingImage(holder: MessageViewHolder, data: ChatListItem.Message?) {
        data ?: return
        bindImage(holder, data, true)
    }

    private fun bindOutgoingCall(holder: MessageViewHolder, data: ChatListItem.Message?) {
        data ?: return
        holder.userNameView?.text = context.getString(R.string.you)
        bindCall(holder, data, false)
    }

    private fun bindOutgoingFile(holder: MessageViewHolder, data: ChatListItem.Message?) {
        data ?: return
        bindFile(holder, data, false)
    }

    private fun bindOutgoingText(holder: MessageViewHolder, data: ChatListItem.Message?) {
        data ?: return
        holder.userNameView?.text = context.getString(R.string.you)
        bindText(holder, data, false)
    }

    private fun bindOutgoingImage(holder: MessageViewHolder, data: ChatListItem.Message?) {
        data ?: return
        bindImage(holder, data, false)
    }

    private fun bindNotification(
        holder: MessageViewHolder,
        notification: ChatListItem.Notification?,
    ) {
        notification ?: return
        holder.bodyView?.text = notification.text
    }

    /**
     * A read message gets the read drawable, tinted with the given color resource when one is
     * passed. An unread message gets the sent drawable. The method returns early when the layout
     * has no status view, or when the drawable to tint cannot be loaded.
     */
    private fun setStatusIcon(holder: MessageViewHolder, isRead: Boolean, @ColorRes color: Int? = null) {
        val res = if (isRead) {
            val drawable = AppCompatResources.getDrawable(context, R.drawable.ic_status_read)
            when (color) {
                null -> {
                    holder.statusIcon ?: return
                    drawable
                }
                else -> {
                    val mDrawable = drawable ?: return
                    // Wrapping the drawable lets the tint apply through DrawableCompat on every
                    // API level.
                    val wrapDrawable = DrawableCompat.wrap(mDrawable)
                    DrawableCompat.setTint(wrapDrawable, context.getColor(color))
                    holder.statusIcon ?: return
                    wrapDrawable
                }
            }
        } else {
            holder.statusIcon ?: return
            AppCompatResources.getDrawable(context, R.drawable.ic_status_sent)
        }
        holder.statusIcon.setImageDrawable(res)
    }

    /**
     * The view type is computed again from the same item, so it matches the layout that was
     * inflated. The safe casts turn a mismatched item into null, and the helper then skips
     * binding.
     */
    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val data = getItem(position)
        when (getItemViewType(position)) {
            1 -> bindOutgoingText(holder, data as? ChatListItem.Message)
            2 -> bindIncomingText(holder, data as? ChatListItem.Message)
            3 -> bindNotification(holder, data as? ChatListItem.Notification)
            4 -> bindOutgoingCall(holder, data as? ChatListItem.Message)
            5 -> bindIncomingCall(holder, data as? ChatListItem.Message)
            6 -> bindOutgoingImage(holder, data as? ChatListItem.Message)
            7 -> bindIncomingImage(holder, data as? ChatListItem.Message)
            8 -> bindOutgoingFile(holder, data as? ChatListItem.Message)
            9 -> bindIncomingFile(holder, data as? ChatListItem.Message)
            else -> Logger2.log("onBindViewHolder TYPE_ATTACHMENT_CUSTOM")
        }
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate2(R.layout.view_chat_message_header, false)
        return HeaderViewHolder(view)
    }

    /**
     * Timestamps are in seconds and become milliseconds here. For example, if the reference day of
     * the year is 45 in the same year, a message on day 44 shows "yesterday". A message on 31
     * December seen on 1 January fails the same-year check and shows the formatted date.
     */
    override fun onBindHeaderViewHolder(viewholder: RecyclerView.ViewHolder, position: Int) {
        val header = viewholder.itemView
        val textView = header.findViewById<TextView>(R.id.header_date_textview)
        val cardView = header.findViewById<CardView>(R.id.cv_header_date_textview)

        val data = getItem(position) as? ChatListItem.Message
        val text = if (data != null) {
            val timestamp = data.timestamp * 1000
            val messageCalendar = Calendar.getInstance()
            messageCalendar.timeInMillis = timestamp
            val sameYear = calendar[Calendar.YEAR] == messageCalendar[Calendar.YEAR]
            when {
                sameYear && calendar[Calendar.DAY_OF_YEAR] == messageCalendar[Calendar.DAY_OF_YEAR] ->
                    context.getString(R.string.today)
                sameYear && calendar[Calendar.DAY_OF_YEAR] - messageCalendar[Calendar.DAY_OF_YEAR] == 1 ->
                    context.getString(R.string.yesterday)
                else -> dateFormat.format(Date(timestamp))
            }
        } else ""
        textView.text = text
        // The cast needs the card's parent to be a LinearLayout. The top margin is reset each time
        // because header views are reused.
        val params = cardView.layoutParams as LinearLayout.LayoutParams
        params.topMargin = 0
        cardView.layoutParams = params
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Rows that share a day key share a sticky header. Non-message items return 0.
     */
    override fun getHeaderId(position: Int): Long {
        val data = getItem(position) as? ChatListItem.Message
        return if (data != null) toDateKey(data.timestamp) else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        // layoutMap.get returns 0 for a key it does not hold.
        val view = parent.inflate2(layoutMap.get(viewType), false)
        return MessageViewHolder(view)
    }

    // View types are the keys of LayoutTypeMap
    override fun getItemViewType(position: Int): Int {
        // Calls come before attachments, and attachments come before plain text. Only the first
        // attachment's type decides between the image and file layouts, and any other media type
        // uses the own-file layout 8 for both directions.
        return when (val data = getItem(position)) {
            is ChatListItem.Message -> {
                val hasCall = data.payload?.call != null
                val hasAttachments = data.payload?.attachments?.isNotEmpty() == true
                when {
                    hasCall -> {
                        when (data.isOwn) {
                            true -> 4
                            false -> 5
                        }
                    }
                    hasAttachments -> when (MediaType.fromValue(data.payload?.attachments?.firstOrNull()?.type ?: "")) {
                        MediaType.IMAGE -> when (data.isOwn) {
                            true -> 6
                            false -> 7
                        }
                        MediaType.FILE -> when (data.isOwn) {
                            true -> 8
                            false -> 9
                        }
                        else -> when (data.isOwn) {
                            true -> 8
                            false -> 8
                        }
                    }
                    else -> when (data.isOwn) {
                        true -> 1
                        false -> 2
                    }
                }
            }
            is ChatListItem.Notification -> 3
            else -> super.getItemViewType(position)
        }
    }

    companion object {
        /**
         * Items match by id. Contents are compared only by text and read flag for messages, and by
         * text for notifications, so changes in other fields such as the payload do not cause a
         * rebind. A message and a notification never count as equal.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<ChatListItem>() {
            override fun areContentsTheSame(oldItem: ChatListItem, newItem: ChatListItem) = when {
                oldItem is ChatListItem.Message && newItem is ChatListItem.Message -> {
                    oldItem.text == newItem.text && oldItem.isRead == newItem.isRead
                }
                oldItem is ChatListItem.Notification && newItem is ChatListItem.Notification -> {
                    oldItem.text == newItem.text
                }
                else -> false
            }

            override fun areItemsTheSame(oldItem: ChatListItem, newItem: ChatListItem) = oldItem.id == newItem.id
        }
    }
}
