/*
 * Must run once with the application before the helpers are used: it gives AppInfo and
 * FlashlightManager the application context, then starts Fresco with buffer memory and the Java
 * transcoder.
 */
package app.common.core.boot.init;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

import app.ui.util.AppInfo;
import app.ui.util.FlashlightManager;

/**
 * What the app sets up once: the application context for the helpers, and Fresco with the Java
 * memory and transcoder, which need no native code.
 */
public final class AppController {

    private AppController() {
    }

    public static void init(Application application) {
        AppInfo.init(application);
        FlashlightManager.init(application);
        // The guard keeps a second call from initialising Fresco again.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(application, ImagePipelineConfig.newBuilder(application)
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                    .build(), null, false);
        }
    }
}
