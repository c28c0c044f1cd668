/*
 * Runs the feedback form: a message box, an account spinner, up to five image attachments, and
 * switches for including system logs and diagnostic info. onCreate binds the views, sets up
 * edge-to-edge insets, and rebuilds the form from JSON saved under "feed_state". It then applies
 * any default message, recording result or edited attachment carried by the launching intent.
 * Picked images go through onActivityResult, attachFiles, prepareAttachmentFromUri and getBitmap
 * into viewModel.attachments, and notifyAttachmentChanges redraws the list from that same list.
 * Sending checks connectivity and a non-blank message, then launches dropView; onStop either ends
 * the session or saves the form while a screen recording runs.
 */
package com.zoho.apptics.feedback.ui

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.LocaleContextWrapper
import com.zoho.apptics.core.isConnected
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.feedback.AppticsFeedback
import com.zoho.apptics.feedback.AppticsLogs
import com.zoho.apptics.feedback.IZFeedbackState
import com.zoho.apptics.feedback.data.IZAFeedbackAttachment
import com.zoho.apptics.ui.SettingViewModelFactory
import com.zoho.quartz.core.model.RecordingResult
import com.zoho.zdialer.R

import java.io.File
import java.io.IOException
import java.util.Objects

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * The lateinit view fields are assigned in onCreate, so every other method expects onCreate to
 * have run first. The view model holds the mutable form data (accounts, guest accounts,
 * attachments, selection), and the adapter and result handlers all share it.
 */
internal class IZAFeedbackActivity : AppCompatActivity() {
  lateinit var viewModel: AppticsFeedbackViewModel
  lateinit var toolbar: Toolbar
  lateinit var toolbarBackAction: ImageView
  lateinit var mailLayout: AppCompatSpinner
  lateinit var feedbackMessage: AppCompatEditText
  lateinit var attachmentHeader: TextView
  lateinit var attachmentsList: RecyclerView
  lateinit var diagnosticInfoLayout: Group
  lateinit var systemLogsViewButton: TextView
  lateinit var diagnosticViewButton: TextView
  lateinit var systemLogsSwitch: SwitchCompat
  lateinit var diagnosticInfoSwitch: SwitchCompat
  lateinit var systemLogsLayout: Group
  /**
   * Built with the activity instance and passed to SettingViewModelFactory, so the view model
   * created in onCreate works through this object.
   */
  val iZAFeedbackActionImpl = IZAFeedbackActionImpl()
  // The accounts spinner's adapter, which the screen's helpers name as the screen's own.
  typealias AccountsAdapter = com.zoho.apptics.feedback.ui.AccountsAdapter

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    enableEdgeToEdge()
    setContentView(R.layout.activity_apptics_feedback_activity)
    // ViewModelProvider scopes the view model to this activity, so its attachment and account
    // lists outlive configuration changes. That is why the restore step below clears them before
    // refilling.
    viewModel = ViewModelProvider(this, SettingViewModelFactory(iZAFeedbackActionImpl))[AppticsFeedbackViewModel::class.java]
    // This first call runs before the saved state is read. The second call, after the restore,
    // passes true.
    lifecycleScope.launch { prepareAccountsList(false, viewModel, AppticsFeedback.isAnonymousOptionNeeded) }
    // Each lookup is force-unwrapped, so a layout without one of these ids throws here, in
    // onCreate.
    val rootView = findViewById<View>(R.id.root_view)!!
    toolbar = findViewById(R.id.toolbar)!!
    findViewById<TextView>(R.id.toolbar_title)!!
    toolbarBackAction = findViewById(R.id.toolbar_back_action)!!
    mailLayout = findViewById(R.id.mailLayout)!!
    feedbackMessage = findViewById(R.id.feedbackMessage)!!
    attachmentHeader = findViewById(R.id.attachmentHeader)!!
    attachmentsList = findViewById(R.id.attachments_list)!!
    diagnosticInfoLayout = findViewById(R.id.diagnosticInfoLayout)!!
    systemLogsViewButton = findViewById(R.id.systemLogsViewButton)!!
    diagnosticViewButton = findViewById(R.id.diagnosticViewButton)!!
    systemLogsSwitch = findViewById(R.id.systemLogsSwitch)!!
    diagnosticInfoSwitch = findViewById(R.id.diagnosticInfoSwitch)!!
    systemLogsLayout = findViewById(R.id.systemLogsLayout)!!

