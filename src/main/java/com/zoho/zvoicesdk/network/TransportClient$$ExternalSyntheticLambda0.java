/*
 * Configures an HTTP client through one function class whose id picks the step. Id 0 installs the
 * web socket and logging plugins on the client config. Any other id fills in the logging settings.
 * Both steps share one cache object.
 */
package com.zoho.zvoicesdk.network;

import coil.memory.RealStrongMemoryCache;

import com.google.firebase.messaging.Store;

import io.ktor.client.HttpClientConfig;
import io.ktor.client.plugins.logging.LogLevel;
import io.ktor.client.plugins.logging.LoggingConfig;
import io.ktor.client.plugins.logging.LoggingKt;
import io.ktor.client.plugins.websocket.WebSockets;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.time.InstantKt$$ExternalSyntheticLambda0;

public final class TransportClient$$ExternalSyntheticLambda0 implements Function1 {
    /**
     * Selects the branch invoke runs: 0 for client setup, any other value for logging setup.
     */
    public final int $r8$classId;
    public final RealStrongMemoryCache cache;

    public TransportClient$$ExternalSyntheticLambda0(int i, RealStrongMemoryCache cache) {
        this.$r8$classId = i;
        this.cache = cache;
    }

    @Override
    public final Object invoke(Object config) {
        int i = this.$r8$classId;
        RealStrongMemoryCache realStrongMemoryCache = this.cache;
        Object unit = Unit.INSTANCE;

        switch (i) {
            case 0:
                HttpClientConfig httpClientConfig = (HttpClientConfig) config;
                httpClientConfig.install(WebSockets.Plugin, new InstantKt$$ExternalSyntheticLambda0(8));
                // Logging is configured by a second instance with id 1 and the same cache, so the
                // default branch below supplies its settings.
                httpClientConfig.install(LoggingKt.Logging_2, new TransportClient$$ExternalSyntheticLambda0(1, realStrongMemoryCache));
                return unit;
            default:
                LoggingConfig loggingConfig = (LoggingConfig) config;
                loggingConfig._logger = new Store(12, realStrongMemoryCache);
                // With level NONE the Logging plugin writes nothing, even though a logger is set
                // on the line above.
                loggingConfig.level = LogLevel.NONE;
                return unit;
        }
    }
}
