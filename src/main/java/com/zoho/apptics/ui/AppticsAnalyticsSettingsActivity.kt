/*
 * Shows a settings screen whose toggles mirror state held in SettingViewModel. Observers push the
 * view model's LiveData values into the group visibilities and switch states. User toggles write
 * back into that LiveData and call saveState. The logs switch instead goes straight to the view
 * model's settingAction. The views are looked up lazily, so the layout must be set in onCreate
 * before any of them is first touched.
 */
package com.zoho.apptics.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider
import com.zoho.apptics.core.LocaleContextWrapper
import com.zoho.zdialer.R

class AppticsAnalyticsSettingsActivity : AppCompatActivity() {

    lateinit var viewModel: SettingViewModel

    /**
     * Lazy lookup runs on first access and caches the view; the !! throws if the id is absent from
     * the inflated layout.
     */
    private val userIdSwitch by lazy { findViewById<AppCompatCheckBox>(R.id.share_email_switch)!! }

    private val crashTrackingSwitch by lazy { findViewById<SwitchCompat>(R.id.share_crash_switch)!! }

    private val usageTrackingSwitch by lazy { findViewById<SwitchCompat>(R.id.share_stats_switch)!! }

    private val crashUIGroup by lazy { findViewById<Group>(R.id.crash_group)!! }

    private val userUIGroup by lazy { findViewById<Group>(R.id.user_stats_group)!! }

    private val logsSwitch by lazy { findViewById<SwitchCompat>(R.id.share_logs_switch)!! }

    private val logsUIGroup by lazy { findViewById<Group>(R.id.logs_group)!! }

    private val settingAction = SettingActionImpl()

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    /**
     * Replaces the base context with the one returned by LocaleContextWrapper.wrap before super
     * attaches it, so everything this activity resolves goes through the wrapped context.
     */
    override fun attachBaseContext(baseContext: Context) {
        val context = LocaleContextWrapper.wrap(baseContext)
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme has to run before super.onCreate and setContentView, so the inflated views pick
        // up that theme.
        setTheme(2131951629)
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_apptics_analytics_settings)

        // The factory hands settingAction to the view model, and the provider keeps the instance
        // in viewModelStore, so it outlives configuration changes.
        val factory = SettingViewModelFactory(settingAction)
        val viewModelProvider =
            ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
        viewModel = viewModelProvider[SettingViewModel::class]

        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        val toolbarBackAction = findViewById<ImageView>(R.id.toolbar_back_action)!!
        val rootView = findViewById<View>(R.id.root_view)!!
        val appBarLightMode = false

        val window = window
        // With the flag false, the status bar uses light icons, meant for a dark bar behind them.
        WindowCompat.getInsetsController(window, rootView).apply {
            isAppearanceLightStatusBars = appBarLightMode
        }
        // This window property only exists from API 29, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }

        // The root passes the insets on to its children, so the toolbar listener below applies
        // the status bar padding.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
            insets
        }

        // The toolbar gets a top padding equal to the status bar inset. Returning CONSUMED stops
        // the toolbar's children from receiving the same inset again.
        ViewCompat.setOnApplyWindowInsetsListener(toolbar) { _, insets ->
            val statusBarsInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            toolbar.updatePadding(top = statusBarsInsets.top)
            WindowInsetsCompat.CONSUMED
        }
        toolbarBackAction.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        // Observing with this activity as lifecycle owner delivers values only while it is at
        // least started and drops the observers on destroy.
        viewModel.crashUIGroupVisibility.observe(this)
        {
            crashUIGroup.visibility = it
        }

        viewModel.userUIGroupVisibility.observe(this)
        {
            userUIGroup.visibility = it
        }

        viewModel.logsUIGroupVisibility.observe(this)
        {
            logsUIGroup.visibility = it
        }

        viewModel.userIdSwitchState.observe(this)
        {
            userIdSwitch.isChecked = it
        }
        viewModel.crashTrackingSwitchState.observe(this)
        {
            crashTrackingSwitch.isChecked = it
        }
        viewModel.usageTrackingSwitchState.observe(this)
        {
            usageTrackingSwitch.isChecked = it
        }

        viewModel.logsSwitchState.observe(this)
        {
            logsSwitch.isChecked = it
        }

        // An observer setting isChecked to a new value fires this listener, which writes the same
        // value back. CompoundButton only notifies on a real change, so the round trip stops after
        // one pass.
        userIdSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.userIdSwitchState.value = isChecked
            viewModel.saveState()
        }
        crashTrackingSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.crashTrackingSwitchState.value = isChecked
            viewModel.saveState()
        }
        usageTrackingSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.usageTrackingSwitchState.value = isChecked
            viewModel.saveState()

        }
        // Unlike the other three switches, this one updates neither logsSwitchState nor saveState.
        // It passes the new value directly to settingAction.
        logsSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.settingAction.setRemoteLoggerEnabled(isChecked)
        }
    }
}