    // Content is drawn behind the system bars, which is why the two inset listeners below add the
    // padding back.
    WindowCompat.setDecorFitsSystemWindows(window, false)

    // False means the status bar icons are drawn light, for a dark toolbar background.
    WindowInsetsControllerCompat(
      window,
      rootView
    ).isAppearanceLightStatusBars = false

    // The setter exists only from API 29, so older devices skip it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      window.isNavigationBarContrastEnforced = true
    }
    // The root takes the side insets and passes the insets on, so the toolbar listener applies
    // the top inset.
    ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
      val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
      v.updatePadding(
        left = systemBars.left,
        right = systemBars.right,
      )
      insets
    }
    // Returning the insets unchanged leaves them available to other views as well.
    ViewCompat.setOnApplyWindowInsetsListener(toolbar) { v, insets ->
      val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
      v.updatePadding(
        top = systemBars.top
      )
      insets
    }
    toolbarBackAction.setOnClickListener { finish() }

    setSupportActionBar(toolbar)
    // The title is hidden on the action bar; the layout has its own toolbar_title view.
    supportActionBar!!.setDisplayShowTitleEnabled(false)

    // Restore the form saved while a screen recording was in progress
    val savedState = AppticsFeedback.feedbackModule.feedbackPreference.getString("feed_state", null)
    // Every key is required. A missing key or a wrong type throws inside runCatching, and
    // getOrThrow rethrows that exception out of onCreate.
    val state = if (savedState != null) {
      runCatching {
        val json = JSONObject(savedState)
        IZFeedbackState(
          Objects.requireNonNull(json.getString("feedbackMessage")),
          ArrayList<String>().apply {
            json.getJSONArray("accounts").apply {
              for (i in 0 until length()) {
                add(getString(i))
              }
            }
          },
          ArrayList<String>().apply {
            json.getJSONArray("guestAccounts").apply {
              for (i in 0 until length()) {
                add(getString(i))
              }
            }
          },
          json.getInt("selectedIndex"),
          json.getBoolean("isLogsEnabled"),
          json.getBoolean("isDiagnosticsEnabled"),
          ArrayList<IZAFeedbackAttachment.ImageAttachment>().apply {
            val jsonArray = json.getJSONArray("attachments")
            for (i in 0 until jsonArray.length()) {
              // Entries that fromJsonString cannot rebuild come back null and are left out, so the
              // restored list can be shorter than the saved array.
              IZAFeedbackAttachment.ImageAttachment.fromJsonString(jsonArray.getString(i))?.apply {
                add(this)
              }
            }
          }
        )
      }.getOrThrow()
    } else {
      null
    }
    // The view model's lists are cleared before addAll, so a view model kept across recreation
    // does not end up with each account or attachment twice. A blank saved message leaves the text
    // box as it is.
    state?.apply {
      setDefaultFeedbackMessage(feedbackMessage)
      systemLogsSwitch.isChecked = isLogsEnabled
      diagnosticInfoSwitch.isChecked = isDiagnosticsEnabled
      val attachments = viewModel.attachments
      val guestAccounts = viewModel.guestMamsList
      val accounts = viewModel.accountsList
      viewModel.currentSelectedAccountPosition = selectedIndex
      accounts.clear()
      guestAccounts.clear()
      accounts.addAll(this.accounts)
      guestAccounts.addAll(this.guestAccounts)
      attachments.clear()
      attachments.addAll(this.attachments)
    }
    lifecycleScope.launch { prepareAccountsList(true, viewModel, AppticsFeedback.isAnonymousOptionNeeded) }
    // Shows the header and list if the restore brought back any attachments.
    notifyAttachmentChanges(attachmentHeader, attachmentsList)

    // Applied after the restored state, so a non-blank extra replaces the restored text.
    intent.getStringExtra("defaultFeedbackMessage")?.apply {
      setDefaultFeedbackMessage(this)
    }
    // The extra is removed once handed off, so later reads of this intent do not see the same
    // recording again.
    if (intent.getParcelableExtra<RecordingResult?>("recordingResult") != null) {
      lifecycleScope.onRecordingFinished(intent.getParcelableExtra<RecordingResult>("recordingResult")!!, viewModel)
      intent.removeExtra("recordingResult")
    }
    // The default is -2 when the extra is absent. -1 marks a new attachment from the editor, which
    // updateAttachments appends rather than replacing an entry.
    if (intent.getIntExtra("attachmentPosition", -2) == -1) {
      updateAttachments(intent, attachmentHeader, attachmentsList)
      intent.removeExtra("attachmentPosition")
    }

    // Each section is shown only when there is data behind it.
    systemLogsLayout.visibility = if (AppticsLogs.logsList.isNotEmpty()) View.VISIBLE else View.GONE
    diagnosticInfoLayout.visibility = if (AppticsLogs.diagnosticInfoMap.isEmpty()) View.GONE else View.VISIBLE
    // If no custom handler is registered, the elvis falls back to the built-in dialog. The same
    // pattern is used for diagnostics below.
    systemLogsViewButton.setOnClickListener { v ->
      AppticsFeedback.systemLogsViewHandler?.invoke(this, v, AppticsFeedback.onRequestLogDetails) ?: SystemLogsInfoDialog().defaultSystemInfoAction(this, v)
    }
    diagnosticViewButton.setOnClickListener { v ->
      AppticsFeedback.diagnosticInfoViewHandler?.invoke(this, v, AppticsFeedback.onRequestDiagnosticDetails) ?: DiagnosticInfoDialog().defaultDiagnosticInfoAction(v)
    }
  }

  override fun onResume() {
    super.onResume()
    // The flag is set only while no recording is running, so leaving the screen to record keeps
    // the session for onStop.
    if (!viewModel.isScreenRecordInProgress) {
      viewModel.shouldClearQuartzSession = true
    }
  }

  override fun onStop() {
    super.onStop()
    // The session ends only when onResume set the flag and no recording is running. During a
    // recording the current text and switch values go to saveState instead.
    if (viewModel.shouldClearQuartzSession && !viewModel.isScreenRecordInProgress) {
      viewModel.endSession()
    } else if (viewModel.isScreenRecordInProgress) {
      viewModel.saveState(feedbackMessage.text.toString(), systemLogsSwitch.isChecked, diagnosticInfoSwitch.isChecked)
    }
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(R.menu.apptics_feedback_menu, menu)
    // The icon colour is resolved once from the theme. SRC_ATOP then paints it over the opaque
    // pixels of both icons.
    val typedValue = TypedValue()
    theme.resolveAttribute(R.attr.appticsToolbarIconColor, typedValue, true)
    menu?.findItem(R.id.attachmentItem)?.apply {
      icon?.setColorFilter(PorterDuffColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP))
    }
    menu?.findItem(R.id.sendItem)?.apply {
      icon?.setColorFilter(PorterDuffColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP))
    }
    return super.onCreateOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        finish()
      }

      R.id.attachmentItem -> {
        // Multi-select image picker. Request code 500 matches the first branch in
        // onActivityResult.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*")
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        Intent.createChooser(intent, "Select Picture")
        startActivityForResult(intent, 500)
      }

      R.id.sendItem -> {
        // The connectivity check comes first. Returning true consumes the click without sending
        // anything.
        if (!isConnected(AppticsCoreGraph.appContext)) {
          showSnackBar(getString(R.string.apptics_feedback_internet_error))
          return true
        }
        // Within with, the message string is the receiver, which is why dropView gets it as
        // this@with.
        with(feedbackMessage.text.toString()) {
          if (isBlank()) {
            // If the Material dialog classes cannot load at runtime, NoClassDefFoundError is
            // caught and a plain AppCompat dialog shows the same message.
            try {
              MaterialAlertDialogBuilder(this@IZAFeedbackActivity).apply {
                setMessage(getString(R.string.apptics_feedback_title_error_subtext))
                setPositiveButton(getString(R.string.apptics_ok)) { dialogInterface, _ -> dialogInterface.dismiss() }
              }.create().show()
            } catch (e: NoClassDefFoundError) {
              if (AppticsModule.showLogState) {
                Log.e("Apptics Debug", "AppticsFeedback:\n ${e.stackTraceToString()}")
              }
              AlertDialog.Builder(this@IZAFeedbackActivity).apply {
                setMessage(getString(R.string.apptics_feedback_title_error_subtext))
                setPositiveButton(getString(R.string.apptics_ok)) { dialogInterface, _ -> dialogInterface.dismiss() }
              }.create().show()
            }
            return true
          } else {
            // Launched in lifecycleScope, so the send coroutine is cancelled if the activity is
            // destroyed.
            lifecycleScope.launch {
              dropView(
                message = this@with,
                mailLayout = mailLayout,
                systemLogsSwitch = systemLogsSwitch,
                diagnosticInfoSwitch = diagnosticInfoSwitch,
                viewModel = viewModel,
              )
            }
          }
        }
      }
    }
    // Handled items also reach super, and its result is what gets returned.
    return super.onOptionsItemSelected(item)
  }

  override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
    super.applyOverrideConfiguration(overrideConfiguration)
  }

  override fun attachBaseContext(newBase: Context) {
    // The context is wrapped before it is attached, so every resource lookup in this activity uses
    // the wrapped locale.
    super.attachBaseContext(LocaleContextWrapper.wrap(newBase))
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (resultCode == RESULT_OK) {
      when (requestCode) {
        // Images picked through the attachment menu item, at most 5 in total
        500 -> {
          data?.run {
            // Either the whole batch is added or none of it. With 3 attachments, picking 3 gives 6
            // > 5 and is rejected; picking 2 gives 5 and is accepted. At 5 attachments, every pick
            // is refused here.
            if (viewModel.attachments.size >= 5) showSnackBar(
              getString(R.string.apptics_feedback_max_attachment_reached),
            )
            else {
              // Multiple selections arrive in clipData. A single pick arrives only as the intent's
              // data uri.
              if (clipData != null) {
                if (viewModel.attachments.size + this.clipData!!.itemCount > 5) {
                  showSnackBar(getString(R.string.apptics_feedback_max_attachment_reached))
                } else {
                  for (i in 0 until this.clipData!!.itemCount) {
                    // Each uri goes through attachFiles, which shows a toast on failure and moves
                    // on. The list is refreshed once, after the loop.
                    this.clipData!!.getItemAt(i).uri?.apply {
                      this@IZAFeedbackActivity.attachFiles(this)
                    }
                  }
                  notifyAttachmentChanges(attachmentHeader, attachmentsList)
                }
              } else {
                if (viewModel.attachments.size + 1 > 5) {
                  showSnackBar(getString(R.string.apptics_feedback_max_attachment_reached))
                } else {
                  this.data?.apply { this@IZAFeedbackActivity.attachFiles(this) }
                  notifyAttachmentChanges(attachmentHeader, attachmentsList)
                }
              }
            }
          }
        }

        // Attachment returned from the editor
        501 -> {
          if (data != null) {
            updateAttachments(data, attachmentHeader, attachmentsList)
          }
        }

        // Account chosen or added
        502 -> {
          // The OK result is expected to carry data. "authAccount" is the key AccountManager uses
          // for the account name.
          val addedEmail = data!!.getStringExtra("authAccount")
          if (addedEmail == null) {
            // With no email returned, the screen closes when the anonymous option is off and the
            // list has at most one entry.
            if (!AppticsFeedback.isAnonymousOptionNeeded && viewModel.accountsList.size <= 1) finish()
          } else {
            // An email already in the list is selected rather than added a second time.
            val position = viewModel.accountsList.lastIndexOf(addedEmail)
            if (position != -1) {
              viewModel.currentSelectedAccountPosition = position
              mailLayout.setSelection(viewModel.currentSelectedAccountPosition)
            } else {
              // The new email goes in before the last entry. For example, [a, b, X] becomes [a, b,
              // new, X].
              viewModel.accountsList.apply { add(size - 1, addedEmail) }
              if (mailLayout.adapter is AccountsAdapter) {
                (mailLayout.adapter as AccountsAdapter).notifyDataSetChanged()
                // The selection is posted so it runs after the spinner has processed the data
                // change. It reselects currentSelectedAccountPosition, which this branch leaves
                // unchanged.
                mailLayout.post(
                  Runnable {
                    mailLayout.setSelection(viewModel.currentSelectedAccountPosition)
                  },
                )
              }
              viewModel.guestMamsList.add(addedEmail)
            }
          }
        }
      }
    } else {
      when (requestCode) {
        502 -> {
          // On cancel, the same close rule applies as for an empty result, and the spinner returns
          // to the stored position.
          if (!AppticsFeedback.isAnonymousOptionNeeded && viewModel.accountsList.size <= 1) finish()
          mailLayout.setSelection(viewModel.currentSelectedAccountPosition)
        }
      }
    }
  }

  /**
   * Builds an attachment from a picked uri. A null thumbnail from getBitmap becomes
   * NotAnImageException. A null SIZE column becomes IllegalStateException, and a null cursor fails
   * on the unwrap. attachFiles turns each failure into a toast. The stored file name is made from
   * the current time in milliseconds, not the provider's display name.
   */
  fun prepareAttachmentFromUri(uri: Uri): IZAFeedbackAttachment.ImageAttachment {
    return getBitmap(uri)?.run {
      contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null).use {
        it!!.moveToNext()
        val fileName = "${System.currentTimeMillis()}-apptics-attachment.png"
        val size = it.getColumnIndex(OpenableColumns.SIZE).run {
          if (it.isNull(this)) {
            ""
          } else {
            it.getString(this)
          }
        }
        if (size.isBlank()) {
          throw IllegalStateException()
        }
        // The content is copied into the app cache, and fileUri points at that copy while
        // sourceUri keeps the picked uri.
        val output = File(cacheDir, fileName)
        val inputStream = contentResolver.openInputStream(uri)!!
        // The copy completes before the attachment is returned, so the cache file is fully
        // written when it is listed.
        output.copyToStream(inputStream)
        IZAFeedbackAttachment.ImageAttachment(
          fileUri = Uri.fromFile(output),
          fileName = fileName,
          size = viewModel.getMeaningfulSize(size),
          thumbnail = this@run,
          sourceUri = uri,
        )
      }
    } ?: throw NotAnImageException()
  }

  /**
   * Blank input is ignored. Otherwise the text is set and the cursor moves to the end.
   */
  fun setDefaultFeedbackMessage(defaultMessage: String) {
    if (defaultMessage.isNotBlank()) {
      feedbackMessage.apply {
        setText(defaultMessage)
        requestFocus()
        setSelection(defaultMessage.length)
      }
    }
  }

  /**
   * The adapter is created on the first non-empty call; later calls only notify it. With 2
   * attachments, the header string is formatted with 2. When the list is empty, both views are
   * hidden and the adapter stays.
   */
  fun notifyAttachmentChanges(header: TextView?, list: RecyclerView?) {
    if (viewModel.attachments.size > 0) {
      header?.visibility = View.VISIBLE
      list?.visibility = View.VISIBLE
      header?.text = String.format(getString(R.string.apptics_feedback_attachment_header), viewModel.attachments.size)
      if (list?.adapter != null) list?.adapter!!.notifyDataSetChanged() else {
        list?.layoutManager = LinearLayoutManager(this)
        list?.adapter = AttachmentAdapter()
      }
    } else {
      header?.visibility = View.GONE
      list?.visibility = View.GONE
    }
  }

  /**
   * The catch order matters: NotAnImageException and IOException get their own messages before the
   * general Exception branch. On any failure nothing is added.
   */
  fun attachFiles(uri: Uri) {
    try {
      viewModel.attachments.add(
        prepareAttachmentFromUri(uri),
      )
    } catch (e: NotAnImageException) {
      if (AppticsModule.showLogState) {
        Log.e("Apptics Debug", "AppticsFeedback", e)
      }
      showSnackBar(getString(R.string.apptics_feedback_not_image))
    } catch (e: IOException) {
      if (AppticsModule.showLogState) {
        Log.e("Apptics Debug", "AppticsFeedback", e)
      }
      showSnackBar(getString(R.string.apptics_feedback_corrupted))
    } catch (exception: Exception) {
      if (AppticsModule.showLogState) {
        Log.e("Apptics Debug", "AppticsFeedback", exception)
      }
      showSnackBar(getString(R.string.apptics_feedback_unhandled_exception))
    }
  }

  /**
   * Decodes a downsampled thumbnail in two passes. The first pass reads only the bounds. The
   * sample size then doubles while both half-dimensions divided by it stay at least reqSize. For
   * reqSize 100 and a 1000x800 image, the halves are 500x400: 1 goes to 2, 2 goes to 4, 4 goes to
   * 8 (125 and 100 still pass), and 8 stops, giving about 125x100. A failed decode returns null.
   */
  fun getBitmap(uri: Uri): Bitmap? {
    val parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r")
    val fileDescriptor = parcelFileDescriptor!!.fileDescriptor
    val reqSize = resources.getDimensionPixelSize(R.dimen.apptics_attachment_thumb_size)

    return try {
      val srcRect = Rect(-1, -1, -1, -1)
      BitmapFactory.Options().run {
        inJustDecodeBounds = true
        BitmapFactory.decodeFileDescriptor(fileDescriptor, srcRect, this)
        var inSampleSize = 1
        if (outHeight > reqSize || outWidth > reqSize) {
          val halfWidth: Int = outWidth / 2
          val halfHeight: Int = outHeight / 2
          while (halfHeight / inSampleSize >= reqSize && halfWidth / inSampleSize >= reqSize) {
            inSampleSize *= 2
          }
        }

        // Decode the thumbnail with the computed sample size
        this.inSampleSize = inSampleSize
        inJustDecodeBounds = false
        BitmapFactory.decodeFileDescriptor(fileDescriptor, srcRect, this)
      }
    } catch (e: Exception) {
      if (AppticsModule.showLogState) {
        Log.e("Apptics Debug", "AppticsFeedback:\n ${e.stackTraceToString()}")
      }
      null
    } finally {
      // The finally block closes the descriptor on both success and failure.
      parcelFileDescriptor.close()
    }
  }

  /**
   * Handles an attachment returned from the editor. Position -1 appends a new entry and requires a
   * fileName extra. Any other position replaces that entry's thumbnail and size in place. A
   * fileSize extra that is missing is read as -1. If the thumbnail cannot be decoded, nothing
   * changes.
   */
  fun updateAttachments(data: Intent, header: TextView, list: RecyclerView) {
    if (data.data != null) {
      getBitmap(data.data!!)?.apply bitmap@{
        val position = data.getIntExtra("attachmentPosition", -1)
        if (position == -1) {
          viewModel.attachments.add(
            IZAFeedbackAttachment.ImageAttachment(
              fileUri = data.data!!,
              fileName = data.getStringExtra("fileName")!!,
              size = viewModel.getMeaningfulSize(data.getLongExtra("fileSize", -1L).toString()),
              thumbnail = this,
              sourceUri = data.data!!,
            ),
          )
          notifyAttachmentChanges(header, list)
        } else {
          (viewModel.attachments[position] as IZAFeedbackAttachment.ImageAttachment).apply {
            this.thumbnail = this@bitmap
            this.size = viewModel.getMeaningfulSize(data.getLongExtra("fileSize", -1L).toString())
            notifyAttachmentChanges(header, list)
          }
        }
      }
    }
  }

  /**
   * Shows the message as a long Toast.
   */
  fun showSnackBar(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
  }

  /**
   * Thrown when getBitmap yields no bitmap, so attachFiles can show the not-an-image message.
   */
  class NotAnImageException : Exception()

  /**
   * The adapter reads viewModel.attachments directly, so every change to that list must be
   * followed by notifyAttachmentChanges.
   */
  private inner class AttachmentAdapter : RecyclerView.Adapter<AttachmentViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
      return AttachmentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cr_view_attachment, parent, false))
    }

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
      val attachment = viewModel.attachments[position] as IZAFeedbackAttachment.ImageAttachment
      if (attachment.thumbnail != null) holder.thumbnail.setImageBitmap(attachment.thumbnail)
      holder.fileName.text = attachment.fileName
      holder.fileSize.text = attachment.size
      holder.deleteAction.setOnClickListener {
        // absoluteAdapterPosition is read at click time, so after earlier deletions the current
        // row is removed, not the position it was first bound at.
        viewModel.attachments.removeAt(holder.absoluteAdapterPosition)
        notifyAttachmentChanges(attachmentHeader, attachmentsList)
      }
    }

    override fun getItemCount(): Int {
      return viewModel.attachments.size
    }
  }

  /**
   * The four child views are looked up once per holder and then reused on each bind.
   */
  private inner class AttachmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val thumbnail: ImageView
    val deleteAction: ImageView
    val fileName: TextView
    val fileSize: TextView

    init {
      thumbnail = itemView.findViewById(R.id.thumbnail)!!
      fileName = itemView.findViewById(R.id.fileName)!!
      fileSize = itemView.findViewById(R.id.fileSize)!!
      deleteAction = itemView.findViewById(R.id.deleteAction)!!
    }
  }

  /**
   * Returns a dialog the user cannot cancel, so the caller must dismiss it; title is a string
   * resource id. If building the Material version throws anything, an AppCompat layout with a
   * tinted ProgressBar is used instead.
   */
  fun getProgressDialog(title: Int): AlertDialog {
    return try {
      layoutInflater.inflate(R.layout.progress_loader, null).apply {
        findViewById<TextView>(R.id.progress_title)!!.setText(title)
        findViewById<CircularProgressIndicator>(R.id.loader)!!.apply {
          TypedValue().apply {
            theme.resolveAttribute(R.attr.feedbackProgressTrackColor, this, true)
            trackColor = this.data
          }
        }
      }.run {
        MaterialAlertDialogBuilder(this@IZAFeedbackActivity).apply {
          setView(this@run)
          setCancelable(false)
        }.create()
      }
    } catch (e: Exception) {
      if (AppticsModule.showLogState) {
        Log.e("Apptics Debug", "AppticsFeedback:\n ${e.stackTraceToString()}")
      }
      layoutInflater.inflate(R.layout.appcompat_progress_loader, null).apply {
        findViewById<TextView>(R.id.progress_title)!!.setText(title)
        findViewById<ProgressBar>(R.id.loader)!!.apply {
          TypedValue().apply {
            theme.resolveAttribute(R.attr.feedbackProgressTrackColor, this, true)
            progressTintList = ColorStateList.valueOf(this.data)
          }
        }
      }.run {
        AlertDialog.Builder(this@IZAFeedbackActivity).apply {
          setView(this@run)
          setCancelable(false)
        }.create()
      }
    }
  }

  /**
   * Uses the same Material-then-AppCompat fallback as the blank-message check when sending.
   */
  fun showAnonymousAlert() {
    try {
      MaterialAlertDialogBuilder(this@IZAFeedbackActivity).apply {
        setMessage(getString(R.string.apptics_feedback_anonymous_permission_subtext))
        setPositiveButton(getString(R.string.apptics_ok)) { dialogInterface, _ -> dialogInterface.dismiss() }
      }.create().show()
    } catch (e: NoClassDefFoundError) {
      if (AppticsModule.showLogState) {
        Log.e("Apptics Debug", "AppticsFeedback:\n ${e.stackTraceToString()}")
      }
      AlertDialog.Builder(this@IZAFeedbackActivity).apply {
        setMessage(getString(R.string.apptics_feedback_anonymous_permission_subtext))
        setPositiveButton(getString(R.string.apptics_ok)) { dialogInterface, _ -> dialogInterface.dismiss() }
      }.create().show()
    }
  }
}
