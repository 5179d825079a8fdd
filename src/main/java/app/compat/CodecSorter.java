/*
 * Reorders surface configurations by target class: G_2 targets first, MediaCodec and
 * EncoderSurface targets last, and all others in between. Sorting happens only if a
 * SupportedProvider was registered when the sorter was constructed.
 */
package app.compat;

import android.media.MediaCodec;

import androidx.camera.core.G_2;

import app.camera.SurfaceConfigs;
import app.camera.SurfaceSpec;
import app.encoder.EncoderSurface;
import app.service2.ProviderRegistry;
import app.service2.SupportedProvider;

import java.util.Collections;
import java.util.List;

public class CodecSorter {
    /**
     * Read once in the constructor, so a provider registered later does not turn sorting on.
     */
    private final boolean enabled;

    public CodecSorter() {
        this.enabled = ProviderRegistry.getProvider(SupportedProvider.class) != null;
    }

    // Encoder targets sort last, G_2 targets first, everything else in between.
    private int codecRank(SurfaceSpec spec) {
        Class<?> target = spec.getTargetClass();
        if (target == MediaCodec.class || target == EncoderSurface.class) return 2;
        if (target == G_2.class) return 0;
        return 1;
    }

    private int compareByRank(SurfaceConfigs.SurfaceConfig a, SurfaceConfigs.SurfaceConfig b) {
        return codecRank(a.getSpec()) - codecRank(b.getSpec());
    }

    public void sortByRank(List<SurfaceConfigs.SurfaceConfig> configs) {
        if (!enabled) return;
        // Collections.sort is stable, so configs with equal rank keep their input order.
        Collections.sort(configs, (a, b) -> compareByRank(a, b));
    }
}
