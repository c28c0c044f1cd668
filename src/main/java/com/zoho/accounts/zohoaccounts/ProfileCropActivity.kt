/*
 * Shows the image named by the intent's imageUrl extra in a crop view and finishes with either an
 * OK or a cancelled result. onCreate draws the content edge to edge and pads the root view itself
 * from the window insets. The image is loaded through coil with memory, disk and network caching,
 * and one callback object serves as both the listener and the target. The send button reads the
 * cropped bitmap and its coordinates from the crop view, then returns RESULT_OK with the starting
 * intent. The cancel button returns RESULT_CANCELED.
 */
package com.zoho.accounts.zohoaccounts

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.room.concurrent.FileLock
import coil.memory.MemoryCache
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.zoho.accounts.zohoutil.ImageUtilConfig
import com.zoho.accounts.zohoutil.coillib.ImageLoadingLibraryGetImageRequestBuilder1
import com.zoho.apptics.core.Converters
import com.zoho.zdialer.R

internal class ProfileCropActivity : AppCompatActivity() {
    private val imageLoadingLibrary = Converters(29)
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Once content draws behind the system bars, the insets listener below has to supply the
        // padding.
        WindowCompat.setDecorFitsSystemWindows(window,false)
        setContentView(R.layout.activity_profile_crop)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.parent_view), OnApplyWindowInsetsListener { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Example: with the keyboard open at a bottom inset of 800 and a navigation bar of 48,
            // the bottom padding is 800, so content sits above the keyboard.
            val bottomPadding =     if(insets.isVisible(WindowInsetsCompat.Type.ime())){
                insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            }else{
                bars.bottom
            }
            v.updatePadding(
                left = bars.left,
                top = bars.top,
                right = bars.right,
                bottom = bottomPadding
            )
            // Returning CONSUMED stops the insets from reaching child views, so they do not pad a
            // second time.
            val insetsCompat = WindowInsetsCompat.CONSUMED
            return@OnApplyWindowInsetsListener insetsCompat
        })
        val sendView  = findViewById<ImageView>(R.id.send_image)
        val cancelView  = findViewById<ImageView>(R.id.cancel_image)
        val photoCropper = findViewById<PhotoCropView>(R.id.crop_profile_ui)
        // The imageUrl extra is required; the !! throws if the caller leaves it out.
        val cropImageURL = intent.getStringExtra("imageUrl")!!
        val iamOAuth2SDK: IAMOAuth2SDKImpl = IAMOAuth2SDK.getInstance(this) as IAMOAuth2SDKImpl
        val currentUser =  iamOAuth2SDK.getCurrentUserData()
        // A current user with a zuid is required here, or the !! throws.
        val zuid = currentUser?.zuid!!

        // The same callback serves as both the request listener and its target
        val imageCallback = FileLock(photoCropper, 24, this)
        val builder = ImageRequest.Builder(this)
        builder.data(cropImageURL)
        builder.memoryCachePolicy(CachePolicy.ENABLED)
        builder.diskCachePolicy(CachePolicy.ENABLED)
        builder.networkCachePolicy(CachePolicy.ENABLED)
        // Keying both caches by the URL lets a later request for the same URL reuse the cached
        // image.
        builder.memoryCacheKey(MemoryCache.Key(cropImageURL))
        builder.diskCacheKey(cropImageURL)
        builder.listener(ImageLoadingLibraryGetImageRequestBuilder1(imageCallback))
        builder.target(ImageLoadingLibraryGetImageRequestBuilder1(imageCallback))
        Converters.load(this, builder)
        sendView.setOnClickListener {
            val tempTrimmedImage = ImageUtilConfig.getInstance()
            // Both the crop view's bitmap and its coordinates must be non-null when send is
            // tapped, or the !! throws.
            val croppedImage = photoCropper.getBitmap()!!
            val imageCoordinates = photoCropper.getImageCoordinates()!!
            
            // The result carries the same intent that started this activity.
            setResult(RESULT_OK,intent)
            finish()

        }
        cancelView.setOnClickListener {
            setResult(RESULT_CANCELED, intent)
            finish()
        }
      
    
    }
}
