/*
 * Adapts typed callbacks to one untyped Function1, with classId, fixed at construction, choosing
 * the branch. Error branches wrap the incoming Throwable in an audio-file, credit or document
 * exception of GENERIC type. Success branches check the API response type and then pass Unit. The
 * credit catalog branches fall back to CreditCatalog.DISABLED. Each argument cast is checked, so a
 * classId paired with the wrong argument type throws ClassCastException when invoked.
 */
package com.zoho.zvoicesdk

import com.zoho.zvoicesdk.audiofiles.AudioErrorType
import com.zoho.zvoicesdk.audiofiles.AudioFilesException
import com.zoho.zvoicesdk.credits.CreditCatalog
import com.zoho.zvoicesdk.credits.CreditErrorType
import com.zoho.zvoicesdk.credits.CreditPurchaseException
import com.zoho.zvoicesdk.credits.RemoteCreditPurchaseBackend
import com.zoho.zvoicesdk.documents.DocErrorType
import com.zoho.zvoicesdk.documents.DocumentException
import com.zoho.zvoicesdk.model.APIResponse
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.network.HttpStatusException

/**
 * Callback adapters: each [classId] forwards its argument to [function], wrapping failures in
 * the matching SDK exception type where needed. Always returns `Unit`.
 */
class ZohoVoiceSDKLambda61(
    private val classId: Int,
    private val function: Function1<*, *>,
) : Function1<Any?, Any> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any {
        // Any classId above 28 takes the else branch and is treated as a document error.
        when (classId) {
            // Plain pass-through of failures and caller info.
            0 -> (function as Function1<Throwable, Unit>).invoke(p1 as Throwable)
            1 -> (function as Function1<CallerInfo, Unit>).invoke(p1 as CallerInfo)
            2 -> (function as Function1<Throwable, Unit>).invoke(p1 as Throwable)
            3 -> (function as Function1<CallerInfo, Unit>).invoke(p1 as CallerInfo)
            4 -> (function as Function1<Throwable, Unit>).invoke(p1 as Throwable)
            5 -> (function as Function1<CallerInfo, Unit>).invoke(p1 as CallerInfo)
            6 -> (function as Function1<Throwable, Unit>).invoke(p1 as Throwable)
            // Audio files.
            7 -> (function as Function1<AudioFilesException, Unit>).invoke(
                AudioFilesException(AudioErrorType.GENERIC, throwable = p1 as Throwable),
            )
            8 -> (function as Function1<AudioFilesException, Unit>).invoke(
                AudioFilesException(AudioErrorType.GENERIC, throwable = p1 as Throwable),
            )
            // The response is type-checked and then discarded; the listener receives only Unit.
            9 -> {
                p1 as APIResponse
                (function as Function1<Unit, Unit>).invoke(Unit)
            }
            // An HttpStatusException with a non-blank error header, such as "Quota exceeded",
            // gives SERVER_MESSAGE with that text. A blank or missing header, or any other
            // Throwable, gives GENERIC with no message.
            10 -> {
                val e = p1 as Throwable
                // A non-blank error header from the server becomes the exception message.
                val header = (e as? HttpStatusException)?.errorHeader?.takeIf { it.isNotBlank() }
                (function as Function1<AudioFilesException, Unit>).invoke(
                    AudioFilesException(
                        if (header != null) AudioErrorType.SERVER_MESSAGE else AudioErrorType.GENERIC,
                        header,
                        e,
                    ),
                )
            }
            11 -> (function as Function1<AudioFilesException, Unit>).invoke(
                AudioFilesException(AudioErrorType.GENERIC, throwable = p1 as Throwable),
            )
            12 -> (function as Function1<AudioFilesException, Unit>).invoke(
                AudioFilesException(AudioErrorType.GENERIC, throwable = p1 as Throwable),
            )
            13 -> (function as Function1<AudioFilesException, Unit>).invoke(
                AudioFilesException(AudioErrorType.GENERIC, throwable = p1 as Throwable),
            )
            14 -> (function as Function1<AudioFilesException, Unit>).invoke(
                AudioFilesException(AudioErrorType.GENERIC, throwable = p1 as Throwable),
            )
            15 -> (function as Function1<AudioFilesException, Unit>).invoke(
                AudioFilesException(AudioErrorType.GENERIC, throwable = p1 as Throwable),
            )
            // Credits.
            16 -> {
                // The failure itself is discarded; the listener simply receives the disabled
                // catalog.
                p1 as Throwable
                (function as Function1<CreditCatalog, Unit>).invoke(CreditCatalog.DISABLED)
            }
            17 -> (function as Function1<CreditPurchaseException, Unit>).invoke(
                CreditPurchaseException(CreditErrorType.GENERIC, throwable = p1 as Throwable),
            )
            18 -> (function as Function1<CreditPurchaseException, Unit>).invoke(
                CreditPurchaseException(CreditErrorType.GENERIC, throwable = p1 as Throwable),
            )
            19 -> (function as Function1<CreditPurchaseException, Unit>).invoke(
                CreditPurchaseException(CreditErrorType.GENERIC, throwable = p1 as Throwable),
            )
            // runCatching also catches any exception that parseCatalog throws, so a malformed body
            // never reaches the listener as an error.
            20 -> {
                val response = p1 as APIResponse
                // An unparsable catalog falls back to the disabled one.
                (function as Function1<CreditCatalog, Unit>).invoke(
                    runCatching { RemoteCreditPurchaseBackend.parseCatalog(response.data) }
                        .getOrElse { CreditCatalog.DISABLED },
                )
            }
            21 -> {
                p1 as Throwable
                (function as Function1<CreditCatalog, Unit>).invoke(CreditCatalog.DISABLED)
            }
            // Same as 9: the response is checked and discarded, and the listener receives Unit.
            22 -> {
                p1 as APIResponse
                (function as Function1<Unit, Unit>).invoke(Unit)
            }
            // Documents.
            23 -> (function as Function1<DocumentException, Unit>).invoke(
                DocumentException(DocErrorType.GENERIC, throwable = p1 as Throwable),
            )
            24 -> (function as Function1<DocumentException, Unit>).invoke(
                DocumentException(DocErrorType.GENERIC, throwable = p1 as Throwable),
            )
            25 -> (function as Function1<DocumentException, Unit>).invoke(
                DocumentException(DocErrorType.GENERIC, throwable = p1 as Throwable),
            )
            26 -> (function as Function1<DocumentException, Unit>).invoke(
                DocumentException(DocErrorType.GENERIC, throwable = p1 as Throwable),
            )
            27 -> (function as Function1<DocumentException, Unit>).invoke(
                DocumentException(DocErrorType.GENERIC, throwable = p1 as Throwable),
            )
            28 -> (function as Function1<DocumentException, Unit>).invoke(
                DocumentException(DocErrorType.GENERIC, throwable = p1 as Throwable),
            )
            else -> (function as Function1<DocumentException, Unit>).invoke(
                DocumentException(DocErrorType.GENERIC, throwable = p1 as Throwable),
            )
        }
        // Every branch returns Unit, whatever the wrapped function returned.
        return Unit
    }
}
